package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMScheduleFragment; all behaviour comes from the base.
 */
class KIMScheduleActivity : KIMRobotBaseActivity<KIMScheduleFragment>()
