/*
 * Wraps a robot search hit. Its list id comes from robotId, and content equality depends on the
 * whole robot object.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.sdk.search.api.result.SearchMsgRobot

class KSearchRobotItem(
    val robot: SearchMsgRobot
) : KIMBaseSearchResultItem() {

    override val stableId: String get() = robot.robotId.toString()

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchRobotItem) return false
        return this.robot == other.robot
    }


}
