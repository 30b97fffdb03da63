package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMCircleScheduleFragment; all behaviour comes from the base.
 */
class KIMCircleScheduleActivity : KIMRobotBaseActivity<KIMCircleScheduleFragment>()
