package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMAddCallbackFragment; all behaviour comes from the base.
 */
class KIMAddCallbackActivity : KIMRobotBaseActivity<KIMAddCallbackFragment>()
