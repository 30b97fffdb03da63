package com.velberia.kim.kit.group.ui.robot

import com.velberia.kim.kit.group.ui.robot.base.KIMRobotBaseActivity

/**
 * Activity hosting KIMDutySelectMemberFragment; all behaviour comes from the base.
 */
class KIMDutySelectMemberActivity : KIMRobotBaseActivity<KIMDutySelectMemberFragment>()
