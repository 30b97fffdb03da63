package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMAddRobotTabFragment; all behaviour comes from the base.
 */
internal class KIMAddRobotTabActivity : KIMRobotBaseActivity<KIMAddRobotTabFragment>()
