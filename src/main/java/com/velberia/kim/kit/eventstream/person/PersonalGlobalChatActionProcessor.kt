/*
 * Handles OP_TYPE_USER_CHAT_SETTING personal events. It parses each event's opData into an
 * EventUserChatSetting and keys it by user and update time. It orders entries newest utime first
 * and applies the final list to the user silent setting. The four overrides together supply
 * parsing, keying, ordering and applying to BaseEventActionProcessor.
 */
package com.velberia.kim.kit.eventstream.person

import com.velberia.kim.kit.eventstream.BaseEventActionProcessor
import com.velberia.kim.kit.eventstream.anno.EventOptAnno
import com.velberia.kim.kit.proto.event.v3.EventUserChatSetting
import com.velberia.kim.kit.proto.event.v3.OpType
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.velberia.kim.kit.settings.disable.IUserSilentSettingImpl
import com.norvavio.woa.lib.wlog.WLog
import kotlin.Pair

@EventOptAnno([OpType.OP_TYPE_USER_CHAT_SETTING])
class PersonalGlobalChatActionProcessor : BaseEventActionProcessor<PersonalEvent, EventUserChatSetting>() {

    companion object {
        const val TAG = "PersonalGlobalChatActionProcessor"
    }

    override fun handleLastActionList(lastActionList: MutableList<Pair<PersonalEvent, EventUserChatSetting>>) {
        lastActionList.forEach {
            IUserSilentSettingImpl.userSilentSetting
                .updateUserSilentSetting(it.second.action == "disable_user_msg")
            WLog.debugLog(TAG, "current user setting is ${it.second.action}")
        }
    }

    override fun parseEventGetAction(event: PersonalEvent): EventUserChatSetting? {
        return try {
            EventUserChatSetting.parseFrom(event.opData.value)
        } catch (ex: Exception) {
            // Only Exception is caught here; an Error thrown while parsing still propagates.
            WLog.debugLog(TAG, "parseEventGetAction, error:${ex.message}")
            null
        }
    }

    override fun getDiffActionKey(event: PersonalEvent, action: EventUserChatSetting): String {
        // Because utime is part of the key, two settings for user 42 at utime 1000 and 1001 get
        // different keys, "42_1000" and "42_1001".
        return "${action.userId}_${action.utime}"
    }

    /**
     * 对同个key的数据按utime排序，utime越大越靠前
     */
    override fun actionComparator(): (
        one: Pair<PersonalEvent, EventUserChatSetting>,
        two: Pair<PersonalEvent, EventUserChatSetting>
    ) -> Long {
        // With one.utime 5 and two.utime 3 the result is -2, so one is placed first.
        return { one, two ->
            two.second.utime - one.second.utime
        }
    }
}
