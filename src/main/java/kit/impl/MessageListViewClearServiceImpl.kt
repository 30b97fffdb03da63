/*
 * Handles a clear request for a chat's message list by logging the chat id and posting a
 * ClearMsgListViewEvent to the topmost KIMMessageListFragment receiver.
 */
package kit.impl

import com.velberia.kim.kit.extension.msg.KMessageListViewClearService
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.norvavio.woa.lib.wlog.WLog

/**
 * 清空消息列表
 */
class MessageListViewClearServiceImpl : KMessageListViewClearService {

    override fun clear(chatId: String) {
        WLog.log("KitMessageListViewClearServiceImpl", "clear cid:$chatId")
        KIMTalkManager.sendEvent2TopReceiver(KIMMessageListFragment::class.java, ClearMsgListViewEvent(chatId))
    }
}
