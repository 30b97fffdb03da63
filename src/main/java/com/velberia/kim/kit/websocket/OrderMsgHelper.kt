/*
 * Filters push commands from the websocket and turns them into user and chat state updates in
 * KIMUserInfoManager and KIMChatInfoManager. Each public entry point handles one command family
 * and keeps its own last-seen CmdWrapper, so a command equal to the one just handled is dropped.
 * The command is recorded as seen before its target is checked, so a command with an unknown
 * target is also used up. Each handler parses the command data with a label type's instance
 * factory and then hands the parsed ids and values to a manager.
 */
package com.velberia.kim.kit.websocket

import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.proto.kim.user.v3.IdentityType
import com.norvavio.woa.lib.wlog.WLog

object OrderMsgHelper {
    private const val TAG = "OrderMsgHelper"

    /**
     * Last command taken by dealOrderMessage, compared with == and therefore by CmdWrapper's own
     * equality; only the immediately previous command is remembered, so an older repeat passes
     * again.
     */
    private var lastOrderMsgModel: CmdWrapper? = null
    private var lastExternalLabelOrderMsgModel: CmdWrapper? = null
    private var lastRelationLabelOrderMsgModel: CmdWrapper? = null
    private var lastUserPriOrderMsgModel: CmdWrapper? = null

    /**
     * Routes user_status_change to the dismissal handler and online_status_change to the online
     * handler; other targets are only recorded and logged.
     */
    fun dealOrderMessage(webSocketOrderMsgModel: CmdWrapper?, receiver: KIMCoreIdentity?) {
        if (webSocketOrderMsgModel?.data==null || lastOrderMsgModel == webSocketOrderMsgModel) {
            WLog.debugLog(TAG, "dealTargetStatusChange#${hashCode()}, OrderMsgModel repeated, ignore.")
            return
        }

        WLog.debugLog(TAG, "dealTargetStatusChange#${hashCode()}, OrderMsgModel accepted.")
        lastOrderMsgModel = webSocketOrderMsgModel

        WLog.debugLog(TAG, "dealTargetStatusChange, ${webSocketOrderMsgModel.data}")

        if (webSocketOrderMsgModel.isTarget("user_status_change")) {
            // 离职状态改变消息
            dealDimissionStatusChange(webSocketOrderMsgModel)
        } else if (webSocketOrderMsgModel.isTarget("online_status_change")) {
            // 在线状态改变消息
            dealOnlineStatusChange(webSocketOrderMsgModel)
        }
    }

    /**
     * 处理离职状态改变消息
     *
     * @param webSocketOrderMsgModel 离职状态改变消息模型，包含用户ID和状态信息
     */
    private fun dealDimissionStatusChange(webSocketOrderMsgModel: CmdWrapper) {
        val dimissionLabel =  DimissionLabel.instance(webSocketOrderMsgModel.data) ?: return
        // A missing or empty id list means there is nothing to update.
        if (dimissionLabel.userids.isNullOrEmpty()) return
        val userids = dimissionLabel.userids ?: return

        // Ids become strings, and every listed user gets the same status.
        KIMUserInfoManager.getInstance().updateStatus(
            userids.map { it.toString() }.toMutableList(),
            dimissionLabel.status
        )
    }

    private fun dealOnlineStatusChange(webSocketOrderMsgModel: CmdWrapper) {
        val onlineLabel = OnlineLabel.instance(webSocketOrderMsgModel.data)
        // If the data cannot be parsed into an OnlineLabel, no update is made.
        onlineLabel?.let {
            KIMUserInfoManager.getInstance()
                .updateOnlineStatus(
                    it.userId.toString(),
                    it.onlineStatus()
                )
        }
    }

    @JvmStatic
    fun dealExternalLabelStatusChange(
        webSocketOrderMsgModel: CmdWrapper?,
        receiver: KIMCoreIdentity?
    ) {
        if (webSocketOrderMsgModel?.data==null ||
            lastExternalLabelOrderMsgModel == webSocketOrderMsgModel) {
            WLog.debugLog(TAG, "dealExternalLabelStatusChange#${hashCode()}, OrderMsgModel repeated, ignore.")
            return
        }

        WLog.debugLog(TAG, "dealExternalLabelStatusChange#${hashCode()}, OrderMsgModel accepted.")
        lastExternalLabelOrderMsgModel = webSocketOrderMsgModel

        // Chat label updates are keyed by the receiver's bizUid only when the receiver is a
        // virtual-user identity; otherwise the empty string is passed on.
        val uid = if (receiver != null && receiver.type== IdentityType.IDENTITY_TYPE_VIRTUAL_USER.number) {
            receiver.bizUid
        } else {
            ""
        }
        if (webSocketOrderMsgModel.isTarget("update_external_labels")) {
            WLog.debugLog(TAG, "dealTargetStatusChange, ${webSocketOrderMsgModel.data}")
            val externalLabel = ExternalLabel.instance(webSocketOrderMsgModel.data)
            // 添加
            externalLabel.add?.userids?.let {
                KIMUserInfoManager.getInstance()
                    .updateExternalLabel(
                        it,
                        true
                    )
            }
            externalLabel.add?.chatids?.let {
                KIMChatInfoManager.getInstance()
                    .updateExternalLabel(
                        uid,
                        it,
                        true
                    )
            }
            // 删除
            externalLabel.del?.userids?.let {
                KIMUserInfoManager.getInstance()
                    .updateExternalLabel(
                        it,
                        false
                    )
            }
            externalLabel.del?.chatids?.let {
                KIMChatInfoManager.getInstance()
                    .updateExternalLabel(
                        uid,
                        it,
                        false
                    )
            }
        }
    }

    @JvmStatic
    fun dealChatLabelStatusChange(
        webSocketOrderMsgModel: CmdWrapper?,
        receiver: KIMCoreIdentity?
    ) {
        if (webSocketOrderMsgModel?.data==null ||
            lastRelationLabelOrderMsgModel == webSocketOrderMsgModel) {
            WLog.debugLog(TAG, "dealRelationLabelStatusChange#${hashCode()}, OrderMsgModel repeated, ignore.")
            return
        }

        WLog.debugLog(TAG, "dealRelationLabelStatusChange#${hashCode()}, OrderMsgModel accepted.")
        lastRelationLabelOrderMsgModel = webSocketOrderMsgModel

        if (webSocketOrderMsgModel.isTarget("update_chats_labels")) {
            WLog.debugLog(TAG, "dealTargetStatusChange, ${webSocketOrderMsgModel.data}")
            // Every chat id is paired with the same uid and gets the one label, for example uid u1
            // and chatids [5, 9] give [(u1, 5), (u1, 9)].
            val chatsLabelResp = ChatsLabelResp.instance(webSocketOrderMsgModel.data)
            val uid = if (receiver != null && receiver.type== IdentityType.IDENTITY_TYPE_VIRTUAL_USER.number) {
                receiver.bizUid
            } else {
                ""
            }
            chatsLabelResp?.chatids?.let {
                KIMChatInfoManager.getInstance()
                    .updateRelation(
                        it.map { chatId -> Pair(uid, chatId) },
                        chatsLabelResp.label
                    )
            }
        }
    }

    @JvmStatic
    fun dealUserPriStatusChange(
        chatId: String,
        webSocketOrderMsgModel: CmdWrapper?,
        callback: Observer<CommonData>?
    ) {
        // Only a null command is rejected here, and the data is not checked for null.
        if (webSocketOrderMsgModel == null || lastUserPriOrderMsgModel == webSocketOrderMsgModel) {
            WLog.debugLog(TAG, "dealTargetStatusChange#${hashCode()}, OrderMsgModel repeated, ignore.")
            return
        }

        WLog.debugLog(TAG, "dealTargetStatusChange#${hashCode()}, OrderMsgModel accepted.")
        lastUserPriOrderMsgModel = webSocketOrderMsgModel

        if (webSocketOrderMsgModel.isTarget("chat_privileges")) {
            WLog.log(TAG, "dealTargetStatusChange, ${webSocketOrderMsgModel.data}")
            val common = CommonData.instance(webSocketOrderMsgModel.data)
            // The target id is compared as a string, so targetId 1234 matches chatId "1234" and
            // fires the callback; a missing target never fires it.
            if (common?.targetId != null && chatId == (common.targetId?.toString() ?: "")) {
                callback?.onChanged(common)
            }
        }
    }
}
