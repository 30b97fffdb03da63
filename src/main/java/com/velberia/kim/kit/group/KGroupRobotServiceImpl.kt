/*
 * Opens the robot detail page for a chat. The chat and robot ids are parsed to longs, optional
 * extras are read from the bundle, and the arguments go to KIMRobotDetailFragment through goPage.
 */
package com.velberia.kim.kit.group

import android.app.Activity
import android.os.Bundle

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.group.KIMGroupRobotService
import com.velberia.kim.kit.group.ui.robot.KIMRobotDetailFragment
import com.velberia.kim.kit.ui.getPageName

class KGroupRobotServiceImpl : KIMGroupRobotService {
    override fun openRobotDetailPage(
        activity: Activity,
        assumerId: String,
        chatId: String,
        robotId: String,
        bundle: Bundle?
    ) {
        // A non-numeric chat or robot id ends the call without opening anything.
        val conversationIdAsLong = chatId.toLongOrNull() ?: return
        val robotIdAsLong = robotId.toLongOrNull() ?: return
        // With a null bundle, type, aiAssistant and status are all null. With a bundle that lacks
        // "robotType", getInt yields 0, and isAiAssistant defaults to false.
        val type = bundle?.getInt("robotType")
        val aiAssistant = bundle?.getBoolean("isAiAssistant",false)
        val status = bundle?.getString("STATUS")
        val args = KIMRobotDetailFragment.createArguments(assumerId ,conversationIdAsLong, robotIdAsLong, type,status,aiAssistant)
        KIM.getService().goPage(KIMRobotDetailFragment::class.java.getPageName(), activity, args)
    }
}
