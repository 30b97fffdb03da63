package com.velberia.kim.sdk.seats.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMSeatsDutyListFragment; all behaviour comes from the base.
 */
class KIMSeatsDutyListActivity : KIMBaseActivity<KIMSeatsDutyListFragment>()
