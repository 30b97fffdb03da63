/*
 * Routes personal chat-group and chat-tag events to one IProcessorAction per opType and applies
 * them in batches. parseEventGetAction and getDiffActionKey hand each event to the action for its
 * opType. getLastEventActionList takes a snapshot of the collected pairs, and handleLastActionList
 * applies that snapshot. A pending full-request flag in shared preferences drops the whole batch.
 * Otherwise a single event goes straight to its action, and longer lists are cut into runs of
 * consecutive events that share an opType. Each run goes to its action in arrival order, so events
 * of different types keep their relative order.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup

import android.os.SystemClock
import com.velberia.kim.kit.eventstream.BaseEventActionProcessor
import com.velberia.kim.kit.eventstream.anno.EventOptAnno
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.GroupUpdateAction
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.IProcessorAction
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.TagAddChatAction
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.TagCreateAction
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.TagDeleteAction
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.TagMarkAction
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.TagRenameAction
import com.velberia.kim.kit.eventstream.person.chatgroup.actions.TagUpdateAction
import com.velberia.kim.kit.proto.event.v3.OpType
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog

/**
 * These seven opTypes are exactly the ones getProcessorAction maps; an opType listed here without
 * a branch there makes that method throw.
 */
@EventOptAnno(opTypes = [OpType.OP_TYPE_USER_CHAT_GROUP_UPDATE, OpType.OP_TYPE_USER_CHAT_TAG_CREATE, OpType.OP_TYPE_USER_CHAT_TAG_RENAME,
    OpType.OP_TYPE_USER_CHAT_TAG_UPDATE, OpType.OP_TYPE_USER_CHAT_TAG_DELETE, OpType.OP_TYPE_USER_CHAT_TAG_MARK, OpType.OP_TYPE_USER_CHAT_TAG_BATCH_MARK_CHAT])
class PersonalPackedChatGroupActionProcessor : BaseEventActionProcessor<PersonalEvent, Any>() {
    companion object {
         const val PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR = "ChatGroup_PersonalPackedChatGroupActionProcessor"
    }

    /**
     * Filled lazily with one action instance per opType, so each action object is reused across
     * batches; the capacity of 7 matches the seven routed opTypes.
     */
    private val mActionsMap = HashMap<OpType, IProcessorAction<Any>>(7)

    /**
     * Returns the cached action for opType, creating and storing it on first use; any opType
     * outside the seven branches throws IllegalStateException instead of returning null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getProcessorAction(opType: OpType): IProcessorAction<Any> {
        return mActionsMap[opType] ?: let {
            when(opType) {
                OpType.OP_TYPE_USER_CHAT_GROUP_UPDATE -> GroupUpdateAction()
                OpType.OP_TYPE_USER_CHAT_TAG_CREATE -> TagCreateAction()
                OpType.OP_TYPE_USER_CHAT_TAG_RENAME -> TagRenameAction()
                OpType.OP_TYPE_USER_CHAT_TAG_UPDATE -> TagUpdateAction()
                OpType.OP_TYPE_USER_CHAT_TAG_DELETE -> TagDeleteAction()
                OpType.OP_TYPE_USER_CHAT_TAG_MARK -> TagMarkAction()
                OpType.OP_TYPE_USER_CHAT_TAG_BATCH_MARK_CHAT -> TagAddChatAction()
                else -> throw IllegalStateException("no processor found for opType ${opType.number}")
            }.apply {
                mActionsMap[opType] = this as IProcessorAction<Any>
            }
        } as IProcessorAction<Any>
    }

    /**
     * Returns a new list rather than collectActionContainer itself, so later changes to the
     * container do not affect the batch being handled.
     */
    override fun getLastEventActionList(): MutableList< Pair<PersonalEvent, Any>> {
        // copy container.
        return if(collectActionContainer.isEmpty()) {
            mutableListOf()
        } else {
            ArrayList<Pair<PersonalEvent, Any>>(collectActionContainer)
        }
    }

    override fun handleLastActionList(lastActionList: MutableList<Pair<PersonalEvent, Any>>) {
        WLog.log(PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR, "handleLastActionList (${lastActionList.size})")
        // The flag is read from the kim_event_stream preferences. When it is set, the whole batch
        // is discarded and the flag is cleared with a synchronous commit, so only one batch is
        // dropped. An empty batch also clears the flag.
        val ret = WSharedPreferences.get("kim_event_stream").getBoolean("isFullPersonalEventRequest", false)
        // 拉全量、首次登录时收取到但不处理
        if(ret || lastActionList.isEmpty()) {
            WSharedPreferences.get("kim_event_stream")
                .edit()
                .putBoolean("isFullPersonalEventRequest", false)
                .commit()
            return
        }
        val startTS = SystemClock.uptimeMillis()
        // Read once so that every action in this batch receives the same assumerId.
        val assumerId = assumerId
        if(WCollectionUtil.atLeastTwo(lastActionList)) {
            handleMultiEvents(lastActionList)
        } else {
            WLog.log(PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR, "handleLastActionList single.")
            // Only the first pair is read here, which is the whole list for a single-event batch.
            val opType = lastActionList[0].first.opType
            val processorAction = getProcessorAction(opType)
            processorAction.handleLastActionList(assumerId, lastActionList)
        }
        WLog.log(PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR, "handleLastActionList end. (${SystemClock.uptimeMillis() - startTS}ms)")
    }

    private fun handleMultiEvents(lastActionList: List<Pair<PersonalEvent, Any>>) {
        WLog.log(PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR, "handleMultiEvents start.")
        val assumerId = assumerId

        // Works on a copy so the grouping loop reads a list that does not change under it.
        val tmpLastActionList = ArrayList(lastActionList)
        val listSize = tmpLastActionList.size
        var b = 0

        // group consecutive events with the same opType into [b, j) and hand each group to its action
        var j = 1
        // Trace for opTypes [A, A, B]: at j=1 the types match and j advances to 2. At j=2 they
        // differ, so [0, 2) goes to A's action and b becomes 2. j++ then gives 3, which equals
        // listSize, so [2, 3) is flushed as a single B event and the loop ends at j=4.
        while (j <= listSize) {
            // ++j runs only when the opType matches. It stops at listSize so the final run is
            // flushed on this same pass instead of looping again.
            if (j < listSize && tmpLastActionList[b].first.opType == tmpLastActionList[j].first.opType && ++j < listSize) continue

            val powOpType = tmpLastActionList[b].first.opType

            val start = b
            b = j

            val processorAction = getProcessorAction(powOpType)
            // Run length; 1 means the opType appeared alone between neighbours of other types.
            val minus = b - start

            // 如果在 pow 期间就只有这一个 事件，就直接单次的处理
            if(minus <= 1) {
                processorAction.handleLastActionList(assumerId, mutableListOf(tmpLastActionList[start]))
                if(WAppRuntime.isDebugable()) {
                    WLog.debugLog(PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR, "loop single op ($processorAction)")
                }
            } else {
                val powLastActionList = ArrayList<Pair<PersonalEvent, Any>>()
                for(k in start until b) {
                    powLastActionList.add(tmpLastActionList[k])
                }
                if(powLastActionList.isNotEmpty()) {
                    processorAction.handleLastActionList(assumerId, powLastActionList)
                }
                if(WAppRuntime.isDebugable()) {
                    WLog.debugLog(PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR, "loop multiple op ($minus, $b, ${powLastActionList.size}, $processorAction)")
                }
            }
            // After a flush, j points at the first element of the next run, or at listSize;
            // stepping once more restores j = b + 1 for the next comparison.
            j++
        }
        WLog.log(PERSONAL_PACKED_CHAT_GROUP_ACTION_PROCESSOR, "handleMultiEvents end.")
    }

    override fun parseEventGetAction(event: PersonalEvent): Any? {
        return getProcessorAction(event.opType).parseEventGetAction(event)
    }

    override fun getDiffActionKey(event: PersonalEvent, action: Any): String {
        return getProcessorAction(event.opType).getDiffActionKey(action)
    }

    /**
     * Returns 1 for any pair, never 0 or a negative value.
     */
    override fun actionComparator(): (Pair<PersonalEvent, Any>, Pair<PersonalEvent, Any>) -> Long {
        return { _, _ -> 1 }
    }
}
