package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMDutyRobotFragment; all behaviour comes from the base.
 */
class KIMDutyRobotActivity : KIMRobotBaseActivity<KIMDutyRobotFragment>()
