/*
 * A group's admins and muted members for the local replacement server: the group manager pages' one call
 * `PUT woa/api/v1/chats/{chat}/members/{mid}` (GroupService), which TaskCenterServer hands it alone, in its two forms:
 * - with `?action=set_admin|del_admin|transfer_owner` (updateMemberRole, ChatGroupManageFragment through
 *   KGroupManagerViewModel.updateMemberRoleOpt): mid is the member acted on. Only the group's owner may; set_admin adds
 *   the member to the chat's `admins`, del_admin takes it out, transfer_owner makes it the chat's `owner` (it leaves
 *   the admins, the old owner becomes a plain member);
 * - with a MemberForbidReq body {action: disable_member_send_msg, mids: {disable: [uid], enable: [uid]}}
 *   (setGroupMemberForbidSendMsg, ChatroomForbidSettingViewModel after the chat is set to "some silenced"): mid is the
 *   operator (the page sends its own id). The owner or an admin may; the disabled members join the chat's
 *   `forbidden`, the enabled ones leave it. Nobody mutes the owner, and an admin mutes no other admin (as the page's
 *   preCheckIsRemoveMember keeps them).
 * The chat's `owner`, `admins` and `forbidden` (accounts) are kept in TaskCenterServer's chats beside `members`, and
 * read back by the core's members call (role 1 owner, 10 admin; state 2 muted, 1 not) and the chat's meta (owner,
 * admins). Each change is pushed to the chat's members on the long connection as a chat event (405, a PushData holding
 * an Event of type chat with the chat's next event offset, prev the one before, whose ChatEvent the core's
 * KIMEventStreamChatProcessor hands on): an admin set, unset or the owner transferred as OP_TYPE_SET_ADMIN, DEL_ADMIN or
 * TRANSFER_OWNER with an EventActionMsg naming the member (ChatMemberChangeActionProcessor stores its role), members
 * muted or let speak as OP_TYPE_CHAT_MEMBER_SEND_STATUS with an EventChatMemberSendStatus (disable_uid, enabled_uid;
 * ChatMemberStateChangeActionProcessor stores their state); the chat's `eventOffset` counts them. A chat setting that
 * TaskCenterServer stores for `PUT woa/api/v1/chats/{chat}` (setting: disable_all_send_msg ...) is pushed the same way by
 * [settingChanged] as OP_TYPE_CHAT_SETTING with an EventChatSetting naming it (ChatSettingChangeActionProcessor stores
 * the chat meta's flag, and the core hands silencing for all to the open input panel).
 * Refusals are the kits' error JSON {result, msg}: permissionDenied for a user who may not, UserNotInThisChat
 * for a user or member not in the chat, chatNotExists, InvalidArgument for an unknown action.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.protobuf.Any
import com.google.protobuf.Message
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.EventActionMsg
import com.velberia.kim.kit.proto.event.v3.EventChatNameChange
import com.velberia.kim.proto.event.v3.EventChatMemberCustomData
import com.velberia.kim.proto.event.v3.EventChatMemberSendStatus
import com.velberia.kim.proto.event.v3.EventChatSetting
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.MsgGroupAction
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.kim.push.v4.PushData
import java.net.URLDecoder

internal class GroupManageServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val action = ex.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("action=") }
            ?.let { URLDecoder.decode(it.removePrefix("action="), "UTF-8") }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val chat = state.getAsJsonArray("chats").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[4] }
                ?: throw Refused(404, "chatNotExists", "会话不存在")
            val me = u.get("account").asString
            if (me !in accounts(chat, "members")) throw Refused(403, "UserNotInThisChat", "用户不在会话中")
            val (op, data) = if (action != null) setRole(chat, me, p[6], action, u.get("uid").asString)
                else forbid(chat, me, JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject)
            chat.addProperty("version", server.nextChatVersion())
            pushEvent(chat, op.number, data)
            send(ex, 200, JsonObject().apply { addProperty("result", "ok") })
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) })
        }
    }

    private fun setRole(chat: JsonObject, me: String, uid: String, action: String, myUid: String): Pair<OpType, Message> {
        if (chat.get("owner")?.asString != me) throw Refused(403, "permissionDenied", "仅群主可设置管理员")
        val target = member(chat, uid)
        val admins = list(chat, "admins")
        when (action) {
            "set_admin" -> if (target != me && JsonPrimitive(target) !in admins) admins.add(target)
            "del_admin" -> admins.remove(JsonPrimitive(target))
            "transfer_owner" -> {
                if (target == me) throw Refused(400, "InvalidArgument", "参数错误")
                admins.remove(JsonPrimitive(target))
                chat.addProperty("owner", target)
            }
            else -> throw Refused(400, "InvalidArgument", "参数错误")
        }
        val op = when (action) { "set_admin" -> OpType.OP_TYPE_SET_ADMIN; "del_admin" -> OpType.OP_TYPE_DEL_ADMIN; else -> OpType.OP_TYPE_TRANSFER_OWNER }
        return op to EventActionMsg.newBuilder().setChatId(chat.get("id").asLong)
            .setSeq(chat.get("latestSeq")?.asLong ?: 0L).setCtime(System.currentTimeMillis()).setBizSender(myUid)
            .setContent(MsgGroupAction.newBuilder().setBizOperator(myUid).addBizTargets(uid)).build()
    }

    private fun forbid(chat: JsonObject, me: String, req: JsonObject): Pair<OpType, Message> {
        val action = req.get("action")?.takeIf { !it.isJsonNull }?.asString
        if (action != "disable_member_send_msg" && action != "disable_portion_send_msg") throw Refused(400, "InvalidArgument", "参数错误")
        val owner = chat.get("owner")?.asString
        val admins = accounts(chat, "admins")
        if (me != owner && me !in admins) throw Refused(403, "permissionDenied", "仅群主和管理员可设置禁言")
        val mids = req.getAsJsonObject("mids") ?: JsonObject()
        fun ids(key: String) = mids.getAsJsonArray(key)?.map { member(chat, it.asString) }.orEmpty()
        val disable = ids("disable")
        val enable = ids("enable")
        if (disable.any { it == owner || (me != owner && it in admins) }) throw Refused(403, "permissionDenied", "不能禁言群主或管理员")
        val forbidden = list(chat, "forbidden")
        disable.filter { JsonPrimitive(it) !in forbidden }.forEach { forbidden.add(it) }
        enable.forEach { forbidden.remove(JsonPrimitive(it)) }
        fun uids(key: String) = mids.getAsJsonArray(key)?.map { it.asString }.orEmpty()
        return OpType.OP_TYPE_CHAT_MEMBER_SEND_STATUS to EventChatMemberSendStatus.newBuilder().setChatId(chat.get("id").asLong)
            .addAllDisableUid(uids("disable")).addAllEnabledUid(uids("enable")).build()
    }

    /** Pushes the chat's [setting], just stored by TaskCenterServer, as a chat-setting event (see the top comment). */
    fun settingChanged(chat: JsonObject, setting: String) = pushEvent(chat, OpType.OP_TYPE_CHAT_SETTING.number,
        EventChatSetting.newBuilder().setChatId(chat.get("id").asLong).setAction(setting).build())

    /**
     * Pushes a member's nickname in the chat, just stored by TaskCenterServer as its [customData], as two chat events: the
     * member's custom data for the core (OP_TYPE_CHAT_MEMBER_CUSTOM_DATA_UPDATE, ChatMemberCustomDataUpdateActionProcessor
     * stores it) and the name for the kit (241 with an EventChatNameChange, consumer 2, ChatGroupNickActionProcessor).
     */
    fun nicknameChanged(chat: JsonObject, uid: String, customData: String, name: String, utime: Long) {
        pushEvent(chat, OpType.OP_TYPE_CHAT_MEMBER_CUSTOM_DATA_UPDATE.number, EventChatMemberCustomData.newBuilder()
            .setChatId(chat.get("id").asLong).addMids(uid).setCustomData(customData).build())
        pushEvent(chat, com.velberia.kim.kit.proto.event.v3.OpType.OP_TYPE_USER_CHATNAME_CHANGE_VALUE,
            EventChatNameChange.newBuilder().setUserId(uid.toLong()).setName(name).setUtime(utime).build(), 2)
    }

    /** Pushes [data] of [op] as the chat's next chat event to its members' long connections (see the top comment). */
    private fun pushEvent(chat: JsonObject, op: Int, data: Message, consumer: Int = 0) {
        val offset = (chat.get("eventOffset")?.asLong ?: 0L) + 1
        chat.addProperty("eventOffset", offset)
        fun any(m: Message) = Any.newBuilder().setTypeUrl("type.googleapis.com/" + m.descriptorForType.fullName).setValue(m.toByteString()).build()
        val chatEvent = ChatEvent.newBuilder().setChatId(chat.get("id").asLong).setOpTypeValue(op).setOpData(any(data)).build()
        val event = Event.newBuilder().setId(offset).setOffset(offset).setPrev(offset - 1).setEventType(EventType.EVENT_TYPE_CHAT)
            .setOpTypeValue(op).setEventConsumerTypeValue(consumer).setOpData(any(chatEvent)).build()
        val push = PushData.newBuilder().setData(event.toByteString()).build().toByteArray()
        EventsServer.record(state, "chat:" + chat.get("id").asString, event) // read back by api/v3/events
        accounts(chat, "members").forEach { server.longConnection.push(it, 405, push) }
    }

    /** The account of the chat's member with this uid. */
    private fun member(chat: JsonObject, uid: String): String =
        state.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it.get("uid").asString == uid }?.get("account")?.asString
            ?.takeIf { it in accounts(chat, "members") } ?: throw Refused(400, "UserNotInThisChat", "用户不在会话中")

    private fun accounts(chat: JsonObject, key: String) = chat.getAsJsonArray(key)?.map { it.asString }.orEmpty()

    private fun list(chat: JsonObject, key: String): JsonArray = chat.getAsJsonArray(key) ?: JsonArray().also { chat.add(key, it) }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request is PUT /woa/api/v1/chats/{chat}/members/{mid} with numeric ids (not members/self). */
        fun handles(path: String, method: String): Boolean = method == "PUT" &&
            path.split('/').filter { it.isNotEmpty() }.let {
                it.size == 7 && it.take(4) == listOf("woa", "api", "v1", "chats") && it[5] == "members" &&
                    it[4].toLongOrNull() != null && it[6].toLongOrNull() != null
            }
    }
}
