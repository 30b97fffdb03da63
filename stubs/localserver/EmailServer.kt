/*
 * The e-mail calls of the web-app module (com.velberia.kim.sdk.webapp.email, KEmailService on woa) for the local
 * replacement server, and the few pages of the mail web app they open (service `ksoemail` of the service-entry table,
 * the seed's web app `mail`). Answered from the server's state (seed.json `emailConfig`, `emails`):
 * - GET woa/api/v1/emails/permission: the user's mailbox permission (KEmailPermission {permission_code, permission_msg,
 *   app_id}): 1 when the company has the mail service (`enabled`) and the user's mailbox is activated (`activated`),
 *   2 when it is not activated yet (the kit then opens the mailbox home instead), 400415001 when the company has no
 *   mail service.
 * - GET woa/api/v1/emails/search: the user's own mails (KSearchEmailResp {items, next_page_token}) whose subject,
 *   sender or preview holds `keyword`, or, as the tab's filters send it, whose `from`/`to`/`subject`/`body` holds the
 *   value given; newest first, `pageSize` a page from the offset `page_token` names (the next page's token is handed
 *   out while a page has items). Only for an activated mailbox (else 403 emailNotActivated); no keyword: 400
 *   InvalidArgument; a token that is no offset: 400 InvalidArgument.
 * - ksoemail/m/ (the mailbox: the user's mails), ksoemail/m/read/{id} (one of the user's own mails, else 404) and
 *   ksoemail/m/write (the write page: the recipients of the chat `id` with source=chat, or only the `users` given as
 *   [{corp_id, wps_uid}], the attachment named by fname) whose form posts to ksoemail/m/send: the mail is stored in
 *   `emails` for the sender and each recipient with an activated mailbox, and is then found by their searches.
 * - GET woa/api/v1/usermapping/wpsuid?woa_uid=a,b: the chat users' mail ids [{corp_id, woa_uid, wps_uid}]
 *   (KUserIdMappingService), which the chat input's write-e-mail entry puts as `users` into the write page's address;
 *   GET woa/api/v1/usermapping/woauid?wps_user=[{wps_uid, corp_id}] the reverse, in the same shape (a chat link by
 *   mail id, user_id=, opens the chat with that user); a wps_user that is no such list: 400 InvalidArgument.
 * Refusals are the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder

internal class EmailServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val q = form(ex.requestURI.rawQuery) + (if (ex.requestMethod == "POST") form(body) else emptyMap())
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            when {
                p[0] == "woa" && p.last() == "permission" -> send(ex, 200, permission(u).toString())
                p[0] == "woa" && p.last() == "wpsuid" -> send(ex, 200, wpsUids(q["woa_uid"].orEmpty()).toString())
                p[0] == "woa" && p.last() == "woauid" -> send(ex, 200, woaUids(q["wps_user"].orEmpty()).toString())
                p[0] == "woa" -> send(ex, 200, search(u, q).toString())
                p.size == 2 -> page(ex, "收件箱", mine(u).joinToString("") { "<li><a href=\"read/${it.str("id")}\">${esc(it.str("subject"))}</a> ${esc(it.getAsJsonObject("from").str("name"))}</li>" })
                p[2] == "read" -> read(ex, u, p[3])
                p[2] == "write" -> write(ex, u, q)
                else -> sendMail(ex, u, q)
            }
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }.toString())
        }
    }

    private val config get() = state.getAsJsonObject("emailConfig") ?: JsonObject()

    private fun code(u: JsonObject): Int = when {
        config.get("enabled")?.asBoolean != true -> 400415001
        config.getAsJsonArray("activated")?.any { it.asString == u.str("account") } == true -> 1
        else -> 2
    }

    private fun permission(u: JsonObject) = JsonObject().apply {
        val code = code(u)
        addProperty("permission_code", code)
        addProperty("permission_msg", when (code) { 1 -> "邮箱已开通"; 2 -> "邮箱未激活"; else -> "企业未开通邮箱服务" })
        addProperty("app_id", config.str("appId"))
    }

    /**
     * The mail ids (UidResult [{corp_id, woa_uid, wps_uid}]) of the chat users in `woa_uid` (comma-separated), which
     * KUserIdMappingService fetches before the write page is opened for chosen members: here a user's wps uid is his
     * uid and his corp the first of `corps` he is a member of (else the company); unknown ids are left out.
     */
    private fun wpsUids(ids: String): JsonArray {
        val wanted = ids.split(',').mapNotNull { it.trim().toLongOrNull() }
        return JsonArray().apply {
            list("users").filter { it.num("uid") in wanted }.forEach { u ->
                val corp = list("corps").firstOrNull { c -> c.getAsJsonArray("members")?.any { it.asString == u.str("account") } == true }
                add(JsonObject().apply {
                    addProperty("corp_id", corp?.num("id") ?: state.getAsJsonObject("company").num("id"))
                    addProperty("woa_uid", u.num("uid"))
                    addProperty("wps_uid", u.num("uid"))
                })
            }
        }
    }

    /** The reverse of wpsUids: the asked [{wps_uid, corp_id}] that are users (of that corp, where one is named). */
    private fun woaUids(json: String): JsonArray {
        val asked = try { JsonParser.parseString(json).asJsonArray.map { it.asJsonObject } } catch (e: Exception) { throw Refused(400, "InvalidArgument", "参数错误") }
        return JsonArray().apply {
            wpsUids(asked.joinToString(",") { it.num("wps_uid").toString() }).map { it.asJsonObject }
                .filter { r -> asked.any { it.num("wps_uid") == r.num("wps_uid") && (it.num("corp_id") == 0L || it.num("corp_id") == r.num("corp_id")) } }.forEach { add(it) }
        }
    }

    /** The user's own mails, newest first. */
    private fun mine(u: JsonObject) = list("emails").filter { it.str("owner") == u.str("account") }.sortedByDescending { it.num("ctime") }

    private fun search(u: JsonObject, q: Map<String, String>): JsonObject {
        if (code(u) != 1) throw Refused(403, "emailNotActivated", "邮箱未开通")
        val keyword = q["keyword"].orEmpty()
        val fields = listOf("from", "to", "subject", "body").filter { !q[it].isNullOrEmpty() }
        if (keyword.isEmpty() && fields.isEmpty()) throw Refused(400, "InvalidArgument", "缺少搜索关键词")
        val offset = q["page_token"]?.let { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: throw Refused(400, "InvalidArgument", "page_token 无效") } ?: 0
        fun people(m: JsonObject, k: String) = (m.get(k) as? JsonArray ?: JsonArray().apply { add(m.get(k)) })
            .filter { it?.isJsonObject == true }.flatMap { listOf(it.asJsonObject.str("name"), it.asJsonObject.str("email_address")) }
        fun text(m: JsonObject, field: String) = when (field) {
            "from", "to" -> people(m, field)
            "body" -> listOf(m.str("body_preview"))
            else -> listOf(m.str(field))
        }
        val hits = mine(u).filter { m ->
            (keyword.isEmpty() || listOf("subject", "from", "body").any { f -> text(m, f).any { it.contains(keyword, true) } }) &&
                fields.all { f -> text(m, f).any { it.contains(q[f]!!, true) } }
        }
        val size = config.get("pageSize")?.asInt ?: 20
        val page = hits.drop(offset).take(size)
        return JsonObject().apply {
            add("items", JsonArray().apply { page.forEach { add(item(it)) } })
            if (page.isNotEmpty()) addProperty("next_page_token", (offset + page.size).toString())
        }
    }

    /** A mail as the search cell shows it (KEmailContent); its link opens it in the mail web app. */
    private fun item(m: JsonObject) = JsonObject().apply {
        for (k in listOf("id", "subject", "body_preview", "ctime", "from", "has_attachments", "is_read")) m.get(k)?.let { add(k, it) }
        addProperty("is_draft", false)
        addProperty("is_flag", false)
        addProperty("link", "ksoxz://app.example/webapp?app_id=${config.str("appId")}&url=" + URLEncoder.encode("${server.url}ksoemail/m/read/${m.str("id")}", "UTF-8"))
    }

    private fun read(ex: HttpExchange, u: JsonObject, id: String) {
        val m = mine(u).firstOrNull { it.str("id") == id } ?: throw Refused(404, "mailNotExists", "邮件不存在")
        page(ex, m.str("subject"), "<p>发件人：${esc(m.getAsJsonObject("from").str("name"))}</p><p>${esc(m.str("body_preview"))}</p>")
    }

    /** The write page: To holds the chat's other members with an address (or the users given), the file attached. */
    private fun write(ex: HttpExchange, u: JsonObject, q: Map<String, String>) {
        val uids = q["users"]?.let { JsonParser.parseString(it).asJsonArray.map { e -> e.asJsonObject.num("wps_uid") } }
        val members = if (q["source"] == "chat") list("chats").firstOrNull { it.str("id") == q["id"] }?.getAsJsonArray("members")?.map { it.asString }.orEmpty() else emptyList()
        val to = list("users").filter { it.str("account") != u.str("account") && it.str("email").isNotEmpty() &&
            (if (uids != null) it.num("uid") in uids else it.str("account") in members) }.joinToString(";") { it.str("email") }
        page(ex, "写邮件", "<form method=\"post\" action=\"send\"><input name=\"to\" value=\"${esc(to)}\"><input name=\"subject\">" +
            "<textarea name=\"body\"></textarea><input type=\"hidden\" name=\"fname\" value=\"${esc(q["fname"].orEmpty())}\">" +
            "<p>附件：${esc(q["fname"].orEmpty())}</p><button>发送</button></form>")
    }

    /** Stores the mail for the sender and for each recipient (by address) whose mailbox is activated. */
    private fun sendMail(ex: HttpExchange, u: JsonObject, q: Map<String, String>) {
        if (code(u) != 1) throw Refused(403, "emailNotActivated", "邮箱未开通")
        val to = q["to"].orEmpty().split(';', ',').map { it.trim() }.filter { it.isNotEmpty() }
        if (to.isEmpty()) throw Refused(400, "InvalidArgument", "缺少收件人")
        val mails = state.getAsJsonArray("emails") ?: JsonArray().also { state.add("emails", it) }
        val owners = listOf(u.str("account")) + list("users").filter { it.str("email") in to && code(it) == 1 }.map { it.str("account") }
        owners.distinct().forEach { owner ->
            mails.add(JsonObject().apply {
                addProperty("id", "mail-${mails.size() + 1}")
                addProperty("owner", owner)
                addProperty("subject", q["subject"].orEmpty())
                add("from", JsonObject().apply { addProperty("name", u.str("name")); addProperty("email_address", u.str("email")) })
                add("to", JsonArray().apply { to.forEach { a -> add(JsonObject().apply { addProperty("email_address", a) }) } })
                addProperty("ctime", System.currentTimeMillis() / 1000)
                addProperty("body_preview", q["body"].orEmpty())
                addProperty("has_attachments", !q["fname"].isNullOrEmpty())
                addProperty("is_read", owner == u.str("account"))
            })
        }
        page(ex, "已发送", "<p>邮件已发送</p>")
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    companion object {
        /** A posted form's fields, and a plain HTML page (also the calendar web app's, RiliServer). */
        internal fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

        internal fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        internal fun page(ex: HttpExchange, title: String, body: String) =
            send(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h3>${esc(title)}</h3>$body</body></html>", "text/html; charset=utf-8")

        internal fun send(ex: HttpExchange, status: Int, text: String, type: String = "application/json; charset=utf-8") {
            val bytes = text.toByteArray()
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }

        /**
         * GET woa/api/v1/emails/permission|search, GET woa/api/v1/usermapping/wpsuid|woauid, and the mail web app's pages
         * under ksoemail/m/ (POST send).
         */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p == listOf("woa", "api", "v1", "usermapping", "wpsuid") || p == listOf("woa", "api", "v1", "usermapping", "woauid")) return method == "GET"
            if (p.size == 5 && p.take(4) == listOf("woa", "api", "v1", "emails")) return method == "GET" && p[4] in listOf("permission", "search")
            if (p.take(2) != listOf("ksoemail", "m")) return false
            return (method == "GET" && (p.size == 2 || (p.size == 3 && p[2] == "write") || (p.size == 4 && p[2] == "read"))) ||
                (method == "POST" && p.size == 3 && p[2] == "send")
        }
    }
}
