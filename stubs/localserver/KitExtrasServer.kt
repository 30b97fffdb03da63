/*
 * The chat kit's account, chat-organising and company-setting calls (service woa) for the local replacement server:
 * TaskCenterServer hands it the requests under its paths. Answered from the server's state (seed.json):
 * - switching accounts (com.velberia.kim.kit.userinfo): the sessions a device keeps signed in form a group named by
 *   the wps_sids cookie (app_add_sessions puts the current session into it, up to accounts.limit), listed with the
 *   current one marked (app_users), switched to (app_change_login sets wps_sid to that account's session), signed out
 *   one by one (app_del_login) or all together (app_logout), and the other accounts' unread counts (recent/chats/unread);
 * - the user's chat tags (recent/chats/tag...: create, rename, order, delete, put on chats, listed with their chats or
 *   for one chat) and chat-list categories (recent/chats/groups: the company's categories in the user's order and
 *   visibility), kept per user; each change is pushed as the user's personal event of the kit's op type (EventsServer
 *   .pushKitPersonal: 230 categories, 231-236 tags) with its payload, which the user's other sessions apply;
 * - the company's settings (corp/setting_info: corpSettings, with the screen-recording ban) and its watermark
 *   (corp/watermark: the seed's watermark with the viewer's name and number filled in);
 * - the user's chat boxes (api/v3/boxes in proto3 JSON, from the seed's boxes) and a box's settings (sticky, delete);
 *   a chat is in a box by the user's own chat setting box_type_v2 (seed chats' userSettings), which the chat list gives
 *   (TaskCenterServer) and the box's chat list (KIMChatListInBoxFragment) reads from the synced chats; a box's last
 *   message is the newest of its chats'.
 * - a chat's security reminder (chats/{chat}/get_security_reminder, which the open message list of a single chat shows
 *   as its top tip): remind_with_diff_company when another member is not in the user's company of this session (the
 *   one joined in it, corpSessions, else the server's company; members by corps), remind_with_same_company otherwise;
 *   none for a chat without other members; refused to a user not in the chat.
 * - the devices the user is signed in on besides this session's (users/devices: the user's authenticated long
 *   connections, each with the device its auth request named) and kicking one (DELETE users/device?device_id=: its
 *   sessions end as the core's logout ends one, chat token and wps_sid, and its connection closes; none: deviceNotExist).
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.Message
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.kit.proto.event.v3.OpType as KitOpType
import com.velberia.kim.proto.event.v3.EventCreateRecentChatTag
import com.velberia.kim.proto.event.v3.EventDeleteRecentChatTag
import com.velberia.kim.proto.event.v3.EventMarkRecentChatTag
import com.velberia.kim.proto.event.v3.EventTagBatchMarkChat
import com.velberia.kim.proto.event.v3.EventUpdateRecentChatGroup
import com.velberia.kim.proto.event.v3.EventUpdateRecentChatTag
import com.velberia.kim.proto.event.v3.EventUpdateRecentChatTagName
import com.velberia.kim.proto.event.v3.RecentChatGroupUpdate
import com.velberia.kim.proto.event.v3.RecentChatTagUpdate
import java.net.URLDecoder
import java.util.UUID

internal class KitExtrasServer(
    private val server: TaskCenterServer,
    private val state: JsonObject,
    /** The server's signed-in sessions (wps_sid to account), which switching and signing out change. */
    private val sids: MutableMap<String, String>,
) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val cookies = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val m = ex.requestMethod
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val body by lazy { JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject }
            val sid = cookies["wps_sid"].orEmpty()
            val answer: JsonElement = when {
                p.take(6) == ACCOUNT -> accounts(ex, p.drop(6).joinToString("/"), m, u, sid, cookies["wps_sids"], body)
                p == UNREAD -> JsonObject().apply {
                    add("unreads", JsonArray().apply {
                        groupOf(sid, cookies["wps_sids"])?.let { g -> accountsOf(g).filter { it.first != sid } }.orEmpty().forEach { (_, a) ->
                            add(JsonObject().apply { addProperty("userid", a.num("uid")); addProperty("unread", unread(a)) })
                        }
                    })
                }
                p == GROUPS && m == "GET" -> JsonObject().apply { add("list", JsonArray().apply { categories(u).forEach { add(it) } }) }
                p == GROUPS && m == "PUT" -> {
                    val order = ordered(body.getAsJsonArray("groups"), categories(u).map { it.num("id") })
                    val shown = body.getAsJsonArray("groups").associate { it.asJsonObject.num("id") to (it.asJsonObject.get("is_show")?.asBoolean ?: true) }
                    if (categories(u).any { it.str("key") == "0" && shown[it.num("id")] == false }) throw Refused(400, "InvalidArgument", "「全部」分组不能隐藏")
                    prefs("chatCategoryPrefs").add(u.str("account"), JsonArray().apply {
                        order.forEach { id -> add(JsonObject().apply { addProperty("id", id); addProperty("is_show", shown[id] ?: true) }) }
                    })
                    pushed(u, KitOpType.OP_TYPE_USER_CHAT_GROUP_UPDATE_VALUE, EventUpdateRecentChatGroup.newBuilder().addAllList(order.mapIndexed { i, id ->
                        RecentChatGroupUpdate.newBuilder().setId(id).setPreId(order.getOrNull(i - 1) ?: 0L).setIsShow(shown[id] ?: true).build()
                    }).build())
                    ok()
                }
                p == TAGS && m == "GET" -> JsonObject().apply { add("list", JsonArray().apply { tagsOf(u).forEach { add(tagJson(it)) } }) }
                p == TAGS && m == "PUT" -> {
                    val order = ordered(body.getAsJsonArray("tags"), tagsOf(u).map { it.num("id") })
                    order.forEachIndexed { i, id -> tag(u, id).addProperty("pos", i) }
                    pushed(u, KitOpType.OP_TYPE_USER_CHAT_TAG_UPDATE_VALUE, EventUpdateRecentChatTag.newBuilder().addAllList(order.mapIndexed { i, id ->
                        RecentChatTagUpdate.newBuilder().setId(id).setPreId(order.getOrNull(i - 1) ?: 0L).build()
                    }).build())
                    ok()
                }
                p == TAG && m == "POST" -> {
                    val name = tagName(u, body.str("name"), null)
                    val chat = body.get("chat_id")?.takeIf { !it.isJsonNull }?.asLong?.let { memberChat(it, u) }
                    val limit = state.get("chatTagLimit")?.asInt ?: 20
                    if (tagsOf(u).size >= limit) throw Refused(400, "exceedLimited{$limit}", "标签数量已达上限")
                    val id = (list("chatTags").maxOfOrNull { it.num("id") } ?: 730000L) + 1
                    state.getAsJsonArray("chatTags").add(JsonObject().apply {
                        addProperty("id", id)
                        addProperty("owner", u.str("account"))
                        addProperty("name", name)
                        addProperty("pos", (tagsOf(u).maxOfOrNull { it.num("pos") } ?: -1L) + 1)
                        add("chats", JsonArray().apply { chat?.let { add(it.num("id")) } })
                    })
                    pushed(u, KitOpType.OP_TYPE_USER_CHAT_TAG_CREATE_VALUE,
                        EventCreateRecentChatTag.newBuilder().setTagId(id).setName(name).setChatId(chat?.num("id") ?: 0L).build())
                    JsonObject().apply { addProperty("id", id) }
                }
                p == TAGGROUP && m == "GET" -> JsonObject().apply {
                    add("list", JsonArray().apply { tagsOf(u).forEach { t -> add(tagJson(t).apply { add("chat_ids", t.getAsJsonArray("chats").deepCopy()) }) } })
                }
                p.size == 7 && p.take(5) == TAG && p[6] == "name" && m == "PUT" -> {
                    val t = tag(u, p[5].toLongOrNull())
                    t.addProperty("name", tagName(u, body.str("name"), t))
                    pushed(u, KitOpType.OP_TYPE_USER_CHAT_TAG_RENAME_VALUE, EventUpdateRecentChatTagName.newBuilder().setTagId(t.num("id")).setName(t.str("name")).build())
                    ok()
                }
                p.size == 6 && p.take(5) == TAG && m == "DELETE" -> {
                    val t = tag(u, p[5].toLongOrNull())
                    state.getAsJsonArray("chatTags").remove(t)
                    pushed(u, KitOpType.OP_TYPE_USER_CHAT_TAG_DELETE_VALUE, EventDeleteRecentChatTag.newBuilder().setTagId(t.num("id")).build())
                    ok()
                }
                p.size == 7 && p.take(5) == TAG && p[6] == "chats" && m == "POST" -> {
                    val t = tag(u, p[5].toLongOrNull())
                    val chats = t.getAsJsonArray("chats")
                    val ids = body.getAsJsonArray("chat_ids")?.map { memberChat(it.asLong, u).num("id") }.orEmpty()
                    ids.filter { id -> chats.none { it.asLong == id } }.forEach { chats.add(it) }
                    pushed(u, KitOpType.OP_TYPE_USER_CHAT_TAG_BATCH_MARK_CHAT_VALUE, EventTagBatchMarkChat.newBuilder().setTagId(t.num("id")).addAllChatIds(ids).build())
                    ok()
                }
                p.size == 6 && p.take(4) == RECENT && p[5] == "tag" && m == "POST" -> {
                    val c = memberChat(p[4].toLongOrNull() ?: 0L, u).num("id")
                    val marked = body.getAsJsonArray("tag_ids")?.map { tag(u, it.asLong) }.orEmpty()
                    val unmarked = body.getAsJsonArray("unmark_tag_ids")?.map { tag(u, it.asLong) }.orEmpty()
                    marked.map { it.getAsJsonArray("chats") }.filter { a -> a.none { it.asLong == c } }.forEach { it.add(c) }
                    unmarked.map { it.getAsJsonArray("chats") }.forEach { a -> a.filter { it.asLong == c }.forEach { a.remove(it) } }
                    pushed(u, KitOpType.OP_TYPE_USER_CHAT_TAG_MARK_VALUE, EventMarkRecentChatTag.newBuilder().setChatId(c)
                        .addAllMarkedTagIds(marked.map { it.num("id") }).addAllDeletedTagIds(unmarked.map { it.num("id") }).build())
                    ok()
                }
                p.size == 6 && p.take(4) == RECENT && p[5] == "tags" && m == "GET" -> {
                    val c = memberChat(p[4].toLongOrNull() ?: 0L, u).num("id")
                    JsonObject().apply {
                        add("list", JsonArray().apply {
                            tagsOf(u).forEach { t -> add(tagJson(t).apply { addProperty("is_selected", t.getAsJsonArray("chats").any { it.asLong == c }) }) }
                        })
                    }
                }
                p == SETTING_INFO -> state.getAsJsonObject("corpSettings").deepCopy().apply {
                    addProperty("corpid", state.getAsJsonObject("company").num("id"))
                    add("watermark", JsonObject().apply { addProperty("all", watermark().get("enable")?.asBoolean ?: false) })
                }
                p == WATERMARK -> watermark().deepCopy().apply {
                    add("content", JsonArray().apply {
                        strings(watermark().getAsJsonArray("content")).forEach { line ->
                            add(line.replace("{name}", u.str("name")).replace("{accountNo}", u.str("accountNo")).replace("{account}", u.str("account")))
                        }
                    })
                }
                p == BOXES && m == "GET" -> {
                    val mine = boxesOf(u)
                    val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
                    val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                    val page = (if (q["order"] == "desc") mine.reversed() else mine).drop(offset).take(count)
                    JsonObject().apply {
                        addProperty("next_offset", offset + page.size)
                        addProperty("has_next", offset + page.size < mine.size)
                        add("boxes", JsonArray().apply {
                            page.forEach { b -> add(b.deepCopy().apply { remove("owner"); add("setting", b.getAsJsonObject("setting")?.deepCopy() ?: JsonObject()); latestIn(b, u)?.let { addProperty("last_msg_abstract", it) } }) }
                        })
                    }
                }
                p.size == 5 && p.take(3) == BOXES && p[4] == "settings" && m == "PUT" -> {
                    val b = boxesOf(u).firstOrNull { it.str("box_id") == p[3] } ?: throw Refused(404, "boxNotExist", "盒子不存在")
                    val setting = b.getAsJsonObject("setting") ?: JsonObject().also { b.add("setting", it) }
                    when (body.str("action")) {
                        "sticky" -> setting.addProperty("stickied", true)
                        "unsticky" -> setting.addProperty("stickied", false)
                        "delete" -> setting.addProperty("deleted", true)
                        else -> throw Refused(400, "InvalidArgument", "参数错误")
                    }
                    JsonObject()
                }
                p.size == 5 && p.take(3) == CHATS && p[4] == "get_security_reminder" -> reminder(memberChat(p[3].toLongOrNull() ?: 0L, u), u, sid)
                p == DEVICES -> JsonObject().apply {
                    add("devices", JsonArray().apply { server.longConnection.devices(u.str("account")).filter { it.sid != sid }.forEach { add(deviceJson(it)) } })
                    addProperty("result", "ok")
                }
                p == DEVICE -> {
                    if (!server.longConnection.kick(u.str("account"), q["device_id"].orEmpty(), sid)) throw Refused(404, "deviceNotExist", "设备不存在")
                    ok()
                }
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- accounts signed in on one device

    /**
     * The account calls under api/v1/3rd/account/api/v3. A group (accounts.groups) is the sessions one device keeps:
     * its token is the wps_sids cookie; a session that is signed out leaves it.
     */
    private fun accounts(ex: HttpExchange, call: String, m: String, u: JsonObject, sid: String, token: String?, body: JsonObject): JsonElement {
        val group = groupOf(sid, token)
        return when {
            call == "user/app_add_sessions" && m == "POST" -> {
                val g = group ?: token?.let { t -> groups().firstOrNull { it.str("token") == t } }
                    ?: JsonObject().apply { addProperty("token", UUID.randomUUID().toString().replace("-", "")); add("sids", JsonArray()) }
                        .also { state.getAsJsonObject("accounts").getAsJsonArray("groups").add(it) }
                val held = g.getAsJsonArray("sids")
                // the same account signed in again takes the place of its older session
                accountsOf(g).filter { it.second.str("account") == u.str("account") && it.first != sid }.forEach { (old, _) ->
                    held.filter { it.asString == old }.forEach { held.remove(it) }
                }
                if (strings(held).none { it == sid }) {
                    val limit = state.getAsJsonObject("accounts").get("limit")?.asInt ?: 5
                    if (held.size() >= limit) throw Refused(403, "exceedLimited", "登录的账号已达上限")
                    held.add(sid)
                }
                ok().apply { addProperty("wps_sids", g.str("token")) }
            }
            call == "mine/app_users" && m == "GET" -> {
                val users = group?.let { accountsOf(it) } ?: listOf(sid to u)
                ok().apply {
                    addProperty("login_account_num_limit", state.getAsJsonObject("accounts").get("limit")?.asInt ?: 5)
                    addProperty("is_all_login", true)
                    add("users", JsonArray().apply { users.forEach { (s, a) -> add(accountInfo(a, s == sid)) } })
                }
            }
            call == "login/app_change_login" && m == "POST" -> {
                val g = group ?: throw Refused(403, "userNotLogin", "账号未登录")
                val (target, _) = accountsOf(g).firstOrNull { it.second.num("uid") == body.num("userid") }
                    ?: throw Refused(403, "userNotLogin", "账号未登录")
                ex.responseHeaders.add("Set-Cookie", "wps_sid=$target; Path=/")
                ex.responseHeaders.add("Set-Cookie", "wps_sids=${g.str("token")}; Path=/")
                ok()
            }
            call == "mine/app_del_login" && m == "POST" -> {
                val g = group ?: throw Refused(403, "userNotLogin", "账号未登录")
                val (gone, _) = accountsOf(g).firstOrNull { it.second.num("uid") == body.num("userid") }
                    ?: throw Refused(404, "userNotExist", "账号不存在")
                sids.remove(gone)
                val held = g.getAsJsonArray("sids")
                held.filter { it.asString == gone }.forEach { held.remove(it) }
                val current = if (gone == sid) accountsOf(g).firstOrNull()?.first.orEmpty() else sid
                ok().apply {
                    add("session", JsonObject().apply { addProperty("wps_sid", current); addProperty("wps_sids", g.str("token")) })
                }
            }
            call == "mine/app_logout" && m == "POST" -> {
                (group?.let { g -> accountsOf(g).map { it.first } } ?: listOf(sid)).forEach { sids.remove(it) }
                group?.let { state.getAsJsonObject("accounts").getAsJsonArray("groups").remove(it) }
                ok()
            }
            else -> throw Refused(404, "NotFound", "数据不存在")
        }
    }

    private fun groups() = state.getAsJsonObject("accounts").getAsJsonArray("groups").map { it.asJsonObject }

    /** The group named by the wps_sids cookie, when it holds the current session. */
    private fun groupOf(sid: String, token: String?): JsonObject? =
        groups().firstOrNull { it.str("token") == token && sid in strings(it.getAsJsonArray("sids")) }

    /** The sessions of a group still signed in, with their users, in the order they joined. */
    private fun accountsOf(g: JsonObject): List<Pair<String, JsonObject>> = strings(g.getAsJsonArray("sids")).mapNotNull { s ->
        sids[s]?.let { a -> list("users").firstOrNull { it.str("account") == a } }?.let { s to it }
    }

    private fun accountInfo(a: JsonObject, current: Boolean) = JsonObject().apply {
        val company = state.getAsJsonObject("company")
        addProperty("userid", a.num("uid"))
        addProperty("company_id", company.num("id"))
        addProperty("company_name", company.str("name"))
        addProperty("loginmode", "password")
        addProperty("nickname", a.str("name"))
        addProperty("avatar_url", "")
        addProperty("is_company_account", true)
        addProperty("is_current", current)
        addProperty("is_login", true)
        addProperty("status", 1)
        addProperty("session_status", 1)
        addProperty("merged_session_status", 1)
    }

    /** The messages of others in the account's chats that it has not read. */
    private fun unread(a: JsonObject): Int = list("chats").filter { a.str("account") in strings(it.getAsJsonArray("members")) }.sumOf { c ->
        val read = c.getAsJsonObject("reads")?.get(a.str("account"))?.asLong ?: 0L
        list("messages").count { it.str("chat_id") == c.str("id") && it.num("seq") > read && it.str("sender") != a.str("uid") }
    }

    // ---------------------------------------------------------------- tags and categories

    private fun tagsOf(u: JsonObject) = list("chatTags").filter { it.str("owner") == u.str("account") }.sortedBy { it.num("pos") }

    private fun tag(u: JsonObject, id: Long?): JsonObject = tagsOf(u).firstOrNull { it.num("id") == id } ?: throw Refused(404, "tagNotExist", "标签不存在")

    private fun tagJson(t: JsonObject) = JsonObject().apply { addProperty("id", t.num("id")); addProperty("name", t.str("name")) }

    /** A tag's name: not blank, at most 20 characters, not another tag's of the user. */
    private fun tagName(u: JsonObject, raw: String, self: JsonObject?): String {
        val name = raw.trim()
        if (name.isEmpty() || name.length > 20) throw Refused(400, "InvalidArgument", "标签名称需为 1 到 20 个字")
        if (tagsOf(u).any { it !== self && it.str("name") == name }) throw Refused(400, "InvalidArgument", "标签名称已存在")
        return name
    }

    /** The company's categories (chatCategories) in the user's order, with the user's visibility. */
    private fun categories(u: JsonObject): List<JsonObject> {
        val all = list("chatCategories")
        val mine = prefs("chatCategoryPrefs").getAsJsonArray(u.str("account"))?.map { it.asJsonObject } ?: return all.map { it.deepCopy() }
        return mine.mapNotNull { pref -> all.firstOrNull { it.num("id") == pref.num("id") }?.deepCopy()?.apply { add("is_show", pref.get("is_show")) } } +
            all.filter { c -> mine.none { it.num("id") == c.num("id") } }.map { it.deepCopy() }
    }

    /**
     * The ids of a new order given as each item with its neighbours (pre_id, next_id; 0 at the ends), as the sorting
     * pages send it: every known id once, and each item's neighbours those of the list.
     */
    private fun ordered(items: JsonArray?, known: List<Long>): List<Long> {
        val list = items?.map { it.asJsonObject }.orEmpty()
        val ids = list.map { it.num("id") }
        val fits = list.withIndex().all { (i, it) -> it.num("pre_id") == (ids.getOrNull(i - 1) ?: 0L) && it.num("next_id") == (ids.getOrNull(i + 1) ?: 0L) }
        if (!fits || ids.toSet() != known.toSet() || ids.size != known.size) throw Refused(400, "InvalidArgument", "排序有误，请刷新后重试")
        return ids
    }

    /** Tells the user's other sessions of their own change, of the kit's personal [opType] with its [payload]. */
    private fun pushed(u: JsonObject, opType: Int, payload: Message) = EventsServer.pushKitPersonal(server, state, u.str("account"), opType, payload)

    private fun prefs(name: String): JsonObject = state.getAsJsonObject(name) ?: JsonObject().also { state.add(name, it) }

    // ---------------------------------------------------------------- company settings, boxes

    private fun watermark(): JsonObject = state.getAsJsonObject("watermark")

    private fun boxesOf(u: JsonObject) = list("boxes").filter { it.str("owner") == u.str("account") }

    /**
     * The newest message of the user's chats folded into the box (the chat's box_type_v2 in the user's chat settings, which
     * the chat list gives and the box's own chat list reads) as "chat name：text"; null when none is in it.
     */
    private fun latestIn(b: JsonObject, u: JsonObject): String? {
        val me = u.str("account")
        val folded = list("chats").filter { c ->
            me in strings(c.getAsJsonArray("members")) && c.getAsJsonObject("userSettings")?.getAsJsonObject(me)?.num("box_type_v2") == b.num("type")
        }
        val m = list("messages").filter { m -> folded.any { it.str("id") == m.str("chat_id") } }.maxByOrNull { it.num("ctime") } ?: return null
        return folded.first { it.str("id") == m.str("chat_id") }.str("name") + "：" + (m.getAsJsonObject("text_msg")?.str("text") ?: "[消息]")
    }

    // ---------------------------------------------------------------- devices signed in

    /** A device of the user's long connections as the kit's KIMLoginDevice reads it (times in seconds). */
    private fun deviceJson(d: LongConnection.Device) = JsonObject().apply {
        val a = d.auth
        addProperty("deviceid", a.deviceId)
        addProperty("name", "${a.deviceBrand} ${a.deviceModel}".trim().ifEmpty { a.platform })
        addProperty("dev_type", a.platform)
        addProperty("platform", a.platform)
        addProperty("client_ver", "${a.version.major}.${a.version.minor}.${a.version.patch}")
        addProperty("app_name", a.appName)
        addProperty("ip", d.ip)
        addProperty("client_ip", d.ip)
        addProperty("login_time", d.loginTime / 1000)
        addProperty("last_time", d.lastTime / 1000)
        addProperty("iscurrent", false)
    }

    // ---------------------------------------------------------------- security reminder

    /** The reminder of a chat: whether all its other members are in the user's company of this session (sid). */
    private fun reminder(c: JsonObject, u: JsonObject, sid: String): JsonObject {
        val others = strings(c.getAsJsonArray("members")).filter { it != u.str("account") }
        if (others.isEmpty()) return JsonObject()
        val company = state.getAsJsonObject("corpSessions")?.get(sid)?.asLong ?: state.getAsJsonObject("company").num("id")
        val members = list("corps").firstOrNull { it.num("id") == company }?.let { strings(it.getAsJsonArray("members")) }
            ?: list("users").map { it.str("account") }
        val type = if (others.all { it in members }) "remind_with_same_company" else "remind_with_diff_company"
        return JsonObject().apply { add("chat_security_reminder", JsonObject().apply { addProperty("type", type) }) }
    }

    private fun memberChat(id: Long, u: JsonObject): JsonObject =
        list("chats").firstOrNull { it.num("id") == id && u.str("account") in strings(it.getAsJsonArray("members")) }
            ?: throw Refused(403, "UserNotInThisChat", "你不在此会话中")

    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val ACCOUNT = listOf("api", "v1", "3rd", "account", "api", "v3")
        private val ACCOUNT_CALLS = listOf("user/app_add_sessions", "mine/app_users", "login/app_change_login", "mine/app_del_login", "mine/app_logout")
        private val RECENT = listOf("api", "v1", "recent", "chats")
        private val UNREAD = RECENT + "unread"
        private val GROUPS = RECENT + "groups"
        private val TAGS = RECENT + "tags"
        private val TAG = RECENT + "tag"
        private val TAGGROUP = RECENT + "taggroup"
        private val SETTING_INFO = listOf("api", "v1", "corp", "setting_info")
        private val WATERMARK = listOf("api", "v1", "corp", "watermark")
        private val BOXES = listOf("api", "v3", "boxes")
        private val CHATS = listOf("api", "v1", "chats")
        private val DEVICES = listOf("api", "v1", "users", "devices")
        private val DEVICE = listOf("api", "v1", "users", "device")

        /** Whether a request (path and method) is one of these calls (under /woa). */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            val id = { i: Int -> api.getOrNull(i)?.toLongOrNull() != null }
            return when {
                api == UNREAD || api == TAGGROUP || api == SETTING_INFO || api == WATERMARK || api == BOXES -> method == "GET"
                api == GROUPS || api == TAGS -> method == "GET" || method == "PUT"
                api == TAG -> method == "POST"
                api == DEVICES -> method == "GET"
                api == DEVICE -> method == "DELETE"
                api.size == 8 && api.take(6) == ACCOUNT -> api.drop(6).joinToString("/").let { it in ACCOUNT_CALLS && method == (if (it == "mine/app_users") "GET" else "POST") }
                api.size == 6 && api.take(5) == TAG && id(5) -> method == "DELETE"
                api.size == 7 && api.take(5) == TAG && id(5) -> (api[6] == "name" && method == "PUT") || (api[6] == "chats" && method == "POST")
                api.size == 6 && api.take(4) == RECENT && id(4) -> (api[5] == "tag" && method == "POST") || (api[5] == "tags" && method == "GET")
                api.size == 5 && api.take(3) == BOXES && id(3) -> api[4] == "settings" && method == "PUT"
                api.size == 5 && api.take(3) == CHATS && id(3) -> api[4] == "get_security_reminder" && method == "GET"
                else -> false
            }
        }
    }
}
