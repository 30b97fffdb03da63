/*
 * Extension helpers that find the KSeat behind a chat list item or a chat entry fragment. They
 * also test whether a message comes from a given seat's chat: a seat chat matches on
 * receiverBizUid or else assumeId, and a non-seat chat uses an empty id.
 */
package kim.chat.util

import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.chat.KIMChatEntryFragment
import com.velberia.kim.kit.ui.chat.KIMChatListInSeatFragment
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

/**
 * 通过[KChatListItem]获取[KSeat]
 */
fun KChatListItem.getSeatOfChatItem(): KSeat? {
    // -100 为坐席会话项类型
    if (getType() != -100) {
        return null
    }

    // A missing seats service makes the result null.
    return KIM.service
            .getLinkUpService(KIMISdkSeatsService::class.java)
            ?.getKSeatFromChatListItem(this)
}

/**
 * 获取[KIMChatEntryFragment]所属的[KSeat]
 */
fun KIMChatEntryFragment.getSeatFromFragment(): KSeat? {
    // Only a fragment nested in KIMChatListInSeatFragment gets a seat, read from the parent's
    // "KSeat" argument; a missing or non-KSeat argument also gives null.
    if (parentFragment is KIMChatListInSeatFragment) {
        return parentFragment?.arguments?.getSerializable("KSeat") as? KSeat
    }
    return null
}


/**
 * 检查[message]是否是[chatAssumerId]来源的
 * 非坐席消息[chatAssumerId]为空串
 */
fun KIMCoreMessage.isMessageOfAssumer(chatAssumerId: String): Boolean {
    //非坐席消息[chatAssumerId]为空串
    val messageOfSeat = if (chatAssumerId.isNotEmpty()
            && (!this.isFromAssumerChat
                    || (this.extAttrs?.get("receiverBizUid") ?: this.assumeId) != chatAssumerId)) {
        //坐席会话，要检查[assumerId]是否匹配
        false
    } else if (chatAssumerId.isEmpty()
            && this.isFromAssumerChat) {
        //非坐席会话，但[assumerId]不是空串
        false
    } else {
        //[assumerId]匹配
        true
    }

    // In a seat chat the message's seat is its receiverBizUid, else its assumeId.
    return messageOfSeat
}
