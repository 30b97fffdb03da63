/*
 * Applies batches of chat membership events to the local database: joins, leaves, kicks, admin
 * changes and owner transfer. parseEvent turns each event's opData into an EventActionMsg.
 * restorePairs first deletes local chats the logged-in user has left, then handles each action by
 * building member rows for its targets and branching on the op type. All writes for a batch go
 * through the DB modification scheduler inside one repository transaction.
 */
package com.velberia.kim.core.service.ws.event.chat

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.repository.ChatRepository
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.core.service.ws.event.util.KIMChatEventUtil
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventActionMsg
import com.velberia.kim.proto.event.v3.OpType

@EventOptAnno(
    opTypes = [
        OpType.OP_TYPE_MEMBER_ENTERED,
        OpType.OP_TYPE_MEMBER_LEAVED,
        OpType.OP_TYPE_MEMBER_KICKED,
        OpType.OP_TYPE_SET_ADMIN,
        OpType.OP_TYPE_DEL_ADMIN,
        OpType.OP_TYPE_TRANSFER_OWNER,
    ]
)
class ChatMemberChangeActionProcessor : BaseEventActionProcessor<ChatEvent, EventActionMsg>() {

    override fun parseEvent(event: ChatEvent): EventActionMsg? {
        // A malformed opData payload is caught here, so parseEvent returns null for that event
        // instead of throwing.
        return runCatching {
            EventActionMsg.parseFrom(event.opData.value)
        }.getOrNull()
    }

    override fun restorePairs(lastActionList: List<Pair<ChatEvent, EventActionMsg>>) {
        val repository = KIMDependencies.getChatRepository()
        val mid = KIMLoginDataCache.getBizUid()
        val assumerId = getAssumerId()
        // Collects every target, operator and sender uid across the whole batch, with duplicates
        // kept.
        val allUids = ArrayList<String>()
        // Leave results are computed from the whole batch before any write, using the current
        // user's id; mid.toLong() throws if the biz uid is not numeric.
        val leaveResultList = KIMChatEventUtil.getLeaveGroupResults(
            lastActionList.map { KIMChatEventUtil.ChatEventAndAction(it.first, it.second) },
            mid.toLong()
        )
        DbModificationScheduler.getInstance().postAwait("ChatMemberChangeActionProcessor") {
            // One transaction covers the chat deletions and all member changes, so the batch is
            // applied together.
            repository.runInTransaction {
                // Deleting the user's own departed chats runs before any member rows are touched.
                for (res in leaveResultList) {
                    if (res.isLeave) {
                        // 说明是自己被踢或主动退出
                        repository.deleteChatLocal(assumerId, mid, res.chatId.toString())
                    }
                }
                for (pair in lastActionList) {
                    val chatEvent = pair.first
                    val opType = chatEvent.opType
                    val action = pair.second
                    allUids.addAll(action.content.bizTargetsList)
                    allUids.add(action.content.bizOperator)
                    allUids.add(action.bizSender)

                    val targetList = action.content.bizTargetsList
                    val chatMemberList = ArrayList<ChatMemberEntity>()
                    for (target in targetList) {
                        val chatMember = ChatMemberEntity().apply {
                            setMemberId(target)
                            setChatId(action.chatId.toString())
                            // fall back to ctime when seq is missing
                            setSeq(action.seq.takeIf { it > 0 } ?: (action.ctime * 1_000_000))
                            // Every built row gets status 1, but only the join branch writes these
                            // entities; the removal branch uses only their chat and member ids.
                            setStatus(1)
                        }
                        chatMemberList.add(chatMember)
                    }
                    when {
                        // Removals delete the members' rows; joins write rows with status 1
                        // through replaceChatMembers.
                        KIMChatEventUtil.isMemberRemoved(opType) -> {
                            chatMemberList.forEach {
                                // Removes each target with its own DAO call rather than through a
                                // repository method.
                                ChatRepository.getDatabase(repository).chatMemberDao.deleteMember(it.chatId, it.memberId)
                            }
                        }
                        KIMChatEventUtil.isJoinAction(opType) -> {
                            repository.replaceChatMembers(chatMemberList)
                        }
                        OpType.OP_TYPE_TRANSFER_OWNER == opType -> {
                            if (targetList.isNotEmpty()) {
                                // Only the first target becomes owner; with an empty target list
                                // nothing is written.
                                repository.transferChatOwner(action.chatId.toString(), targetList[0])
                            }
                        }
                        OpType.OP_TYPE_SET_ADMIN == opType -> {
                            if (targetList.isNotEmpty()) {
                                // Sets the admin state to true for every target in one call, and
                                // DEL_ADMIN below passes false.
                                repository.updateChatMemberState(action.chatId.toString(), targetList, true)
                            }
                        }
                        OpType.OP_TYPE_DEL_ADMIN == opType -> {
                            if (targetList.isNotEmpty()) {
                                repository.updateChatMemberState(action.chatId.toString(), targetList, false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun buildKey(event: ChatEvent, action: EventActionMsg): String? {
        // Actions with the same chat id and seq produce the same key, for example chat 7 with seq
        // 42 gives "7_42".
        return "${action.chatId}_${action.seq}"
    }

    override fun getMergeComparator():
            (Pair<ChatEvent, EventActionMsg>, Pair<ChatEvent, EventActionMsg>) -> Long {
        // Returns 1 for every pair, whatever their order or content.
        return { _, _ -> 1 }
    }
}
