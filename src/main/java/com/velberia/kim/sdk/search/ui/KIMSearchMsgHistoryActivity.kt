package com.velberia.kim.sdk.search.ui

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.velberia.kim.sdk.search.ui.fragment.detail.KIMSearchMsgHistoryFragment

/**
 * Activity hosting KIMSearchMsgHistoryFragment; all behaviour comes from the base.
 */
class KIMSearchMsgHistoryActivity : KIMBaseActivity<KIMSearchMsgHistoryFragment>()
