/*
 * The calendar-in-chat calls of the chat kit's calendar module (com.velberia.kim.calendar.api.KCalendarService, service
 * woa) for the local replacement server: TaskCenterServer hands it the requests under its paths. Answered from the
 * server's state (seed.json, "_aboutCalendarShares"): the shared events (`calendarShares`), each naming an event of the
 * app's schedule (`events`: its title, place and times; its creator the owner of its calendar) or carrying its own, with
 * the members who joined it.
 * - GET api/v1/calendar/shares/{sid}: the event's card, a TemplateMessage as KEMessageCalendarParser reads it (status as
 *   the reader sees it: 0 joined, 1 to join; the members and their count; href the share link <rili>/s/{sid}, the form
 *   KCalendarRecognizeUtil finds in a text and resolves with this call);
 * - POST api/v1/event/{sid}/conflict: whether another event of the user (one the user's calendars hold, or a shared one
 *   the user joined) overlaps it, and the first such event;
 * - POST api/v1/event/{sid}/join: the user becomes a member; a second join and an unknown share are refused with the
 *   codes CalendarErrorMapper reads (CalendarUserJoined, which it shows as operate-failed, and CalendarSIDNotExist);
 * - POST api/v1/chats/{chat}/messages (the v1 send of a card: {type, content, cid}): a message of customize type `type`
 *   (4: the calendar card) stored in a chat the user is in through TaskCenterServer.storeMessage, so it is the chat's
 *   latest message and in its message list; a template card (type 23, as a recognised doc link's card) is stored as
 *   the chat's card message (kim-card), each element under its tag's field; a calendar card is stored as the chat's members see it (status 1, to join;
 *   each reader's own state comes with the card read again). A group whose owner silenced all members refuses the
 *   others as disableChatMsg. The header Virtual-Identity-Token is not an identity of its own here: the user sends.
 * Refusals are the kits' error JSON {result, msg} with a non-2xx status.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.util.JsonFormat
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.CardMsg
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.CustomizeMsg
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

internal class CalendarShareServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val api = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val answer: JsonElement = when {
                api[2] == "calendar" -> card(share(api[4]), u)
                api[2] == "chats" -> send(api[3], u, runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
                    ?: throw Refused(400, "InvalidArgument", "参数错误"))
                api[4] == "conflict" -> conflict(share(api[3]), u)
                else -> join(share(api[3]), u)
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- shared events

    private fun share(sid: String): JsonObject =
        list("calendarShares").firstOrNull { it.str("sid") == sid } ?: throw Refused(404, "CalendarSIDNotExist", "日程分享不存在")

    /** A share's event: the schedule event it names (creator: its calendar's owner), or the one it carries. */
    private fun eventOf(s: JsonObject): JsonObject {
        val id = s.str("event").ifEmpty { return s }
        val e = list("events").firstOrNull { it.str("id") == id } ?: throw Refused(404, "CalendarNotExist", "日程不存在")
        return e.deepCopy().apply {
            addProperty("creator", list("calendars").firstOrNull { it.str("id") == e.str("calendarId") }?.str("owner").orEmpty())
        }
    }

    private fun members(s: JsonObject): List<String> = s.getAsJsonArray("members")?.map { it.asString }.orEmpty()

    private fun millis(time: String): Long = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time)!!.time

    /** The card of a share (TemplateMessage) as the user sees it. */
    private fun card(s: JsonObject, u: JsonObject): JsonObject {
        val e = eventOf(s)
        val joined = members(s)
        val items = JsonArray().apply {
            add(JsonObject().apply { addProperty("type", 0); addProperty("key", "时间"); addProperty("value", "${e.str("startTime")} - ${e.str("endTime").takeLast(5)}") })
            if (e.str("location").isNotEmpty()) add(JsonObject().apply { addProperty("type", 1); addProperty("key", "地点"); addProperty("value", e.str("location")) })
        }
        return JsonObject().apply {
            addProperty("template_id", CARD_TEMPLATE)
            add("data", JsonObject().apply {
                addProperty("title", e.str("title"))
                addProperty("body", gson.toJson(items))
                addProperty("href", server.woaServer + "/rili/s/" + s.str("sid")) // the share link a text's recognition reads back
                addProperty("category", "calendar")
                add("members", JsonArray().apply {
                    joined.forEach { a -> user(a)?.let { m -> add(JsonObject().apply { add("id", m.get("uid")); addProperty("name", m.str("name")); addProperty("avatar", m.str("avatar")) }) } }
                })
                addProperty("total", joined.size.toString())
                addProperty("status", if (u.str("account") in joined) 0 else 1)
                addProperty("event_id", s.num("eventId"))
                addProperty("share_id", s.str("sid"))
                addProperty("creator", user(e.str("creator"))?.num("uid") ?: 0L)
                addProperty("start_time", millis(e.str("startTime")))
                addProperty("end_time", millis(e.str("endTime")))
                addProperty("action_type", 0)
                addProperty("update_time", System.currentTimeMillis())
                addProperty("summary", e.str("body").ifEmpty { e.str("summary") })
            })
        }
    }

    /** The user's other events: those of the user's calendars and the shared ones the user joined, with their ids. */
    private fun eventsOf(u: JsonObject): List<Pair<String, JsonObject>> {
        val me = u.str("account")
        val calendars = list("calendars").filter { it.str("owner") == me }.map { it.str("id") }
        val own = list("events").filter { it.str("calendarId") in calendars }.map { it.str("id") to it }
        val joined = list("calendarShares").filter { me in members(it) }.map { s -> s.str("event").ifEmpty { s.str("eventId") } to eventOf(s) }
        return (own + joined).distinctBy { it.first }
    }

    private fun conflict(s: JsonObject, u: JsonObject): JsonObject {
        val e = eventOf(s)
        val id = s.str("event").ifEmpty { s.str("eventId") }
        val start = millis(e.str("startTime"))
        val end = millis(e.str("endTime"))
        val other = eventsOf(u).firstOrNull { (otherId, o) ->
            otherId != id && millis(o.str("startTime")) < end && start < millis(o.str("endTime"))
        }
        return ok().apply {
            add("data", JsonObject().apply {
                addProperty("isConflict", other != null)
                other?.let { (otherId, o) ->
                    add("conflictEvent", JsonObject().apply {
                        addProperty("eventId", otherId)
                        addProperty("summary", o.str("title"))
                        addProperty("teamId", 0)
                        addProperty("time_str", SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(millis(o.str("startTime"))) +
                            "-" + o.str("endTime").takeLast(5))
                        addProperty("actionType", 0)
                    })
                }
            })
        }
    }

    private fun join(s: JsonObject, u: JsonObject): JsonObject {
        eventOf(s)
        if (u.str("account") in members(s)) throw Refused(400, "CalendarUserJoined", "已加入该日程")
        (s.getAsJsonArray("members") ?: JsonArray().also { s.add("members", it) }).add(u.str("account"))
        return ok()
    }

    // ---------------------------------------------------------------- a card sent into a chat

    private fun send(chatId: String, u: JsonObject, body: JsonObject): JsonObject {
        val c = list("chats").firstOrNull { it.str("id") == chatId && u.str("account") in it.getAsJsonArray("members").map { m -> m.asString } }
            ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
        if (c.getAsJsonObject("settings")?.num("disable_msg") == 2L && c.str("owner") != u.str("account")) {
            throw Refused(403, "disableChatMsg", "群已开启全员禁言")
        }
        val type = body.num("type")
        val content = body.get("content")?.takeIf { it.isJsonObject }?.asJsonObject
        if (type <= 0L || content == null) throw Refused(400, "unsupportedMsgType", "不支持的消息类型")
        if (type == 4L) {
            // a calendar card of a known share is the chat's: each member sees it to join
            content.getAsJsonObject("data")?.takeIf { d -> list("calendarShares").any { it.str("sid") == d.str("share_id") } }
                ?.addProperty("status", 1)
        }
        val cid = body.str("cid").ifEmpty { UUID.randomUUID().toString() }
        val m = server.storeMessage(c, u, if (type == 23L) ChatMsg.newBuilder().setMsgType("kim-card").setCid(cid).setCardMsg(cardMsg(content))
            else ChatMsg.newBuilder().setMsgType("kim-customize").setCid(cid)
                .setCustomizeMsg(CustomizeMsg.newBuilder().setCustomizeType(type.toString()).setContent(gson.toJson(content))))
        return ok().apply {
            addProperty("id", m.num("msg_id")); addProperty("chatid", c.num("id")); addProperty("sender", u.num("uid"))
            addProperty("seq", m.num("seq")); addProperty("ctime", m.num("ctime")); addProperty("cid", cid)
            addProperty("type", type); add("content", content)
        }
    }

    /** A template card as the chat's card message: each element under the field its tag names, the header's subtitle as sub_title. */
    private fun cardMsg(card: JsonObject): CardMsg.Builder {
        val v3 = card.deepCopy().apply {
            getAsJsonObject("header")?.let { h -> h.remove("subtitle")?.let { h.add("sub_title", it) } }
            getAsJsonArray("elements")?.let { elements ->
                add("elements", JsonArray().apply {
                    elements.filter { it.isJsonObject }.map { it.asJsonObject }.forEach { e -> add(JsonObject().apply { addProperty("tag", e.str("tag")); add(e.str("tag"), e) }) }
                })
            }
        }
        return CardMsg.newBuilder().also { b ->
            runCatching { JsonFormat.parser().ignoringUnknownFields().merge(v3.toString(), b) }
                .getOrElse { throw Refused(400, "unsupportedMsgType", "不支持的消息类型") }
        }
    }

    // ---------------------------------------------------------------- helpers

    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun user(account: String) = list("users").firstOrNull { it.str("account") == account }
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The template id of a calendar card. */
        private const val CARD_TEMPLATE = 1L

        /**
         * Whether a request (path and method) is one of the calendar calls on woa: GET api/v1/calendar/shares/{sid},
         * POST api/v1/event/{sid}/conflict and /join, and POST api/v1/chats/{chat}/messages for a chat id other than 0
         * (chat 0 is the favourites' placeholder, TaskCenterServer's).
         */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val a = p.drop(1)
            if (a.size != 5 || a.take(2) != listOf("api", "v1")) return false
            return when {
                a[2] == "calendar" && a[3] == "shares" -> method == "GET"
                a[2] == "event" && (a[4] == "conflict" || a[4] == "join") -> method == "POST"
                a[2] == "chats" && a[4] == "messages" -> method == "POST" && (a[3].toLongOrNull() ?: 0L) != 0L
                else -> false
            }
        }
    }
}
