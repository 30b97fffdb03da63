/*
 * Handles the chat meta result for the message list's first load. It runs every custom
 * post-processing handler, then updates the view model's chat type, self-chat flag and member
 * count, and records chat info in the shared managers. Each success and error path counts down the
 * latch, so whatever waits on it can go on.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupNameManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

/**
 * 聊天信息获取结果回调
 */
class ChatMetaCallback(
    private val wrapper: WOOMSafeWrapper<KMessageListViewModel>,
    private val latch: CountDownLatch,
    private val model: KMessageListViewModel,
) : IResultCallback<KIMCoreChatMeta> {

    /**
     * The start time is taken here so both logs below can report elapsed time. Handlers run even
     * when the result is null.
     */
    override fun onSuccess(result: KIMCoreChatMeta?) {
        val updateChatMeta = System.currentTimeMillis()
        KIM.getControl().customMessagePostProcessingHandlers.forEach {
            it.onMessageListLoadStarted(result)
        }
        WLog.debugLog("MessageListViewModel", "[KIM], getChatMetaInfo customMessagePostProcessingHandlers cost:${System.currentTimeMillis() - updateChatMeta}")
        // A missing view model is only logged. The calls made through the wrapper below are then
        // skipped, but the manager updates and the model calls still run.
        wrapper.outer ?: WLog.log("MessageListViewModel", "loadFirstPage() oomSafe  KMessageListViewModel is null")
        result?.let {
            wrapper.outer?.setChatType(it.type)
            val chatId = it.chatId
            val chatType = it.type
            KIMChatInfoManager.getInstance().recordChatType(chatId, chatType)
            // Type 1 is single chat and type 2 is group chat; other types set nothing. Self chat
            // means the target equals currentBizUid, or KIMCore's user id when currentBizUid is
            // null or empty.
            if (chatType == 1) {
                // 单聊
                wrapper.outer?.setSelfChat(it.targetBizUid == wrapper.outer?.currentBizUid.takeIf { uid ->
                    !uid.isNullOrEmpty()
                } ?: KIMCore.instance().getUserId())
                // A sticky chat counts as one member; any other single chat has two.
                wrapper.outer?.setMemberCount(if(wrapper.outer?.isStickyChat() == true) 1 else 2)
                //检查离职和诈骗
                if (model.isFirstLoad()) {
                    // The flag is cleared before the checks, so later callbacks skip the dimission
                    // and fraud checks.
                    model.setFirstLoad(false)
                    if (KIMUserInfoManager.getInstance().getUserInfoCache(it.targetBizUid).isDimission()) {
                        WLog.log("MessageListViewModel", "user is dimission")
                        // The latch is released before the early return so the waiter is not left
                        // blocked; the fraud query and total-cost log are skipped.
                        latch.countDown()
                        return
                    }
                    KIMCoreChatGetDelegate.getSingleChaFraudInfo(wrapper.outer?.currentBizUid
                        ?: "", chatId, it.targetBizUid, FraudInfoCallback(model))
                }
            } else if (chatType == 2) {
                // 群聊
                wrapper.outer?.setSelfChat(it.memberCount == 1)
                // A group with exactly one member is treated as self chat. The group's customData
                // is passed on keyed by chatId.
                wrapper.outer?.setMemberCount(it.memberCount)
                KIMGroupNameManager.getInstance().updateGroupSetting(chatId, it.customData)
            }
        }

        WLog.log("MessageListViewModel", "[KIM], getChatMetaInfo callback total cost:${System.currentTimeMillis() - updateChatMeta}")
        latch.countDown()
    }

    /**
     * On error only a log is written and the latch is released; no view-model state changes.
     */
    override fun onError(errorCode: ErrorCode) {
        WLog.log("MessageListViewModel", "[KIM], loadFirstPage getChatMetaInfo error:$errorCode")
        latch.countDown()
    }
}
