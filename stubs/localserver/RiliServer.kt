/*
 * The pages of the calendar web app (service `rili` of the service-entry table, the seed's web app `calendar`) for the
 * local replacement server, which the chat kit's calendar links open in the web app's page (KCalendarUtil: the chat
 * input's calendar entry and a message's new-event menu open `$entry(rili)$/m/add/event`, a calendar card's tap the
 * card's href `<rili>/s/{sid}`). Answered from the server's state: the user's calendars and events, the same ones the
 * app's schedule endpoints (TaskCenterServer, api/schedule) and its ScheduleFragment read, and the shares of
 * CalendarShareServer (`calendarShares`). The kits' signed-in user (wps_sid) is the user.
 * - GET rili/m/: the user's events (of the calendars the user owns), each a link to its page, and the new-event link;
 * - GET rili/m/add/event: a plain form (one of the user's calendars, title, which a `summary` given fills, place,
 *   start and end as yyyy-MM-dd HH:mm, text) whose POST to the same address stores the event in that calendar (an
 *   event of `events` with a new id as TaskCenterServer makes them) and redirects to its page; a calendar the user does
 *   not own: 403 permissionDenied; no title or a time that is not one, or an end before the start: 400 InvalidArgument;
 *   opened from a chat (`mp=woa`, which the form passes on) the event is also shared (a new share of `calendarShares`,
 *   the user its member) and the answer is its page whose script hands it to the web kit's bridge
 *   (`WPSDoc.invoke("rili", "newRili", {isSendWOA, eventFormat: {summary, location, shareInfo: {sid}}})`), by which the
 *   app sends its card into the chat;
 * - GET rili/m/schedule/view?groupId=: a group's schedule (the group settings' 群日程; groupId the chat id in URL-safe
 *   Base64): the events whose calendar cards are in the chat, each a link to its share page, for a member of the chat
 *   (else 403 UserNotInThisChat);
 * - GET rili/m/event/{id}: an event, for the owner of its calendar or a member of a share of it (else 403
 *   permissionDenied; unknown 404 CalendarNotExist);
 * - GET rili/s/{sid}: a shared event's page, for any signed-in user as its card is (whether the user joined it, its
 *   members); unknown 404 CalendarSIDNotExist.
 * Refusals are the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import localserver.EmailServer.Companion.esc
import localserver.EmailServer.Companion.form
import localserver.EmailServer.Companion.page
import localserver.EmailServer.Companion.send
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale

internal class RiliServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val q = form(ex.requestURI.rawQuery) + (if (ex.requestMethod == "POST") form(body) else emptyMap())
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            when {
                p[1] == "s" -> shared(ex, u, p[2])
                p.size == 2 -> page(ex, "我的日程", "<p><a href=\"add/event\">新建日程</a></p><ul>" + mine(u).sortedBy { it.str("startTime") }
                    .joinToString("") { "<li><a href=\"event/${it.str("id")}\">${esc(it.str("title"))}</a> ${esc(it.str("startTime"))}</li>" } + "</ul>")
                p[2] == "event" -> event(ex, u, p[3])
                p[2] == "schedule" -> group(ex, u, q["groupId"].orEmpty())
                ex.requestMethod == "POST" -> create(ex, u, q)
                else -> newEvent(ex, u, q)
            }
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }.toString())
        }
    }

    private fun calendars(u: JsonObject) = list("calendars").filter { it.str("owner") == u.str("account") }
    private fun mine(u: JsonObject) = calendars(u).map { it.str("id") }.let { ids -> list("events").filter { it.str("calendarId") in ids } }

    /** The new-event form: the user's calendars to choose from, the title filled with the summary a message gives. */
    private fun newEvent(ex: HttpExchange, u: JsonObject, q: Map<String, String>) {
        val options = calendars(u).joinToString("") { "<option value=\"${esc(it.str("id"))}\">${esc(it.str("name"))}</option>" }
        page(ex, "新建日程", "<form method=\"post\" action=\"/rili/m/add/event\"><select name=\"calendarId\">$options</select>" +
            "<input name=\"title\" placeholder=\"标题\" value=\"${esc(q["summary"].orEmpty())}\"><input name=\"location\" placeholder=\"地点\">" +
            "<input name=\"startTime\" placeholder=\"开始 yyyy-MM-dd HH:mm\"><input name=\"endTime\" placeholder=\"结束 yyyy-MM-dd HH:mm\">" +
            "<textarea name=\"body\"></textarea>${if (q["mp"] == "woa") "<input type=\"hidden\" name=\"mp\" value=\"woa\">" else ""}<button>保存</button></form>")
    }

    /** Stores the form's event in the user's calendar, as the schedule's own create does, and goes to its page (from a chat: shares it back). */
    private fun create(ex: HttpExchange, u: JsonObject, q: Map<String, String>) {
        if (calendars(u).none { it.str("id") == q["calendarId"] }) throw Refused(403, "permissionDenied", "日历不存在或无权限")
        val title = q["title"].orEmpty().trim()
        val start = time(q["startTime"])
        val end = time(q["endTime"])
        if (title.isEmpty() || start == null || end == null || end < start) throw Refused(400, "InvalidArgument", "请填写标题和正确的起止时间")
        val id = server.newEventId()
        val e = JsonObject().apply {
            addProperty("id", id)
            addProperty("calendarId", q["calendarId"])
            addProperty("title", title)
            addProperty("location", q["location"].orEmpty())
            addProperty("startTime", start)
            addProperty("endTime", end)
            addProperty("allDay", false)
            addProperty("body", q["body"].orEmpty())
        }
        state.getAsJsonArray("events").add(e)
        if (q["mp"] == "woa") return shareBack(ex, u, e)
        ex.responseHeaders.add("Location", "/rili/m/event/$id")
        ex.sendResponseHeaders(303, -1)
        ex.close()
    }

    /** Shares the new event made from a chat and answers its page, whose script hands the share to the app's bridge. */
    private fun shareBack(ex: HttpExchange, u: JsonObject, e: JsonObject) {
        val sid = "rs-" + e.str("id")
        state.getAsJsonArray("calendarShares").add(JsonObject().apply {
            addProperty("sid", sid)
            addProperty("eventId", (list("calendarShares").maxOfOrNull { it.get("eventId")?.asLong ?: 0L } ?: 0L) + 1)
            addProperty("event", e.str("id"))
            add("members", JsonArray().apply { add(u.str("account")) })
        })
        val params = JsonObject().apply {
            addProperty("isSendWOA", true)
            add("eventFormat", JsonObject().apply {
                addProperty("summary", e.str("title"))
                addProperty("location", e.str("location"))
                add("shareInfo", JsonObject().apply { addProperty("sid", sid) })
            })
        }
        show(ex, e, "<script>window.WPSDoc.invoke(\"rili\", \"newRili\", ${Gson().toJson(params.toString())}, \"\")</script>")
    }

    /** A time as the schedule keeps it (yyyy-MM-dd HH:mm; a datetime-local field's T taken as the space), else null. */
    private fun time(text: String?): String? {
        val t = text.orEmpty().trim().replace('T', ' ')
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).apply { isLenient = false }
        return runCatching { f.format(f.parse(t)!!) }.getOrNull()?.takeIf { it == t }
    }

    private fun event(ex: HttpExchange, u: JsonObject, id: String) {
        val e = list("events").firstOrNull { it.str("id") == id } ?: throw Refused(404, "CalendarNotExist", "日程不存在")
        val shared = list("calendarShares").any { it.str("event") == id && u.str("account") in members(it) }
        if (e !in mine(u) && !shared) throw Refused(403, "permissionDenied", "无权查看该日程")
        val cal = list("calendars").first { it.str("id") == e.str("calendarId") }
        show(ex, e, "<p>日历：${esc(cal.str("name"))}（${esc(name(cal.str("owner")))}）</p>")
    }

    /** A group's schedule: the events whose calendar cards are in the group chat, for a member of it. */
    private fun group(ex: HttpExchange, u: JsonObject, groupId: String) {
        val chatId = runCatching { String(Base64.getUrlDecoder().decode(groupId), Charsets.UTF_8) }.getOrDefault("")
        val c = list("chats").firstOrNull { it.str("id") == chatId && u.str("account") in members(it) } ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
        val sids = list("messages").filter { it.str("chat_id") == chatId && it.get("recall")?.asBoolean != true }
            .mapNotNull { m -> m.getAsJsonObject("customize_msg")?.takeIf { it.str("customize_type") == "4" } }
            .mapNotNull { runCatching { JsonParser.parseString(it.str("content")).asJsonObject.getAsJsonObject("data").str("share_id") }.getOrNull() }
        val shared = list("calendarShares").filter { it.str("sid") in sids }.map { it to eventOf(it) }.sortedBy { it.second.str("startTime") }
        page(ex, "${c.str("name")}的日程", "<ul>" + shared.joinToString("") { (s, e) ->
            "<li><a href=\"/rili/s/${esc(s.str("sid"))}\">${esc(e.str("title"))}</a> ${esc(e.str("startTime"))}</li>" } + "</ul>")
    }

    /** A shared event (the schedule event it names, or the one it carries), as its card shows it to any user. */
    private fun shared(ex: HttpExchange, u: JsonObject, sid: String) {
        val s = list("calendarShares").firstOrNull { it.str("sid") == sid } ?: throw Refused(404, "CalendarSIDNotExist", "日程分享不存在")
        val e = eventOf(s)
        show(ex, e, "<p>${if (u.str("account") in members(s)) "已加入" else "未加入"}</p><p>参与人（${members(s).size}）：" +
            members(s).joinToString("、") { esc(name(it)) } + "</p>")
    }

    private fun eventOf(s: JsonObject): JsonObject =
        s.str("event").takeIf { it.isNotEmpty() }?.let { id -> list("events").firstOrNull { it.str("id") == id } ?: throw Refused(404, "CalendarNotExist", "日程不存在") } ?: s

    private fun show(ex: HttpExchange, e: JsonObject, more: String) = page(ex, e.str("title"),
        "<p>时间：${esc(e.str("startTime"))} - ${esc(e.str("endTime"))}</p><p>地点：${esc(e.str("location"))}</p>" +
            "<p>${esc(e.str("body").ifEmpty { e.str("summary") })}</p>$more")

    private fun members(s: JsonObject): List<String> = (s.get("members") as? JsonArray)?.map { it.asString }.orEmpty()
    private fun name(account: String) = list("users").firstOrNull { it.str("account") == account }?.str("name") ?: account

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""

    companion object {
        /** GET rili/m/, rili/m/add/event (and its POST), rili/m/event/{id}, rili/m/schedule/view and rili/s/{sid}. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            return when {
                p.size == 3 && p.take(2) == listOf("rili", "s") -> method == "GET"
                p == listOf("rili", "m") -> method == "GET"
                p == listOf("rili", "m", "add", "event") -> method == "GET" || method == "POST"
                p.size == 4 && p.take(3) == listOf("rili", "m", "event") -> method == "GET"
                p == listOf("rili", "m", "schedule", "view") -> method == "GET"
                else -> false
            }
        }
    }
}
