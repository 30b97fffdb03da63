package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMRegularScheduleFragment; all behaviour comes from the base.
 */
class KIMRegularScheduleActivity : KIMRobotBaseActivity<KIMRegularScheduleFragment>()
