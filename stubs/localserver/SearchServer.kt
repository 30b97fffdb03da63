/*
 * The search calls of the chat kit's search module (com.velberia.kim.sdk.search, service woa) for the local replacement
 * server: TaskCenterServer hands it the requests under its paths. Answered from the server's state (seed.json): the
 * stored messages (ChatMsg JSON) whose text holds the keyword, grouped by chat, across the user's chats (global search)
 * or in one of them (search in a chat); the user's group chats by name and the users by name (contacts, with their
 * single chat); the oldest messages of a chat. Only chats the user is a member of are searched.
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
                api == listOf("api", "v3", "search", "chats") && ex.requestMethod == "GET" -> chats(u, q)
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
     * Text messages holding the keyword (SearchMsgResult): in the chat search_chatid (a page of offset/count of its
     * matches, newest first), or else in all the user's chats, the chats with the newest match first, `count` chats a
     * page from the chat next_chatid on (next_chatid 0: no more). sender_id and time_from/time_to narrow the matches.
     */
    private fun messages(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["keyword"].orEmpty()
        val sender = q["sender_id"]?.toLongOrNull()?.takeIf { it > 0 }
        val from = q["time_from"]?.toLongOrNull()?.takeIf { it > 0 }
        val to = q["time_to"]?.toLongOrNull()?.takeIf { it > 0 }
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        fun matches(c: JsonObject) = list("messages").filter { m ->
            m.str("chat_id") == c.str("id") && keyword.isNotEmpty() && textOf(m)?.contains(keyword) == true &&
                (sender == null || m.num("sender") == sender) && (from == null || m.num("ctime") >= from) && (to == null || m.num("ctime") <= to)
        }.sortedByDescending { it.num("ctime") }
        val one = q["search_chatid"]?.toLongOrNull()?.takeIf { it > 0 }
        val result = JsonObject()
        val chats = JsonArray()
        if (one != null) {
            val c = memberChat(one.toString(), u)
            val found = matches(c)
            val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            if (found.isNotEmpty()) chats.add(msgChat(c, u, found.drop(offset).take(count), found.size))
            result.addProperty("next_chatid", 0)
        } else {
            val hits = mine(u).map { it to matches(it) }.filter { it.second.isNotEmpty() }
                .sortedByDescending { it.second.first().num("ctime") }
            val start = q["next_chatid"]?.toLongOrNull()?.takeIf { it > 0 }
                ?.let { id -> hits.indexOfFirst { it.first.num("id") == id }.coerceAtLeast(0) } ?: 0
            val page = hits.drop(start).take(count)
            page.forEach { (c, found) -> chats.add(msgChat(c, u, found, found.size)) }
            result.addProperty("next_chatid", hits.getOrNull(start + count)?.first?.num("id") ?: 0L)
        }
        result.addProperty("current_total", chats.size())
        result.addProperty("next_seq", 0)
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

    /** A stored message as a search hit (SearchMessage): a text's content is {text, type}, its text highlighted. */
    private fun searchMessage(m: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", m.num("msg_id"))
        addProperty("sender", m.num("sender"))
        addProperty("chatid", m.num("chat_id"))
        addProperty("type", 0)
        addProperty("ctime", m.num("ctime"))
        addProperty("seq", m.num("seq"))
        add("content", JsonObject().apply { addProperty("text", textOf(m)); addProperty("type", "plainText") })
        add("highlight", JsonObject().apply { add("text", JsonArray().apply { add(textOf(m)) }) })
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
        /** Whether a request path is one of the search calls (under /woa). */
        fun handles(path: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return api == listOf("api", "v3", "search", "messages") || api == listOf("api", "v3", "search", "chats") ||
                (api.size == 5 && api.take(3) == listOf("api", "v1", "chats") && api[3] != "0" && api[4] == "messages")
        }
    }
}
