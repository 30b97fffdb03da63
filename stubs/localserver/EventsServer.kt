/*
 * The chat core's event streams for the local replacement server: what a client that was
 * not on the long connection missed. Every event the server pushes on the long connection (405, a PushData holding an
 * Event) is kept in the state's `eventStreams` when it is pushed ([record]): a chat's events under "chat:<id>" (numbered
 * by the chat's `eventOffset`, GroupManageServer), a user's personal events under "user:<account>" (numbered here, one
 * stream a user). The personal events are the user's own chat properties that TaskCenterServer sets (sticky, undisturb,
 * delete ... over the long connection or as a chat setting): [pushPersonal] pushes each as an Event of type personal
 * holding a PersonalEvent with the EventRecentChatOperation {chat_id, action, operator} that the core's
 * PersonalChatOptActionProcessor applies, to all the user's long connections; and the user's own changes that the chat
 * kit keeps ([pushKitPersonal]: chat tags and chat-list categories, KitExtrasServer; remarks, TaskCenterServer), each
 * with the payload of its op type that the kit's personal processors parse, marked event_consumer_type 2, which the
 * core hands on to the kit without applying it. Served on woa (KIMHttpApiService):
 * - GET api/v3/events?type=&offset=&count=&chat_id=&forward= (KIMRequestService.queryEvent: ChatListSync's delta sync
 *   of personal events, type 2, and KIMCoreXZApi.fetchEvent for the kit's event stream of a chat, type 3): the stream's
 *   events after `offset`, oldest first, at most `count`, as QueryEventsReply in proto3 JSON (the Any payloads with
 *   their @type) with has_next and next_offset (the last one given, else the offset asked);
 * - GET api/v3/events/max_offset?type=&chat_id= (QueryEventMaxOffsetReply): the stream's latest offset, 0 for none.
 * A chat's events only for its members (else UserNotInThisChat), another type InvalidArgument, no signed-in user
 * userNotLogin: the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.Any
import com.google.protobuf.Message
import com.google.protobuf.TypeRegistry
import com.google.protobuf.util.JsonFormat
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.EventRecentChatOperation
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import com.velberia.kim.proto.kim.push.v4.PushData
import java.net.URLDecoder

internal class EventsServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val key = when (q["type"]?.toIntOrNull()) {
                EventType.EVENT_TYPE_PERSONAL_VALUE -> "user:" + u.get("account").asString
                EventType.EVENT_TYPE_CHAT_VALUE -> {
                    val chat = state.getAsJsonArray("chats").map { it.asJsonObject }.firstOrNull { it.get("id").asString == q["chat_id"] }
                    if (chat?.getAsJsonArray("members")?.any { it.asString == u.get("account").asString } != true)
                        throw Refused(403, "UserNotInThisChat", "用户不在会话中")
                    "chat:" + q["chat_id"]
                }
                else -> throw Refused(400, "InvalidArgument", "参数错误")
            }
            val events = stream(state, key).map { it.asJsonObject }
            val answer = if (ex.requestURI.path.endsWith("/max_offset")) {
                JsonObject().apply { addProperty("max_offset", events.lastOrNull()?.get("offset")?.asLong ?: 0L) }
            } else {
                val after = q["offset"]?.toLongOrNull() ?: 0L
                val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val newer = events.filter { it.get("offset").asLong > after }
                val page = newer.take(count)
                JsonObject().apply {
                    add("events", JsonArray().apply { page.forEach { add(it.get("event")) } })
                    addProperty("has_next", newer.size > count)
                    addProperty("next_offset", page.lastOrNull()?.get("offset")?.asLong ?: after)
                }
            }
            send(ex, 200, answer)
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) })
        }
    }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The payload types an event's Any may hold (event_type.proto, message_event_type.proto). */
        private val types = TypeRegistry.newBuilder().add(Event.getDescriptor()).add(EventRecentChatOperation.getDescriptor()).build()

        /** The kit's own payloads (a group nickname's), whose proto file shares its name with the core's. */
        private val kitTypes = TypeRegistry.newBuilder().add(Event.getDescriptor())
            .add(com.velberia.kim.kit.proto.event.v3.EventChatNameChange.getDescriptor()).build()

        /** Whether a request is GET /woa/api/v3/events or /woa/api/v3/events/max_offset. */
        fun handles(path: String, method: String): Boolean = method == "GET" &&
            path.split('/').filter { it.isNotEmpty() }.let { it == listOf("woa", "api", "v3", "events") || it == listOf("woa", "api", "v3", "events", "max_offset") }

        private fun stream(state: JsonObject, key: String): JsonArray {
            val all = state.getAsJsonObject("eventStreams") ?: JsonObject().also { state.add("eventStreams", it) }
            return all.getAsJsonArray(key) ?: JsonArray().also { all.add(key, it) }
        }

        /** Keeps [event], being pushed, in the stream [key] ("chat:<id>" or "user:<account>") for the later reads. */
        fun record(state: JsonObject, key: String, event: Event) {
            stream(state, key).add(JsonObject().apply {
                addProperty("offset", event.offset)
                val registry = if (event.opTypeValue == com.velberia.kim.kit.proto.event.v3.OpType.OP_TYPE_USER_CHATNAME_CHANGE_VALUE) kitTypes else types
                add("event", JsonParser.parseString(JsonFormat.printer().usingTypeRegistry(registry).preservingProtoFieldNames().print(event)))
            })
        }

        /** Pushes the user's own [action] on a chat (TaskCenterServer's setChatProp) as the user's next personal event. */
        fun pushPersonal(server: TaskCenterServer, state: JsonObject, account: String, chatId: Long, action: String) {
            val op = when (action) {
                "sticky" -> OpType.OP_TYPE_USER_CHAT_STICKY
                "unsticky" -> OpType.OP_TYPE_USER_CHAT_UNSTICKY
                "undisturb" -> OpType.OP_TYPE_USER_CHAT_UNDISTURB
                "disturb" -> OpType.OP_TYPE_USER_CHAT_DISTURB
                "atall_undisturb" -> OpType.OP_TYPE_USER_CHAT_ATALL_UNDISTURB
                "atall_disturb" -> OpType.OP_TYPE_USER_CHAT_ATALL_DISTURB
                "delete" -> OpType.OP_TYPE_USER_CHAT_DELETE
                else -> OpType.OP_TYPE_USER_CHAT_RECOVERY
            }
            val operation = EventRecentChatOperation.newBuilder().setChatId(chatId).setAction(action).setOperator(uid(state, account)).build()
            push(server, state, account, op.number, operation, 0)
        }

        /**
         * Pushes the user's own change that the chat kit keeps, [opType] of the kit's personal op types (230-236 tags and
         * chat-list categories, 240 a remark) with its [payload], as the user's next personal event for the kit.
         */
        fun pushKitPersonal(server: TaskCenterServer, state: JsonObject, account: String, opType: Int, payload: Message) =
            push(server, state, account, opType, payload, 2)

        private fun uid(state: JsonObject, account: String) =
            state.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("account").asString == account }.get("uid").asString

        private fun push(server: TaskCenterServer, state: JsonObject, account: String, opType: Int, payload: Message, consumer: Int) {
            val offset = (stream(state, "user:$account").lastOrNull()?.asJsonObject?.get("offset")?.asLong ?: 0L) + 1
            fun any(m: Message) = Any.newBuilder().setTypeUrl("type.googleapis.com/" + m.descriptorForType.fullName).setValue(m.toByteString()).build()
            val personal = PersonalEvent.newBuilder().setUserId(uid(state, account).toLong()).setOpTypeValue(opType).setOpData(any(payload)).build()
            val event = Event.newBuilder().setId(offset).setOffset(offset).setPrev(offset - 1).setEventType(EventType.EVENT_TYPE_PERSONAL)
                .setOpTypeValue(opType).setEventConsumerTypeValue(consumer).setOpData(any(personal)).build()
            record(state, "user:$account", event)
            server.longConnection.push(account, 405, PushData.newBuilder().setData(event.toByteString()).build().toByteArray())
        }
    }
}
