package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMRobotListFragment; all behaviour comes from the base.
 */
class KIMRobotListActivity : KIMRobotBaseActivity<KIMRobotListFragment>()
