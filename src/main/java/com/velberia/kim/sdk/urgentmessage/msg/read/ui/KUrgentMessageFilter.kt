/*
 * Rewrites a loaded message list so that runs of urgent read receipts are merged. processMessages
 * first converts recognised custom messages into UrgentReadMessage in place. If any such message
 * exists, it hands a copy of the list to filterUrgentReadMsg. That pass groups consecutive
 * receipts for the same urgent message sent less than 60 seconds apart, and marks the first
 * receipt of each group as shown along with the shared reader list. It then deletes the middle
 * members, keeping the first and last entries of each group.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.ui

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.velberia.kim.sdk.urgentmessage.msg.read.model.UrgentReadMessage

class KUrgentMessageFilter : KIMExpMessageList() {
    
    override fun processMessages(messages: List<KIMCoreMessage>): List<KIMCoreMessage> {
        messages.forEach {
            if (UrgentMsgUtil.isUrgentReadMessage(it)) {
                // Content that is already converted is left alone, so running this again on the
                // same messages does not wrap it a second time.
                val customContent = (it.content as? KIMCoreCustomizeMessage)
                if (customContent != null && customContent !is UrgentReadMessage) {
                    it.content = UrgentReadMessage(customContent.content, customContent.customizeType)
                }
            }
        }
        var needFilter = false
        if (messages.isEmpty()) {
            return messages
        }
        for (msg in messages) {
            var urgentReadMessage = msg.content
            if (urgentReadMessage is UrgentReadMessage) {
                //有紧急已读消息
                needFilter = true
                break
            }
        }
        if (needFilter) {
            // Filtering works on a copy, so the caller's list keeps its size and order.
            return filterUrgentReadMsg(messages.toMutableList())
        }
        return messages
    }

    private fun filterUrgentReadMsg(msgList: MutableList<KIMCoreMessage>): MutableList<KIMCoreMessage> {
        var i = 0
        while (i < msgList.size) {
            var msg = msgList[i]
            var urgentReadMessage = msg.content
            if (urgentReadMessage is UrgentReadMessage) {
                if (urgentReadMessage.readMsg.isUrgentAction()) {
                    var j = i
                    var userList: ArrayList<String> = ArrayList()
                    // Walks forward from the group's first receipt; after the increment, j points
                    // one past the message just handled.
                    while (j < msgList.size) {
                        var msg1 = msgList[j]
                        var urgentReadMessage1 = msg1.content
                        j++
                        // A group ends unless the next message is a read receipt of the same urgent message sent shortly after
                        var isEnd = true
                        if (j != msgList.size) {
                            var nextMsg = msgList[j]
                            var nextUrgentReadMessage = nextMsg.content
                            if (nextUrgentReadMessage is UrgentReadMessage) {
                                // Each next receipt is compared against the group's first receipt,
                                // and isEnd becomes false only when that next receipt follows
                                // within 60 seconds.
                                if (nextUrgentReadMessage.readMsg.isUrgentAction()
                                    && (urgentReadMessage.readMsg.urgentMsgID == nextUrgentReadMessage.readMsg.urgentMsgID)
                                ) {
                                    isEnd =
                                        isNeedShowTime(msg1.sendTime / 1000000, nextMsg.sendTime / 1000000)
                                }
                            }
                        }
                        userList.add(msg1.senderUid)
                        if (urgentReadMessage1 is UrgentReadMessage) {
                            urgentReadMessage1.canShow = j - 1 == i
                            // All members of a group share one userList object, so the first
                            // receipt's list ends up holding every sender in the group.
                            urgentReadMessage1.userList = userList
                            urgentReadMessage1.isEnd = isEnd
                        }
                        if (isEnd) {
                            break
                        }
                    }
                    // Resumes scanning right after the group, so no receipt is grouped twice.
                    i = j
                    continue
                } 
            }
            i++
        }
        val iterator = msgList.iterator()
        while (iterator.hasNext()) {
            val temp = iterator.next()
            val urgentReadMessage = temp.content
            if (urgentReadMessage is UrgentReadMessage) {
                // Removes hidden receipts that do not end a group, e.g. a group of four keeps only
                // its first and fourth entries.
                if (urgentReadMessage.readMsg.isUrgentAction() && !urgentReadMessage.canShow && !urgentReadMessage.isEnd) {
                    iterator.remove()
                }
            }
        }
        return msgList
    }
    
    /**
     * Each sendTime is divided by 10^6 and the difference by 10^3. Send times of 0 and
     * 59,999,000,000 give 59 and return false, while 0 and 60,000,000,000 give 60 and return true.
     */
    fun isNeedShowTime(oldTime: Long, newTime: Long): Boolean {
        val timeOffset = newTime - oldTime
        val timeOffsetSeconds = timeOffset / 1000
        return timeOffsetSeconds >= 60L
    }
}
