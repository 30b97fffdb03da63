package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMAddWebhookFragment; all behaviour comes from the base.
 */
class KIMAddWebhookActivity : KIMRobotBaseActivity<KIMAddWebhookFragment>()
