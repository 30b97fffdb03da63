package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMEditWebhookFragment; all behaviour comes from the base.
 */
class KIMEditWebhookActivity : KIMRobotBaseActivity<KIMEditWebhookFragment>()
