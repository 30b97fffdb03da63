/*
 * The notes calls of the chat kit's notes module (com.velberia.kim.sdk.note, service woa-app) for the local replacement
 * server: TaskCenterServer hands it the requests under its paths. Answered from the server's state (seed.json): each
 * user's notebooks and the notes in them (name, text, top setting, normal or in the recycle bin, the users they are
 * shared with, read or write). It lists a notebook's notes by status in pages, creates, sticks, renames, moves to and
 * restores from the recycle bin, deletes for good (one or the whole bin), lists the notes shared with the user and lets
 * them leave one, answers a note file's permission, serves a note's page (the note detail's web view: shown, and edited
 * by its owner or a writer) and saves chat messages as a new note (text messages only; the others are named back unless
 * the user confirms). A user with no notebook has not been opened for notes and is refused as userNotCert; the account
 * service's real-name certification opens him (his first notebook).
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

internal class NoteServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val q = form(ex.requestURI.rawQuery)
        val bytes = ex.requestBody.readBytes()
        if (p.firstOrNull() == "note") return notePage(ex, user, p.last(), String(bytes, Charsets.UTF_8))
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val book = books(u).firstOrNull() ?: throw Refused(403, "userNotCert", "未开通协作笔记")
            val body by lazy { JsonParser.parseString(String(bytes, Charsets.UTF_8).ifEmpty { "{}" }).asJsonObject }
            val m = ex.requestMethod
            val answer: JsonElement = when {
                p == listOf("api", "v1", "notebooks") && m == "GET" -> page(books(u).map { bookItem(it, u) }, q)
                p == listOf("api", "v1", "notes") && m == "GET" -> {
                    val bookId = q["bookid"]?.toLongOrNull() ?: 0L
                    if (bookId != 0L && books(u).none { it.num("id") == bookId }) throw Refused(403, "permissionDenied", "没有权限")
                    val status = q["status"]?.toLongOrNull() ?: 0L
                    val order = if (q["orderby"] == "ctime") "ctime" else "mtime"
                    val found = mine(u).filter { (bookId == 0L || it.num("bookid") == bookId) && it.num("status") == status }
                        .sortedWith(compareByDescending<JsonObject> { it.num("setting") }.thenByDescending { it.num(order) })
                    page(found.map { bean(it) }, q)
                }
                p == listOf("api", "v1", "notes") && m == "POST" && q["from"] == "messages" -> saveMessages(u, book, body)
                p == listOf("api", "v1", "notes") && m == "POST" -> {
                    // bookid 0 (a page that has not looked its notebook up) is the user's first notebook
                    val target = body.num("bookid").takeIf { it != 0L }?.let { id -> books(u).firstOrNull { it.num("id") == id } }
                        ?: if (body.num("bookid") == 0L) book else throw Refused(403, "permissionDenied", "没有权限")
                    JsonObject().apply { add("info", bean(newNote(target, "无标题笔记", ""))) }
                }
                p == listOf("api", "v1", "notes") && m == "DELETE" -> {
                    mine(u).filter { it.num("status") == 1L }.forEach { state.getAsJsonArray("notes").remove(it) }
                    ok()
                }
                p.size == 4 && p.take(3) == listOf("api", "v1", "notes") && m == "GET" ->
                    JsonObject().apply { add("data", bean(readable(p[3], u))) }
                p.size == 4 && p.take(3) == listOf("api", "v1", "notes") && m == "PUT" -> {
                    val n = own(p[3], u)
                    val status = body.get("status")?.asLong ?: n.num("status")
                    val setting = body.get("setting")?.asLong ?: n.num("setting")
                    if (status !in 0L..1L || setting !in 0L..1L) throw Refused(400, "InvalidArgument", "参数错误")
                    n.addProperty("status", status)
                    n.addProperty("setting", setting)
                    body.str("name").takeIf { it.isNotBlank() }?.let { n.addProperty("name", it) }
                    JsonObject().apply { addProperty("mtime", touch(n)) }
                }
                p.size == 4 && p.take(3) == listOf("api", "v1", "notes") && m == "DELETE" -> {
                    val n = own(p[3], u)
                    if (n.num("status") != 1L) throw Refused(400, "noteNotInRecycle", "笔记不在回收站中")
                    state.getAsJsonArray("notes").remove(n)
                    ok()
                }
                p == listOf("api", "v1", "share", "notes") && m == "GET" ->
                    page(list("notes").filter { it.num("status") == 0L && shareOf(it, u) != null }
                        .sortedByDescending { it.num("mtime") }.map { bean(it) }, q)
                p.size == 5 && p.take(4) == listOf("api", "v1", "share", "notes") && m == "DELETE" -> {
                    val n = list("notes").firstOrNull { it.str("id") == p[4] && shareOf(it, u) != null }
                        ?: throw Refused(404, "noteNotExist", "笔记不存在")
                    n.getAsJsonObject("shares").remove(u.str("account"))
                    ok()
                }
                p.size == 4 && p.take(3) == listOf("api", "v1", "files") && m == "GET" -> {
                    val n = list("notes").firstOrNull { it.str("file_id") == p[3] } ?: throw Refused(404, "fileNotExists", "文件不存在")
                    val permission = permission(n, u) ?: throw Refused(403, "permissionDenied", "没有权限")
                    JsonObject().apply { addProperty("user_permission", permission) }
                }
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, "application/json; charset=utf-8",
                gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- messages to a note

    /**
     * Saves chat messages as a new note in the user's notebook: only text messages of the chat (one the user is in) can
     * be saved; when some cannot, they are named back (SOME_NOT_SUPPORT) unless the request is checked, and when none
     * can, nothing is saved (NOT_SUPPORT). The note's text is each message's sender, time and text, oldest first.
     */
    private fun saveMessages(u: JsonObject, book: JsonObject, body: JsonObject): JsonObject {
        val chat = list("chats").firstOrNull { it.num("id") == body.num("chat_id") && u.str("account") in strings(it.getAsJsonArray("members")) }
            ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
        val ids = body.getAsJsonArray("message_ids")?.map { it.asLong }.orEmpty()
        if (ids.isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
        val found = ids.associateWith { id -> list("messages").firstOrNull { it.num("chat_id") == chat.num("id") && it.num("msg_id") == id } }
        val unsupported = found.filter { (_, msg) -> msg == null || msg.str("msg_type") != "kim-text" }.keys
        val result = JsonObject()
        if (unsupported.size == ids.size) return result.apply { addProperty("result", "NOT_SUPPORT") }
        if (unsupported.isNotEmpty() && body.get("check")?.asBoolean != true) return result.apply {
            addProperty("result", "SOME_NOT_SUPPORT")
            add("msg_ids", JsonArray().apply { unsupported.forEach { add(it) } })
        }
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val text = found.values.filterNotNull().filter { it.str("msg_type") == "kim-text" }.sortedBy { it.num("seq") }.joinToString("\n\n") { msg ->
            val sender = list("users").firstOrNull { it.str("uid") == msg.str("sender") }?.str("name").orEmpty()
            "$sender ${time.format(Date(msg.num("ctime")))}\n${msg.getAsJsonObject("text_msg")?.str("text").orEmpty()}"
        }
        val name = chat.str("name").ifEmpty {
            strings(chat.getAsJsonArray("members")).firstOrNull { it != u.str("account") }
                ?.let { a -> "与" + list("users").firstOrNull { it.str("account") == a }?.str("name").orEmpty() }.orEmpty()
        } + "的聊天记录"
        val n = newNote(book, name, text)
        return result.apply {
            addProperty("result", "ok")
            add("data", bean(n))
            addProperty("preview_url", server.woaServer + "/woa-app/note/share/" + n.str("noteid"))
        }
    }

    // ---------------------------------------------------------------- the note's page

    /**
     * The note detail's web page: the note's name and text; its owner and writers get a form that saves both (POST to
     * the same address, answered by the page again). Others, and notes in the recycle bin, get no note.
     */
    private fun notePage(ex: HttpExchange, u: JsonObject?, noteId: String, body: String) {
        val n = list("notes").firstOrNull { it.str("noteid") == noteId && it.num("status") == 0L }
            ?: return send(ex, 404, HTML, page("笔记", "<p>笔记不存在或已删除</p>"))
        val permission = u?.let { permission(n, it) } ?: return send(ex, 403, HTML, page("笔记", "<p>没有权限查看该笔记</p>"))
        if (ex.requestMethod == "POST") {
            if (permission != "write") return send(ex, 403, HTML, page(n.str("name"), "<p>没有权限编辑该笔记</p>"))
            val f = form(body)
            f["name"]?.takeIf { it.isNotBlank() }?.let { n.addProperty("name", it.trim()) }
            f["content"]?.let { n.addProperty("content", it) }
            touch(n)
        }
        val text = if (permission == "write") {
            "<form method=\"post\"><p><input name=\"name\" value=\"${esc(n.str("name"))}\"></p>" +
                "<p><textarea name=\"content\" rows=\"12\">${esc(n.str("content"))}</textarea></p>" +
                "<p><button type=\"submit\">保存</button></p></form>"
        } else {
            "<h3>${esc(n.str("name"))}</h3><pre>${esc(n.str("content"))}</pre>"
        }
        send(ex, 200, HTML, page(n.str("name"), text))
    }

    private fun page(title: String, body: String) = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>${esc(title)}</title></head><body>$body</body></html>"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    // ---------------------------------------------------------------- state and helpers

    private fun books(u: JsonObject) = list("notebooks").filter { it.str("owner") == u.str("account") }

    /** Opens the user for notes once the account service has certified him: his first notebook, unless he has one. */
    fun open(u: JsonObject) {
        if (books(u).isNotEmpty()) return
        state.getAsJsonArray("notebooks").add(JsonObject().apply {
            addProperty("id", (list("notebooks").maxOfOrNull { it.num("id") } ?: 0L) + 1)
            addProperty("owner", u.str("account"))
            addProperty("name", "我的笔记")
            addProperty("ctime", System.currentTimeMillis())
        })
    }

    private fun mine(u: JsonObject): List<JsonObject> {
        val ids = books(u).map { it.num("id") }
        return list("notes").filter { it.num("bookid") in ids }
    }

    private fun owner(n: JsonObject): JsonObject? = list("notebooks").firstOrNull { it.num("id") == n.num("bookid") }
        ?.let { b -> list("users").firstOrNull { it.str("account") == b.str("owner") } }

    /** The user's share of another's note ("read" or "write"), null when not shared with them. */
    private fun shareOf(n: JsonObject, u: JsonObject): String? =
        n.getAsJsonObject("shares")?.get(u.str("account"))?.asString?.takeIf { owner(n)?.str("account") != u.str("account") }

    private fun permission(n: JsonObject, u: JsonObject): String? =
        if (owner(n)?.str("account") == u.str("account")) "write" else shareOf(n, u)

    private fun own(id: String, u: JsonObject): JsonObject =
        mine(u).firstOrNull { it.str("id") == id } ?: if (list("notes").any { it.str("id") == id }) throw Refused(403, "permissionDenied", "没有权限")
        else throw Refused(404, "noteNotExist", "笔记不存在")

    private fun readable(id: String, u: JsonObject): JsonObject =
        list("notes").firstOrNull { it.str("id") == id && permission(it, u) != null } ?: throw Refused(404, "noteNotExist", "笔记不存在")

    private fun newNote(book: JsonObject, name: String, content: String): JsonObject {
        val now = System.currentTimeMillis()
        val n = JsonObject().apply {
            addProperty("id", (list("notes").maxOfOrNull { it.num("id") } ?: 0L) + 1)
            addProperty("noteid", "n" + UUID.randomUUID().toString().replace("-", "").take(10))
            addProperty("bookid", book.num("id"))
            addProperty("file_id", (list("notes").maxOfOrNull { it.num("file_id") } ?: 0L) + 1)
            addProperty("name", name)
            addProperty("content", content)
            addProperty("ctime", now)
            addProperty("mtime", now)
            addProperty("setting", 0)
            addProperty("status", 0)
            add("shares", JsonObject())
        }
        state.getAsJsonArray("notes").add(n)
        return n
    }

    /** A change's time: now, and always after the note's last one. */
    private fun touch(n: JsonObject): Long = maxOf(System.currentTimeMillis(), n.num("mtime") + 1).also { n.addProperty("mtime", it) }

    /** A stored note as the client's NotesBean. */
    private fun bean(n: JsonObject) = JsonObject().apply {
        listOf("id", "bookid", "file_id", "ctime", "mtime", "setting", "status").forEach { addProperty(it, n.num(it)) }
        addProperty("top", n.num("setting"))
        addProperty("name", n.str("name"))
        addProperty("noteid", n.str("noteid"))
        addProperty("userid", owner(n)?.num("uid") ?: 0L)
        addProperty("compid", state.getAsJsonObject("company").num("id"))
    }

    private fun bookItem(b: JsonObject, u: JsonObject) = JsonObject().apply {
        addProperty("id", b.num("id"))
        addProperty("name", b.str("name"))
        addProperty("ctime", b.num("ctime"))
        addProperty("mtime", b.num("ctime"))
        addProperty("userid", u.num("uid"))
        addProperty("compid", state.getAsJsonObject("company").num("id"))
    }

    /** A page of items (NotesListResponse): count items from offset, and where the next page starts. */
    private fun page(items: List<JsonObject>, q: Map<String, String>): JsonObject {
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: items.size
        val page = items.drop(offset).take(count)
        return JsonObject().apply {
            add("list", JsonArray().apply { page.forEach { add(it) } })
            addProperty("has_next", offset + page.size < items.size)
            addProperty("next_offset", offset + page.size)
        }
    }

    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, type: String, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val HTML = "text/html; charset=utf-8"

        /** Whether a request path is one of the notes calls or a note's page (under /woa-app). */
        fun handles(path: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa-app") return false
            val api = p.drop(1)
            return api == listOf("api", "v1", "notebooks") || api == listOf("api", "v1", "notes") ||
                (api.size == 4 && api.take(3) == listOf("api", "v1", "notes")) ||
                api == listOf("api", "v1", "share", "notes") || (api.size == 5 && api.take(4) == listOf("api", "v1", "share", "notes")) ||
                (api.size == 4 && api.take(3) == listOf("api", "v1", "files") && api[3].all { it.isDigit() }) ||
                (api.size == 3 && api.take(2) == listOf("note", "share")) || (api.size == 4 && api.take(3) == listOf("note", "share", "s"))
        }
    }
}
