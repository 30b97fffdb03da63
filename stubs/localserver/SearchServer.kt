/*
 * The search calls of the chat kit's search module (com.velberia.kim.sdk.search, service woa) for the local replacement
 * server: TaskCenterServer hands it the requests under its paths. Answered from the server's state (seed.json): the
 * stored messages (ChatMsg JSON) whose text or file name holds the keyword, of the kinds asked for (texts, links, files),
 * grouped by chat, across the user's chats (global search, the files tab) or in one of them (search in a chat, filtered
 * by sender and date); the user's group chats by name and the users by name (contacts, with their single chat); the
 * oldest messages of a chat; the company's robots and service seats by name; the user's cloud-docs search privilege
 * (service woa-app). Only chats the user is a member of are searched.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class SearchServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        ex.requestBody.readBytes()
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val api = p.drop(1)
            val answer: JsonElement = when {
                api == listOf("api", "v3", "search", "messages") && ex.requestMethod == "GET" -> messages(u, q)
                api == listOf("api", "v2", "search", "messages") && ex.requestMethod == "GET" -> messages(u, q)
                api == listOf("api", "v3", "search", "chats") && ex.requestMethod == "GET" -> chats(u, q)
                api == listOf("api", "v1", "search", "robots") && ex.requestMethod == "GET" -> robots(u, q)
                api == listOf("api", "v1", "search", "seats") && ex.requestMethod == "GET" -> seats(u, q)
                p.firstOrNull() == "woa-app" && api == listOf("api", "v1", "nativedoc", "user", "privilege") -> privileges(u, q)
                api.size == 5 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "messages" && ex.requestMethod == "GET" ->
                    firstMessages(memberChat(api[3], u), q)
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- messages

    /**
     * Messages by the tags of filter_msg_tags (SearchMsgResult, or SearchMsgFileResult for files: the same JSON): a
     * text is tagged 1, and 8 too when it holds a link; a file (kim-file) is tagged 12. A hit holds the keyword in its
     * text or file name (inside one chat an empty keyword takes every message of the tags). In the chat search_chatid:
     * a page of offset/count of its hits, newest first. With page_size (the files across chats, default tag 12): at
     * most page_size hits from the chat next_chatid and, in it, below next_seq on; next_chatid/next_seq say where the
     * next page starts (both 0: no more). Else in all the user's chats, the chats with the newest hit first, `count`
     * chats a page from the chat next_chatid on (next_chatid 0: no more). sender_id and time_from/time_to narrow.
     */
    private fun messages(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["keyword"].orEmpty()
        val sender = q["sender_id"]?.toLongOrNull()?.takeIf { it > 0 }
        val from = q["time_from"]?.toLongOrNull()?.takeIf { it > 0 }
        val to = q["time_to"]?.toLongOrNull()?.takeIf { it > 0 }
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val one = q["search_chatid"]?.toLongOrNull()?.takeIf { it > 0 }
        val pageSize = q["page_size"]?.toIntOrNull()?.takeIf { it > 0 }
        val tags = q["filter_msg_tags"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toSet()
            ?: setOf(if (pageSize != null) 12 else 1)
        fun matches(c: JsonObject) = list("messages").filter { m ->
            m.str("chat_id") == c.str("id") && tagsOf(m).any { it in tags } &&
                (if (keyword.isEmpty()) one != null else searchedText(m)?.contains(keyword) == true) &&
                (sender == null || m.num("sender") == sender) && (from == null || m.num("ctime") >= from) && (to == null || m.num("ctime") <= to)
        }.sortedByDescending { it.num("ctime") }
        val result = JsonObject()
        val chats = JsonArray()
        var nextChat = 0L
        var nextSeq = 0L
        if (one != null) {
            val c = memberChat(one.toString(), u)
            val found = matches(c)
            val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            if (found.isNotEmpty()) chats.add(msgChat(c, u, found.drop(offset).take(count), found.size))
        } else {
            val hits = mine(u).map { it to matches(it) }.filter { it.second.isNotEmpty() }
                .sortedByDescending { it.second.first().num("ctime") }
            val start = q["next_chatid"]?.toLongOrNull()?.takeIf { it > 0 }
                ?.let { id -> hits.indexOfFirst { it.first.num("id") == id }.coerceAtLeast(0) } ?: 0
            if (pageSize != null) {
                val below = q["next_seq"]?.toLongOrNull()?.takeIf { it > 0 }
                var left = pageSize
                for ((i, hit) in hits.withIndex().drop(start)) {
                    val found = if (i == start && below != null) hit.second.filter { it.num("seq") < below } else hit.second
                    if (left == 0) { nextChat = hit.first.num("id"); break }
                    val page = found.take(left)
                    left -= page.size
                    if (page.isNotEmpty()) chats.add(msgChat(hit.first, u, page, hit.second.size))
                    if (page.size < found.size) { nextChat = hit.first.num("id"); nextSeq = page.last().num("seq"); break }
                }
            } else {
                val page = hits.drop(start).take(count)
                page.forEach { (c, found) -> chats.add(msgChat(c, u, found, found.size)) }
                nextChat = hits.getOrNull(start + count)?.first?.num("id") ?: 0L
            }
        }
        result.addProperty("next_chatid", nextChat)
        result.addProperty("current_total", if (pageSize != null) chats.sumOf { it.asJsonObject.getAsJsonArray("msgs").size() } else chats.size())
        result.addProperty("next_seq", nextSeq)
        result.add("chats", chats)
        return result
    }

    private fun msgChat(c: JsonObject, u: JsonObject, msgs: List<JsonObject>, total: Int): JsonObject = JsonObject().apply {
        addProperty("id", c.num("id"))
        addProperty("name", chatName(c, u))
        addProperty("chat_type", c.num("type"))
        add("avatar", avatar())
        addProperty("total", total)
        add("msgs", JsonArray().apply { msgs.forEach { add(searchMessage(it)) } })
    }

    /** The search tags of a stored message (filter_msg_tags): text 1 (and 8 with a link), file 12. */
    private fun tagsOf(m: JsonObject): Set<Int> = when (m.str("msg_type")) {
        "kim-text" -> if (textOf(m).orEmpty().contains(Regex("https?://"))) setOf(1, 8) else setOf(1)
        "kim-file" -> setOf(12)
        else -> emptySet()
    }

    private fun searchedText(m: JsonObject): String? = textOf(m) ?: m.getAsJsonObject("file_msg")?.str("name")

    /**
     * A stored message as a search hit (SearchMessage, type 0): a text's content is {text, type}, its text highlighted;
     * a file's content is the older file form, {text: <x-file fid name size>store key</x-file>}, its name highlighted.
     */
    private fun searchMessage(m: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", m.num("msg_id"))
        addProperty("sender", m.num("sender"))
        addProperty("chatid", m.num("chat_id"))
        addProperty("type", 0)
        addProperty("ctime", m.num("ctime"))
        addProperty("seq", m.num("seq"))
        val file = m.getAsJsonObject("file_msg")
        if (file != null && m.str("msg_type") == "kim-file") {
            val name = file.str("name")
            fun attr(v: String) = v.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
            val xml = "<x-file fid=\"${m.num("msg_id")}\" name=\"${attr(name)}\" size=\"${file.num("size")}\">${attr(file.str("store_key"))}</x-file>"
            add("content", JsonObject().apply { addProperty("text", xml); addProperty("type", "plainText") })
            add("highlight", JsonObject().apply { add("file_name", JsonArray().apply { add(name) }) })
        } else {
            add("content", JsonObject().apply { addProperty("text", textOf(m)); addProperty("type", "plainText") })
            add("highlight", JsonObject().apply { add("text", JsonArray().apply { add(textOf(m)) }) })
        }
    }

    /** The oldest (order asc) or newest messages of a chat from next_seq on, in the older message form ({msgs}). */
    private fun firstMessages(c: JsonObject, q: Map<String, String>): JsonObject {
        val cursor = q["next_seq"]?.toLongOrNull() ?: 0L
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val all = list("messages").filter { it.str("chat_id") == c.str("id") }.sortedBy { it.num("seq") }
        val page = if (q["order"] == "desc") all.filter { cursor <= 0 || it.num("seq") < cursor }.takeLast(count).reversed()
            else all.filter { it.num("seq") > cursor }.take(count)
        return JsonObject().apply {
            add("msgs", JsonArray().apply {
                page.forEach { m ->
                    add(JsonObject().apply {
                        addProperty("id", m.num("msg_id"))
                        addProperty("seq", m.num("seq"))
                        addProperty("sender", m.num("sender"))
                        addProperty("ctime", m.num("ctime"))
                        addProperty("chatid", m.num("chat_id"))
                        add("content", JsonObject().apply { addProperty("text", textOf(m) ?: "[${m.str("msg_type")}]"); addProperty("type", "plainText") })
                    })
                }
            })
        }
    }

    // ---------------------------------------------------------------- chats and contacts

    /**
     * Chats and contacts by name (SearchChatResult): by search_type, the user's group chats whose name holds the keyword
     * (group), the user's single chats whose other member's name holds it (p2p) and the users whose name holds it
     * (contacts, each with the single chat the user has with them). A page is `count` items from the offset in page_token.
     */
    private fun chats(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["keyword"].orEmpty()
        val type = q["search_type"]?.toIntOrNull() ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val offset = q["page_token"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        fun section(items: List<JsonObject>): JsonObject = JsonObject().apply {
            val page = items.drop(offset).take(count)
            addProperty("next_page_token", if (offset + page.size < items.size) (offset + page.size).toString() else "")
            addProperty("total", items.size)
            add("list", JsonArray().apply { page.forEach { add(it) } })
        }
        val hit = { name: String -> keyword.isNotEmpty() && name.contains(keyword) }
        return JsonObject().apply {
            if (type == 2 || type == 102 || type == 103) {
                add("group", section(mine(u).filter { it.num("type") == 2L && hit(it.str("name")) }.map { c ->
                    chatItem(c.num("id"), c.num("id"), c.str("name"), 2, "chat_name")
                }))
            }
            if (type == 1 || type in 102..104) {
                add("p2p", section(mine(u).filter { it.num("type") == 1L && hit(chatName(it, u)) }.map { c ->
                    val other = other(c, u)
                    chatItem(other?.num("uid") ?: 0L, c.num("id"), chatName(c, u), 1, "user_name")
                }))
            }
            if (type == 0 || type == 104) {
                add("contacts", section(list("users").filter { hit(it.str("name")) }.map { other ->
                    val single = mine(u).firstOrNull { c -> c.num("type") == 1L && other(c, u)?.str("account") == other.str("account") }
                    chatItem(other.num("uid"), single?.num("id") ?: 0L, other.str("name"), 1, "user_name").apply {
                        addProperty("email", other.str("email"))
                    }
                }))
            }
        }
    }

    private fun chatItem(id: Long, chatId: Long, name: String, chatType: Int, hitField: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("chatid", chatId)
        addProperty("name", name)
        addProperty("chat_type", chatType)
        addProperty("corpid", state.getAsJsonObject("company").num("id"))
        addProperty("status", "active")
        add("avatar", avatar())
        add("highlight", JsonObject().apply { add(hitField, JsonArray().apply { add(name) }) })
    }

    // ---------------------------------------------------------------- robots, seats, docs privileges

    /**
     * The company's robots whose name holds `name` (SearchRobotResult), `count` from `offset`: search_type 0 only those
     * the user has a robot chat with (a chat of type 3 naming its robotid), others all of them; chatid is the user's
     * robot chat (0: none yet).
     */
    private fun robots(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["name"].orEmpty()
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val robotChats = mine(u).filter { it.num("type") == 3L && it.has("robotid") }
        val found = list("robots").filter { r ->
            keyword.isNotEmpty() && r.str("name").contains(keyword) &&
                (q["search_type"] != "0" || robotChats.any { it.str("robotid") == r.str("robotid") })
        }
        val page = found.drop(offset).take(count)
        return JsonObject().apply {
            add("list", JsonArray().apply {
                page.forEach { r ->
                    add(JsonObject().apply {
                        addProperty("robot_id", r.num("robotid"))
                        addProperty("robot_name", r.str("name"))
                        addProperty("robot_avatar", r.str("avatar"))
                        addProperty("appid", r.str("app_id"))
                        addProperty("chatid", robotChats.firstOrNull { it.str("robotid") == r.str("robotid") }?.num("id") ?: 0L)
                        add("highlight", JsonObject().apply { add("robot_name", JsonArray().apply { add(r.str("name")) }) })
                        addProperty("has_homepage", false)
                        addProperty("jump_homepage", false)
                    })
                }
            })
            addProperty("has_next", offset + page.size < found.size)
            addProperty("next_offset", offset + page.size)
            addProperty("total", found.size)
        }
    }

    /**
     * The company's service seats (seed `seats.list`, kept by MsgExtServer) whose name holds `name` (SearchSeatsResp),
     * `limit` from `offset`: in p2p those the user has a chat with (a chat naming its seat_id), in seats all of them.
     */
    private fun seats(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["name"].orEmpty()
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 50
        val all = state.getAsJsonObject("seats")?.getAsJsonArray("list")?.map { it.asJsonObject }.orEmpty()
        val found = all.filter { keyword.isNotEmpty() && it.str("name").contains(keyword) }
        fun chatOf(s: JsonObject) = mine(u).firstOrNull { it.str("seat_id") == s.str("id") }
        fun section(items: List<JsonObject>) = JsonObject().apply {
            addProperty("total", items.size)
            add("list", JsonArray().apply {
                items.drop(offset).take(limit).forEach { s ->
                    add(JsonObject().apply {
                        addProperty("id", s.str("id"))
                        addProperty("chatid", chatOf(s)?.str("id") ?: "0")
                        addProperty("name", s.str("name"))
                        addProperty("avatar", s.str("avatar"))
                        add("highlight", JsonObject().apply { add("name", JsonArray().apply { add(s.str("name")) }) })
                    })
                }
            })
        }
        return JsonObject().apply {
            add("p2p", section(found.filter { chatOf(it) != null }))
            add("seats", section(found))
        }
    }

    /**
     * Whether the user holds each cloud-docs privilege of privilege_ids (all known ones when absent): seed
     * `docPrivileges` names, per privilege, the accounts that hold it.
     */
    private fun privileges(u: JsonObject, q: Map<String, String>): JsonObject {
        val known = state.getAsJsonObject("docPrivileges") ?: JsonObject()
        val ids = q["privilege_ids"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: known.keySet().toList()
        return JsonObject().apply { ids.forEach { addProperty(it, u.str("account") in strings(known.getAsJsonArray(it))) } }
    }

    // ---------------------------------------------------------------- state and helpers

    private fun mine(u: JsonObject) = list("chats").filter { u.str("account") in strings(it.getAsJsonArray("members")) }

    private fun memberChat(id: String, u: JsonObject): JsonObject =
        mine(u).firstOrNull { it.str("id") == id } ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")

    /** The other member of a single chat. */
    private fun other(c: JsonObject, u: JsonObject): JsonObject? =
        strings(c.getAsJsonArray("members")).firstOrNull { it != u.str("account") }?.let { a -> list("users").firstOrNull { it.str("account") == a } }

    /** A group's name, or the other member's name for a single chat. */
    private fun chatName(c: JsonObject, u: JsonObject): String =
        c.str("name").ifEmpty { other(c, u)?.str("name").orEmpty() }

    private fun textOf(m: JsonObject): String? = m.getAsJsonObject("text_msg")?.str("text")

    private fun avatar() = JsonObject().apply { add("list", JsonArray()); addProperty("type", "") }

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
        private val searches = listOf("v3/search/messages", "v2/search/messages", "v3/search/chats", "v1/search/robots", "v1/search/seats")
            .map { listOf("api") + it.split('/') }

        /**
         * Whether a request is one of the search calls: a GET of the searches under /woa, of a chat's first messages
         * (api/v1/chats/{id}/messages with `order`; other reads of that path, e.g. by msg_ids, are not), or of the docs
         * privileges under /woa-app.
         */
        fun handles(path: String, method: String, query: String?): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (method != "GET") return false
            if (p.firstOrNull() == "woa-app") return p.drop(1) == listOf("api", "v1", "nativedoc", "user", "privilege")
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return api in searches || (api.size == 5 && api.take(3) == listOf("api", "v1", "chats") && api[3] != "0" &&
                api[4] == "messages" && query.orEmpty().split('&').any { it.startsWith("order=") })
        }
    }
}
