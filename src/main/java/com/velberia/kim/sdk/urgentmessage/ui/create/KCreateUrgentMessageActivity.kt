package com.velberia.kim.sdk.urgentmessage.ui.create

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting CreateUrgentMessageFragment; all behaviour comes from the base.
 */
internal class KCreateUrgentMessageActivity : KIMBaseActivity<CreateUrgentMessageFragment>()
