/*
 * Handles OP_TYPE_USER_MARK_CHANGE personal events. It parses each event's opData into an
 * EventUserMarkChange, keys it by user ID alone and orders entries newest utime first. For each
 * entry it then writes the new remark into KIMUserInfoManager. It also looks up the one-to-one
 * chat with that user and, if that chat has an ID, renames the chat with the same remark for the
 * same assumerId.
 */
package com.velberia.kim.kit.eventstream.person

import android.os.SystemClock
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.eventstream.BaseEventActionProcessor
import com.velberia.kim.kit.eventstream.anno.EventOptAnno
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.proto.event.v3.EventUserMarkChange
import com.velberia.kim.kit.proto.event.v3.OpType
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.wlog.WLog
import kotlin.Pair

@EventOptAnno(
    opTypes = [
        OpType.OP_TYPE_USER_MARK_CHANGE //用户备注改变
    ]
)
class PersonalRemarkActionProcessor : BaseEventActionProcessor<PersonalEvent, EventUserMarkChange>() {

    companion object {
        const val TAG = "PersonalRemarkActionProcessor"
    }

    /**
     * 更新用户备注名，并同步更新对应单聊的会话名
     */
    override fun handleLastActionList(lastActionList: MutableList<Pair<PersonalEvent, EventUserMarkChange>>) {
        // Uptime is used rather than wall-clock time, so clock changes do not distort the cost
        // log.
        val startTime = SystemClock.uptimeMillis()
        // Copies the inherited assumerId once, so every lookup and every callback in this pass
        // uses the same value even if the property changes later.
        val assumerId = assumerId
        lastActionList.forEach {
            // The remark is written before the chat lookup, so it is stored even when the lookup
            // fails.
            KIMUserInfoManager.getInstance().updateRemarkName(
                it.second.userId.toString(),
                it.second.name
            )
            // The logged cost includes callback work only if findP2PChat invokes the callback
            // before returning.
            KIMCoreChatGetDelegate.findP2PChat(
                assumerId,
                it.second.userId.toString(),
                object : IResultCallback<KIMCoreChat> {
                    override fun onSuccess(kimCoreChat: KIMCoreChat?) {
                        // A null chat or a null chatId leaves the chat name unchanged.
                        kimCoreChat?.chatId?.let { chatId ->
                            KIMChatInfoManager.getInstance().updateName(
                                assumerId,
                                chatId,
                                it.second.name
                            )
                        }
                    }
                    // Lookup errors are ignored, which leaves the remark updated while the chat
                    // name keeps its old value.
                    override fun onError(errorCode: ErrorCode) {}
                })
        }
        WLog.log(TAG, "handleLastActionList cost: ${SystemClock.uptimeMillis() - startTime}ms.")
    }

    override fun parseEventGetAction(event: PersonalEvent): EventUserMarkChange? {
        return try {
            EventUserMarkChange.parseFrom(event.opData.value)
        } catch (ex: Exception) {
            // Only Exception is caught; an Error still propagates.
            null
        }
    }


    /**
     * 判断两个是不是同一件事的key值
     */
    override fun getDiffActionKey(event: PersonalEvent, action: EventUserMarkChange): String {
        // Unlike the chat setting processor, utime is not in the key, so every remark change for
        // user 42 shares the key "42".
        return action.userId.toString()
    }

    /**
     * 对同个key的数据按utime排序，utime越大越靠前
     */
    override fun actionComparator(): (
        one: Pair<PersonalEvent, EventUserMarkChange>,
        two: Pair<PersonalEvent, EventUserMarkChange>
    ) -> Long {
        // With one.utime 5 and two.utime 3 the result is -2, so one is placed first.
        return { one, two ->
            two.second.utime - one.second.utime
        }
    }
}
