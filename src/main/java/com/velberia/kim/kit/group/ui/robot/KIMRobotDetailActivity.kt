package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMRobotDetailFragment; all behaviour comes from the base.
 */
class KIMRobotDetailActivity : KIMRobotBaseActivity<KIMRobotDetailFragment>()
