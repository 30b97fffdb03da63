/*
 * Filters incoming command wrappers down to chat-privilege changes that allow creating chats, and
 * parses their data into CommonData. One remembered wrapper in sLastUserPriOrderMsgModel drops
 * back-to-back repeats. That state lives in this object, so every caller shares it.
 */
package com.velberia.kim.kit.userinfo.websocket

import com.velberia.kim.kit.websocket.CmdWrapper
import com.norvavio.woa.lib.wlog.WLog

object OrderMsgHelper {
    private const val TAG = "OrderMsgHelper"

    const val TARGET_CHAT_PRIVILEGES = "chat_privileges"

    /**
     * Set for each wrapper that has data and passes the repeat check, even one for another target,
     * so only consecutive equal wrappers are dropped.
     */
    private var sLastUserPriOrderMsgModel: CmdWrapper? = null

    @JvmStatic
    fun getChatNoPriStatusChange(webSocketOrderMsgModel: CmdWrapper?): CommonData? {
        if (webSocketOrderMsgModel?.data == null) {
            WLog.debugLog(
                TAG,
                "dealUserPriStatusChange#${hashCode()}, OrderMsgModel repeated, ignore."
            )
            return null
        }
        if (sLastUserPriOrderMsgModel == webSocketOrderMsgModel) {
            WLog.debugLog(
                TAG,
                "dealUserPriStatusChange#${hashCode()}, OrderMsgModel repeated, ignore."
            )
            return null
        }
        WLog.debugLog(
            TAG,
            "dealUserPriStatusChange#${hashCode()}, OrderMsgModel accepted."
        )
        sLastUserPriOrderMsgModel = webSocketOrderMsgModel
        if (webSocketOrderMsgModel.isTarget(TARGET_CHAT_PRIVILEGES)) {
            WLog.log(TAG, "dealUserPriStatusChange, " + webSocketOrderMsgModel.data)
            val commonData = CommonData.instance(webSocketOrderMsgModel.data)
            if (commonData != null && commonData.isCreateChatAllow()) {
                return commonData
            }
        }
        return null
    }
}
