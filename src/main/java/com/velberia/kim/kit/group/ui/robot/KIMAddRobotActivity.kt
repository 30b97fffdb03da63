package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMAddRobotFragment; all behaviour comes from the base.
 */
class KIMAddRobotActivity : KIMRobotBaseActivity<KIMAddRobotFragment>()
