/*
 * Sends analytics events for card messages being shown and clicked. The lifecycle-bound
 * cardMsgShow looks up robot and app details for a chat in an in-memory map. When the chat is not
 * there, it observes the workspace service's robot info under the given owner, then sends the
 * event and caches the details. Both event builders fill a string map keyed by Attar constants,
 * add the current user ID and a fixed platform ID, and hand the map to StatManager. Each map is
 * also written to the debug log.
 */
package com.velberia.kim.sdk.cardmessage.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.message.ext.p.message.model.AppRobot
import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.util.HashMap

object WStatUtil {


    fun cardMsgShow(owner: LifecycleOwner, assumerId: String, chatID: String, msgID: String) {
        // The cache is keyed by chat ID alone, so a later call with a different assumerId for the
        // same chat reuses the first stored entry.
        val cache = mAppInfoCache[chatID]
        if (cache != null) {
            cardMsgShow(chatID, msgID, cache.robotID, cache.appID, cache.appName)
        } else {
            // If the service or its LiveData is null, the safe-call chain stops and no show event
            // is sent. Every emission that carries an appRobot sends one event, so several updates
            // send several events.
            KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)?.getAppRobotInfo(assumerId, chatID)?.observe(
                    owner, object : Observer<RobotChatInfo?> {
                override fun onChanged(robotChatInfo: RobotChatInfo?) {
                    if (robotChatInfo == null) return
                    val robotInfo: AppRobot = robotChatInfo.appRobot ?: return
                    val robotID: String = robotInfo.robotID.toString()
                    cardMsgShow(chatID, msgID, robotID, robotInfo.appId, robotInfo.name)
                    // The cache is written only after the first event, so calls made before this
                    // fires also take the observe path.
                    mAppInfoCache[chatID] = AppInfoCache(robotID, robotInfo.appId, robotInfo.name)
                }
            })
        }
    }


    /**
     * Maps a chat ID to robot and app details. Only the lifecycle overload fills it, and no code
     * here removes entries.
     */
    private val mAppInfoCache: HashMap<String, AppInfoCache> = HashMap()



      object Event {
        const val CLICK = "bot_chatbot_msg_click"

        const val SHOW = "bot_chatbot_msg_show"
    }


    object Type {
        const val IMAGE = 1
        const val SUPER_LINK = 2

        const val ACTION_COMP = 3

    }

    /**
     * appID and appName stay nullable here and become empty strings when the event is built.
     */
    data class AppInfoCache(var robotID: String, val appID: String?, var appName: String?)

    /**
     * Null robot or app fields are sent as empty strings, so every key is always present; for
     * example, a null appName gives app_name = "".
     */
    fun cardMsgShow(chatID: String, msgID: String, robotID: String?, appID: String?, appName: String?) {
        val map: HashMap<String, String> = HashMap()
        map[Attar.CHAT_ID] = chatID
        map[Attar.MSG_ID] = msgID
        map[Attar.ROBOT_ID] = robotID ?: ""
        map[Attar.USER_ID] = getUserID()
        map[Attar.CORP_ID] = getCorpID()
        map[Attar.APP_ID] = appID ?: ""
        map[Attar.APP_NAME] = appName ?: ""
        map[Attar.PLATFORM_ID] = "woa_Android"
        statSend(Event.SHOW, map)
        WLog.debugLog("devuser WStatUtil cardMsgShow map=$map")
    }


    private fun statSend(eventName: String, map: HashMap<String, String>) {
        StatManager.instance().event(eventName, map)
    }

    fun getUserID(): String {
        return KIMCore.instance().userId
    }

    fun getCorpID(): String {
        return LoginDataProvider.getCompanyId().toString()
    }

    /**
     * The click event carries no robot, app or corp fields. type is stored exactly as passed.
     */
    fun cardClick(chatID: String?, msgID: String?, type: String) {
        val map: HashMap<String, String> = HashMap()
        map[Attar.CHAT_ID] = chatID ?: ""
        map[Attar.MSG_ID] = msgID ?: ""
        map[Attar.USER_ID] = getUserID()
        map[Attar.TYPE] = type
        map[Attar.PLATFORM_ID] = "woa_Android"
        statSend(Event.CLICK, map)
        WLog.debugLog("devuser WStatUtil cardClick map=$map")
    }

    object Attar {
        const val MSG_ID = "msg_id"

        const val ROBOT_ID = "robot_id"

        const val USER_ID = "user_id"

        const val APP_ID = "app_id"
        const val CHAT_ID = "chat_id"

        const val TYPE = "type"

        const val PLATFORM_ID = "platform_id"
        const val CORP_ID = "corp_id"
        const val APP_NAME = "app_name"

    }
}
