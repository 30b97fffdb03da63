package com.velberia.kim.sdk.urgentmessage.ui.relation

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting UrgentMessageRelationFragment; all behaviour comes from the base.
 */
class KUrgentMessageRelationActivity : KIMBaseActivity<UrgentMessageRelationFragment>()
