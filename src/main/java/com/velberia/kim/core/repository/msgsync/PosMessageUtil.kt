/*
 * Static helpers that post-process Messages pages: merging several pages into one, recording
 * position range and end flag, sorting by pos and removing repeated messages.
 */
package com.velberia.kim.core.repository.msgsync

import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.service.model.MsgModel

class PosMessageUtil {

    companion object {
        @JvmStatic
        fun mergeMessages(messages: List<Messages>?) : Messages? {
            val msgList = messages
            msgList?.let {
                if (it.isNotEmpty()) {
                    val mergedSize = it.size
                    if (mergedSize == 1) {
                        return it[0]
                    } else {
                        val mergedMsg = Messages()
                        val list = mutableListOf<MsgModel.ChatMsg>()
                        for (index in 0 until mergedSize){
                            val item = it[index]
                            if (item.msgs?.isNotEmpty() == true) {
                                list.addAll(item.msgs!!)
                            }
                        }
                        mergedMsg.msgs = list
                        val lastMessages = it.get(it.size - 1)
                        mergedMsg.posRange = lastMessages.posRange
                        mergedMsg.isEnd = lastMessages.isEnd
                        return mergedMsg
                    }
                }
            }
            return null
        }

        /**
         * Records the page's position range (lowest and highest pos) and whether it is the last
         * page (nextPos -1).
         */
        @JvmStatic
        fun fixPos(msg : Messages?) {
            if (msg == null) {
                return
            }
            val list = msg.msgList
            msg.posRange = if (list.isEmpty()) null else android.util.Pair(list.minOf { it.pos }, list.maxOf { it.pos })
            msg.isEnd = msg.nextPos == -1L
        }

        /**
         * Orders the page's messages by position, oldest first.
         */
        @JvmStatic
        fun sortMessages(msg : Messages?) {
            msg?.msgList?.sortBy { it.pos }
        }

        /**
         * Keeps the first occurrence and drops a later message whose cid matches an earlier
         * non-empty cid or whose msgId matches an earlier msgId. Example: [a(cid1,m1), b(cid1,m2),
         * c(cid2,m1)] keeps only a. Null or empty cids are never recorded, so they match nothing.
         */
        @JvmStatic
        fun dedupe(msg : Messages?) {
            if (msg == null) {
                return
            }
            val msgList = msg.msgs
            msgList?.takeIf { it.isNotEmpty() }?.let {
                val cids = linkedSetOf<CharSequence>()
                val msgIds = linkedSetOf<String>()
                val dedupeList = mutableListOf<MsgModel.ChatMsg>()
                val size = it.size
                for (index in 0 until size){
                    val chatMsg = it[index]
                    val cid = chatMsg.cid
                    val msgId = chatMsg.msgId
                    val deDupeTargetId = msgId
                    if (!cids.contains(cid) && !msgIds.contains(deDupeTargetId)){
                        dedupeList.add(chatMsg)
                        if (!cid.isNullOrEmpty()) {
                            cids.add(cid)
                        }
                        msgIds.add(deDupeTargetId)
                    }
                }
                // The original list is replaced by a new one rather than edited in place.
                msg.msgs = dedupeList
            }
        }
    }
}
