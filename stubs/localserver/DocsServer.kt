/*
 * The cloud-docs calls of the chat kit's docs module (com.velberia.kim.sdk.docs, service woa) for the local replacement
 * server: TaskCenterServer hands it the requests under its paths. Answered from the server's state (seed.json):
 * uploading a chat file to cloud docs (the request for an upload place, the upload itself to the server's store, the
 * check and the commit that make it a cloud document, or, sent automatically, a docs card message in the chat), the
 * doc-assistant's notices (each new one also a message of the user's doc-assistant chat; unprocessed ones in pages, one
 * or all marked processed), the file types
 * the AI summary reads, a shared document's AI summary (streamed from its stored content), the document SDK's settings,
 * the company drive's privileges (AirPage, DB sheet, ProcessOn), a shared document's details by its link or in a chat,
 * and the card of a document link in a chat's text (POST api/v1/linkinfo/card, by the company's link templates: the document).
 * For the docs pages (service woa-app, api/v1/nativedoc): the recent list and its read records, the user's own space and
 * team spaces with their folders and files (teams and folders created, new empty documents of the "+" sheet's types, files
 * renamed and deleted, an image's preview with a one-time address of its bytes), stars, tags and
 * their files, files shared with or by the user, searching documents by name, sharing a document (its link's permission,
 * range and validity period, its collaborators: users and chats, each with a permission; cancelled or left) and a team
 * space's details, members, admins, invitation and settings (also dissolved or left). On woa also: the user's chat files
 * (file messages and docs cards of the user's chats, removed from the list per user), the roaming list a document is
 * picked from for a chat, a document shared into chats as docs cards, cloud documents sent into a chat as docs cards or
 * collected into the user's favourites (api/v1/chats/{chat}/files), and the drive's star. For a docs card: its summary
 * (the link's state and the reader's role in the chat), the roles a manager of the document gives the chat's members, the
 * higher roles the others apply for (a notice to its creator in his doc assistant, a task message with the buttons approve and reject, whose answer, approve or reject, makes
 * the applicant a collaborator with that role or not, and tells the applicant), and its download (also a visible document's own, from the store); and a note's
 * details by its share id, from the notes the notes module keeps. A free-auth link (api/v1/session/authcode/url, cb a page
 * of this server): a one-time link that, loaded without cookies, signs the browser in as the user (a new wps_sid session)
 * and redirects to cb; a used code is refused. The doc picker page (woa page/mobile/doc_selector) the chat's docs button
 * opens: the documents the user sees, each handed to the page's bridge when tapped. The AI docs home (kdocs wiki/home), which
 * the docs home's AI-doc tile opens in the web app aidocs, is a stand-in page for the signed-in user.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.CustomizeMsg
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID

internal class DocsServer(private val server: TaskCenterServer, private val state: JsonObject, private val sids: MutableMap<String, String>) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val bytes = ex.requestBody.readBytes()
        try {
            if (p.firstOrNull() == STORE && p.getOrNull(1) == AVATAR) return avatar(ex, p.getOrNull(2)?.toLongOrNull() ?: 0L)
            if (p.firstOrNull() == STORE && p.getOrNull(1) == DOWNLOAD) return download(ex, p.getOrNull(2).orEmpty())
            if (p.firstOrNull() == STORE) return store(ex, p.getOrNull(1).orEmpty(), bytes)
            if (p.size == 4 && p.take(3) == AUTH_PAGE) return authCodeLogin(ex, p[3])
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            if (p == SELECTOR_PAGE && ex.requestMethod == "GET") return selectorPage(ex, u)
            if (p == AI_DOCS_PAGE && ex.requestMethod == "GET") return aiDocsPage(ex)
            val body by lazy { JsonParser.parseString(String(bytes, Charsets.UTF_8).ifEmpty { "{}" }).asJsonObject }
            val api = p.drop(1)
            if (isSummary(api) && ex.requestMethod == "POST") return summary(ex, visibleFile(api[5].toLongOrNull() ?: 0L, u), u)
            val answer: JsonElement = if (p.first() == "woa-app") nativeDoc(ex.requestMethod, api.drop(3), q, u) { body } else when {
                api == listOf("api", "v1", "conf", "fpsdk") -> JsonObject().apply { add("fpsdk", config().get("fpsdk")) }
                // the company drive's switches (AirPage, DB sheet, ProcessOn), which the module keeps on connect
                api == listOf("api", "v1", "drive", "privileges") -> config().getAsJsonObject("drivePrivileges")
                api == listOf("api", "v2", "gpt", "assistants", "doc_reader") -> JsonObject().apply {
                    add("assistant", JsonObject().apply {
                        add("file_upload", JsonObject().apply { add("file_types", config().get("aiFileTypes")) })
                    })
                }
                api.size == 4 && api.take(3) == listOf("api", "v1", "linkfiles") -> shareInfo(fileByLink(api[3]), u)
                // a link of the company's templates in a chat's text, as a card (KServerRecognizeHandler)
                api == listOf("api", "v1", "linkinfo", "card") && ex.requestMethod == "POST" -> linkCard(body, u)
                api.size == 6 && api.take(3) == listOf("api", "v1", "chats") && api.drop(4) == listOf("file", "permission") -> {
                    memberChat(api[3], u)
                    // a document of the chat, or one of the user's own to share into it (picked from the recent list)
                    val file = files().firstOrNull { it.str("id") == q["fileid"] && (api[3] in strings(it.getAsJsonArray("chats")) || visible(it, u)) }
                        ?: throw Refused(404, "fileNotExists", "文件不存在")
                    JsonObject().apply { add("successes", shareInfo(file, u)) }
                }
                // uploading a chat file: automatically with the message (chat) or later for a sent message (chat, msg)
                api.size == 6 && api.take(3) == listOf("api", "v2", "chats") && api.drop(4) == listOf("clouddocs", "upload") && ex.requestMethod == "PUT" ->
                    uploadPlace(memberChat(api[3], u), null, u, body)
                api.size == 7 && api.take(3) == listOf("api", "v2", "chats") && api[4] == "messages" && api[6] == "upload" && ex.requestMethod == "PUT" -> {
                    val c = memberChat(api[3], u)
                    uploadPlace(c, fileMessage(c, api[5]), u, body)
                }
                api.size == 6 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "clouddocs" && ex.requestMethod == "PUT" ->
                    sendCloudDoc(memberChat(api[3], u), api[5], u, body)
                api.size == 8 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "messages" && api[6] == "clouddocs" && api[7] == "precheck" -> {
                    val c = memberChat(api[3], u)
                    val m = fileMessage(c, api[5])
                    if (uploads().any { it.str("msg_id") == m.str("msg_id") && it.str("owner") == u.str("account") && it.str("state") == "committed" }) {
                        throw Refused(409, "fileAlreadyUploaded", "文件已上传到云文档")
                    }
                    if ((q["size"]?.toLongOrNull() ?: 0L) > config().num("maxUploadSize")) throw Refused(400, "fileSizeTooLarge", "文件过大")
                    val group = q["group_id"]?.toLongOrNull()?.takeIf { it > 0 } ?: u.num("uid")
                    if (duplicated(group, q["parent_id"]?.toLongOrNull() ?: 0L, q["file_name"].orEmpty())) {
                        throw Refused(409, "fileNameDuplicated", "文件名重复")
                    }
                    ok()
                }
                api.size == 8 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "messages" && api[6] == "clouddocs" && api[7] == "update" && ex.requestMethod == "POST" -> {
                    val c = memberChat(api[3], u)
                    commit(fileMessage(c, api[5]), u, body)
                }
                // the doc assistant's notices to the user
                api == listOf("api", "v1", "docapp", "chat", "messages", "unprocess") -> {
                    val open = notices(u, q["chat_id"]).filter { !it.bool("processed") }.sortedBy { it.num("seq") }
                    val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
                    val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                    val page = open.drop(offset).take(count)
                    JsonObject().apply {
                        add("msgs", JsonArray().apply { page.forEach { add(noticeMessage(it)) } })
                        addProperty("next_offset", offset + page.size)
                        addProperty("has_next", offset + page.size < open.size)
                    }
                }
                api == listOf("api", "v1", "docapp", "chat", "messages", "operation") && ex.requestMethod == "PUT" -> {
                    if (q["status"] != "processed") throw Refused(400, "InvalidArgument", "参数错误")
                    val n = notices(u, q["chat_id"]).firstOrNull { it.str("msg_id") == q["msg_id"] } ?: throw Refused(404, "msgNotExists", "消息不存在")
                    n.addProperty("processed", true)
                    ok()
                }
                api == listOf("api", "v1", "docapp", "chat", "messages", "operation", "all") && ex.requestMethod == "POST" -> {
                    notices(u, body.str("chat_id")).forEach { it.addProperty("processed", true) }
                    ok()
                }
                // the user's chat files (files sent in the user's chats, as files or as cloud-docs cards), removed one by one
                api == listOf("api", "v1", "mine", "files") && ex.requestMethod == "GET" -> {
                    val all = chatFiles(u)
                    val next = q["next_seq"]?.toLongOrNull() ?: 0L
                    val rest = all.filter { next <= 0 || it.num("msg_id") < next }
                    val page = rest.take(q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20)
                    JsonObject().apply {
                        add("files", JsonArray().apply { page.forEach { add(chatFile(it)) } })
                        addProperty("next_seq", if (rest.size > page.size) page.last().num("msg_id") else 0L)
                    }
                }
                api.size == 5 && api.take(4) == listOf("api", "v1", "mine", "files") && ex.requestMethod == "DELETE" -> {
                    val m = chatFiles(u).firstOrNull { it.str("msg_id") == api[4] } ?: throw Refused(404, "fileNotExists", "文件不存在")
                    state.getAsJsonArray("docChatFileRemovals").add(JsonObject().apply {
                        addProperty("owner", u.str("account")); addProperty("msg_id", m.num("msg_id"))
                    })
                    ok()
                }
                // the documents the user opened lately (the same records as the recent list, mtime in milliseconds), to pick one for a chat
                api == listOf("api", "v1", "roaming") -> JsonArray().apply {
                    recent(u).drop(q["offset"]?.toIntOrNull() ?: 0).take(q["count"]?.toIntOrNull() ?: 20).forEach { (f, r) ->
                        add(JsonObject().apply {
                            addProperty("fileid", f.num("id")); addProperty("size", f.num("fsize")); addProperty("mtime", r.num("atime") * 1000)
                            addProperty("name", f.str("fname")); addProperty("link_id", f.str("linkid"))
                            addProperty("link_url", link(f)); addProperty("file_src", groupName(f.num("groupid"), u))
                        })
                    }
                }
                // a cloud document shared into chats: a docs card in each chat the user is in, the others failures
                api == listOf("api", "v1", "files", "chats") && ex.requestMethod == "POST" -> {
                    val f = visibleFile(body.num("fileid"), u)
                    val successes = JsonArray()
                    val failures = JsonArray()
                    body.getAsJsonArray("chatids")?.map { it.asLong }.orEmpty().distinct().forEach { id ->
                        val c = list("chats").firstOrNull { it.num("id") == id && u.str("account") in strings(it.getAsJsonArray("members")) }
                        if (c == null) {
                            failures.add(JsonObject().apply {
                                addProperty("chatid", id); addProperty("fileid", f.num("id"))
                                addProperty("error", gson.toJson(JsonObject().apply { addProperty("result", "UserNotInThisChat") }))
                            })
                            return@forEach
                        }
                        successes.add(sendCard(f, c, u, UUID.randomUUID().toString()))
                    }
                    JsonObject().apply { add("successes", successes); add("failures", failures) }
                }
                // cloud documents (by id) sent into a chat as docs cards, or (to_favorites) collected into the user's favourites
                api.size == 5 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "files" && ex.requestMethod == "POST" -> {
                    val collect = body.bool("to_favorites")
                    val c = if (collect && api[3] == "0") null else memberChat(api[3], u)
                    val successes = JsonArray()
                    val failures = JsonArray()
                    body.getAsJsonArray("msgs")?.map { it.asJsonObject }.orEmpty().forEach { m ->
                        val id = m.getAsJsonObject("content")?.num("fileid") ?: 0L
                        // a document the user sees, or one whose link is open (a link pasted or opened by the user)
                        val f = files().firstOrNull { it.num("id") == id && (visible(it, u) || (it.str("status") == "normal" && linkLevel(it) >= 0)) }
                        if (f == null) {
                            failures.add(JsonObject().apply {
                                addProperty("chatid", c?.num("id") ?: 0L); addProperty("fileid", id); addProperty("chat_type", c?.num("type") ?: 0L)
                                addProperty("error", gson.toJson(JsonObject().apply { addProperty("result", "fileNotExists"); addProperty("msg", "文件不存在") }))
                            })
                        } else if (collect) {
                            successes.add(JsonObject().apply { addProperty("id", server.addFavorite(u, DOCS_CARD_TYPE.toInt(), shareInfo(f, u), u.num("uid"), null).num("id")) })
                        } else {
                            successes.add(sendCard(f, c!!, u, m.str("cid").ifEmpty { UUID.randomUUID().toString() }))
                        }
                    }
                    JsonObject().apply { add("successes", successes); add("failures", failures) }
                }
                // a docs card's document in its chat: the roles it gives the chat's members, set by a manager of the
                // document, applied for by the others, and its download
                api.size == 6 && api.take(3) == listOf("api", "v2", "chats") && api.drop(4) == listOf("files", "summary") && ex.requestMethod == "GET" -> {
                    val c = memberChat(api[3], u)
                    val ids = q["msg_ids"].orEmpty().split(',').map { it.trim() }
                    JsonObject().apply {
                        add("files", JsonArray().apply {
                            list("messages").filter { it.str("chat_id") == c.str("id") && it.str("msg_id") in ids }.forEach { m ->
                                val card = m.getAsJsonObject("customize_msg")?.takeIf { it.str("customize_type") == DOCS_CARD_TYPE } ?: return@forEach
                                val id = JsonParser.parseString(card.str("content")).asJsonObject.str("fileid")
                                files().firstOrNull { it.str("id") == id }?.let { add(cardSummary(m, it, c, u)) }
                            }
                        })
                    }
                }
                api.size == 8 && api.take(3) == listOf("api", "v2", "chats") && api[4] == "linkfiles" && api.drop(6) == listOf("roles", "authorizable") && ex.requestMethod == "GET" -> {
                    val f = managed(cardFile(memberChat(api[3], u), api[5]), u)
                    JsonObject().apply {
                        add("roles", JsonArray().apply {
                            roles().forEach { r ->
                                add(JsonObject().apply {
                                    addProperty("id", r.str("id")); addProperty("name", r.str("name")); addProperty("disable", level(r.str("id")) < linkLevel(f))
                                })
                            }
                        })
                    }
                }
                api.size == 7 && api.take(3) == listOf("api", "v2", "chats") && api[4] == "linkfiles" && api[6] == "role" && ex.requestMethod == "PUT" -> {
                    val c = memberChat(api[3], u)
                    val f = managed(cardFile(c, api[5]), u)
                    val id = body.str("id")
                    if (level(id) < 0 || level(id) < linkLevel(f)) throw Refused(400, "InvalidArgument", "roleId invalid")
                    (f.getAsJsonObject("chat_roles") ?: JsonObject().also { f.add("chat_roles", it) }).addProperty(c.str("id"), id)
                    ok()
                }
                api.size == 8 && api.take(3) == listOf("api", "v2", "chats") && api[4] == "linkfiles" && api.drop(6) == listOf("roles", "apply") && ex.requestMethod == "GET" -> {
                    val c = memberChat(api[3], u)
                    val f = cardFile(c, api[5])
                    val mine = level(roleIn(f, c, u))
                    JsonObject().apply {
                        add("roles", JsonArray().apply { roles().filter { level(it.str("id")) > mine }.forEach { r -> add(JsonObject().apply { addProperty("name", r.str("name")) }) } })
                        if (q["with_approver"] != "false") add("approver", JsonObject().apply {
                            val p = person(f.num("creator"))
                            add("items", JsonArray().apply {
                                add(JsonObject().apply { addProperty("id", p.str("id")); addProperty("name", p.str("name")); addProperty("avatar", p.str("avatar")) })
                            })
                            addProperty("total", 1)
                        })
                    }
                }
                api.size == 8 && api.take(3) == listOf("api", "v2", "chats") && api[4] == "linkfiles" && api.drop(6) == listOf("role", "apply") && ex.requestMethod == "POST" -> {
                    val c = memberChat(api[3], u)
                    val f = cardFile(c, api[5])
                    val r = roles().firstOrNull { it.str("name") == body.str("name") && level(it.str("id")) > level(roleIn(f, c, u)) }
                        ?: throw Refused(400, "InvalidArgument", "参数错误")
                    if (list("docRoleApplies").any { it.str("applicant") == u.str("account") && it.num("fileid") == f.num("id") && it.str("status") == "pending" }) {
                        throw Refused(409, "applyExists", "已申请，请等待审批")
                    }
                    val apply = JsonObject().apply {
                        addProperty("id", UUID.randomUUID().toString())
                        addProperty("applicant", u.str("account")); addProperty("fileid", f.num("id")); addProperty("chat_id", c.num("id"))
                        addProperty("role", r.str("id")); addProperty("remark", body.str("remark")); addProperty("approver", f.num("creator"))
                        addProperty("ctime", now()); addProperty("status", "pending")
                    }
                    state.getAsJsonArray("docRoleApplies").add(apply)
                    notify(f.num("creator"), u, "${u.str("name")} 申请《${f.str("fname")}》的${r.str("name")}权限" +
                        body.str("remark").let { if (it.isEmpty()) "" else "：$it" }, apply.str("id"))
                    ok()
                }
                // the approver's answer to an application, from the doc assistant's notice (its buttons: approve, reject):
                // approving makes the applicant a collaborator of the document with the role applied for
                api.size == 7 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "messages" && api[6] == "actions" && ex.requestMethod == "PUT" -> {
                    val n = notices(u, api[3]).firstOrNull { it.str("msg_id") == api[5] } ?: throw Refused(404, "msgNotExists", "消息不存在")
                    val a = list("docRoleApplies").firstOrNull { it.str("id") == n.str("apply") } ?: throw Refused(400, "InvalidArgument", "参数错误")
                    if (a.str("status") != "pending") throw Refused(409, "applyHandled", "申请已处理")
                    val action = body.str("action")
                    if (action != "approve" && action != "reject") throw Refused(400, "InvalidArgument", "参数错误")
                    val f = managed(files().firstOrNull { it.num("id") == a.num("fileid") && it.str("status") == "normal" } ?: throw Refused(404, "fileNotExists", "文件不存在"), u)
                    if (action == "approve") {
                        val share = f.getAsJsonObject("share") ?: JsonObject().apply { add("members", JsonArray()); addProperty("ctime", now()) }.also { f.add("share", it) }
                        if (a.str("applicant") !in strings(share.getAsJsonArray("members"))) share.getAsJsonArray("members").add(a.str("applicant"))
                        (share.getAsJsonObject("perms") ?: JsonObject().also { share.add("perms", it) })
                            .add(a.str("applicant"), JsonObject().apply { addProperty("permission", a.str("role")); add("ext_perm_list", JsonArray()) })
                    }
                    a.addProperty("status", if (action == "approve") "approved" else "rejected")
                    n.addProperty("processed", true)
                    notify(account(a.str("applicant")).num("uid"), u, "${u.str("name")} ${if (action == "approve") "同意" else "拒绝"}了你对《${f.str("fname")}》的${roleName(a.str("role"))}权限申请", null)
                    ok()
                }
                api.size == 7 && api.take(3) == listOf("api", "v1", "chats") && api.drop(4).take(2) == listOf("clouddocs", "download") && ex.requestMethod == "GET" -> {
                    val c = memberChat(api[3], u)
                    val f = cardFile(c, api[6])
                    if (roleIn(f, c, u).isEmpty()) throw Refused(403, "permissionDenied", "没有权限")
                    downloadUrl(f, u)
                }
                api == listOf("api", "v1", "clouddocs", "download") && ex.requestMethod == "GET" -> {
                    val f = visibleFile(q["file_id"]?.toLongOrNull() ?: 0L, u)
                    if (f.str("groupid") != q["group_id"] || f.str("ftype") == "folder") throw Refused(404, "fileNotExists", "文件不存在")
                    downloadUrl(f, u)
                }
                // a note's details by its share id (or its id), for its owner and those it is shared with (state of NoteServer)
                api.size == 4 && api.take(3) == listOf("api", "v1", "notes") && ex.requestMethod == "GET" -> {
                    val n = list("notes").firstOrNull { (it.str("noteid") == api[3] || it.str("id") == api[3]) && noteReader(it, u) }
                        ?: throw Refused(404, "noteNotExist", "笔记不存在")
                    JsonObject().apply { add("data", noteBean(n)); addProperty("result", "ok") }
                }
                api == listOf("api", "v1", "drive", "files", "star") && ex.requestMethod == "GET" -> starState(q["fileids"].orEmpty(), u)
                api == listOf("api", "v1", "drive", "files", "star") && ex.requestMethod == "POST" -> star(body, u)
                api == AUTH_URL && ex.requestMethod == "GET" -> authCodeUrl(q["cb"].orEmpty(), u)
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- the doc picker page

    /**
     * The picker page (KDocsConfig.fileSelectorUrl) the chat's docs button opens in the browser: the documents the user
     * sees, newest first; tapping one hands it to the page's `woa` bridge (JsBridgeWithSelector.select), which ends the
     * page with the document's id and type.
     */
    private fun selectorPage(ex: HttpExchange, u: JsonObject) {
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")
        val items = files().filter { visible(it, u) && it.str("ftype") != "folder" }.sortedByDescending { mtime(it) }.joinToString("") { f ->
            val pick = gson.toJson(JsonObject().apply {
                addProperty("eventName", "web_cloud_finder"); addProperty("result", "success")
                add("data", JsonObject().apply { addProperty("id", f.num("id")); addProperty("yunfiletype", f.str("fname").substringAfterLast('.', "")) })
            })
            "<li><a href=\"javascript:void(0)\" data-select=\"${esc(pick)}\" onclick=\"woa.select(this.dataset.select)\">${esc(f.str("fname"))}</a></li>"
        }
        val bytes = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>选择云文档</title></head><body><ul>$items</ul></body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The AI docs home (kdocs wiki/home) that the docs home's AI-doc tile opens: that service is not on this machine. */
    private fun aiDocsPage(ex: HttpExchange) = EmailServer.page(ex, "AI 文档", "<p>AI 文档（文档提问）服务不在本机，此页是本地服务器的替代页。</p>")

    // ---------------------------------------------------------------- free-auth links

    /** A one-time link of this server that signs in as the user and goes on to cb, which must be a page of this server. */
    private fun authCodeUrl(cb: String, u: JsonObject): JsonObject {
        if (!cb.startsWith(server.woaServer + "/")) throw Refused(400, "InvalidArgument", "参数错误")
        val code = UUID.randomUUID().toString().replace("-", "")
        list(AUTH_CODES)
        state.getAsJsonArray(AUTH_CODES).add(JsonObject().apply {
            addProperty("code", code); addProperty("account", u.str("account")); addProperty("cb", cb); addProperty("used", false)
        })
        return JsonObject().apply { addProperty("url", server.woaServer + "/" + AUTH_PAGE.joinToString("/") + "/" + code) }
    }

    /** Loads a free-auth link: once only, a new session cookie (as the account login sets it) and the redirect to cb. */
    private fun authCodeLogin(ex: HttpExchange, code: String) {
        val c = list(AUTH_CODES).firstOrNull { it.str("code") == code && !it.bool("used") } ?: throw Refused(403, "authCodeInvalid", "链接已失效")
        c.addProperty("used", true)
        val sid = UUID.randomUUID().toString().replace("-", "")
        sids[sid] = c.str("account")
        ex.responseHeaders.add("Set-Cookie", "wps_sid=$sid; Path=/")
        ex.responseHeaders.add("Location", c.str("cb"))
        ex.sendResponseHeaders(302, -1)
    }

    // ---------------------------------------------------------------- uploads

    /**
     * A place to upload a chat file to: the server's store, to be sent there with PUT; the upload is the user's, for
     * the chat (and the sent message when one is named), and becomes a cloud document in the user's own space.
     */
    private fun uploadPlace(c: JsonObject, m: JsonObject?, u: JsonObject, body: JsonObject): JsonObject {
        if (body.str("file_name").isEmpty() || body.str("checksum").isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
        if (body.num("file_size") > config().num("maxUploadSize")) throw Refused(400, "fileSizeTooLarge", "文件过大")
        if (m != null && uploads().any { it.str("msg_id") == m.str("msg_id") && it.str("owner") == u.str("account") && it.str("state") == "committed" }) {
            throw Refused(409, "fileAlreadyUploaded", "文件已上传到云文档")
        }
        val upload = JsonObject().apply {
            addProperty("upload_id", UUID.randomUUID().toString().replace("-", ""))
            addProperty("owner", u.str("account"))
            addProperty("chat_id", c.num("id"))
            m?.let { addProperty("msg_id", it.num("msg_id")) }
            addProperty("file_name", body.str("file_name"))
            addProperty("file_size", body.num("file_size"))
            addProperty("algorithm", body.str("algorithm"))
            addProperty("checksum", body.str("checksum"))
            addProperty("file_id", (files().maxOfOrNull { it.num("id") } ?: 0L).coerceAtLeast(uploads().maxOfOrNull { it.num("file_id") } ?: 0L) + 1)
            addProperty("state", "requested")
        }
        state.getAsJsonArray("docUploads").add(upload)
        return JsonObject().apply {
            addProperty("upload_id", upload.str("upload_id"))
            addProperty("drive_id", u.num("uid"))
            addProperty("parent_id", 0)
            addProperty("file_id", upload.num("file_id"))
            addProperty("store", STORE)
            addProperty("url", server.woaServer + "/$STORE/" + upload.str("upload_id"))
            addProperty("method", "PUT")
            add("request", JsonObject().apply { add("headers", JsonObject().apply { addProperty("Content-Type", "application/octet-stream") }) })
            add("response", JsonObject().apply {
                addProperty("args_key", "header.$KEY_HEADER")
                addProperty("args_etag", "header.ETag")
                add("expect_code", JsonArray().apply { add(200) })
            })
            add("store_response_keys", JsonObject().apply { add("header_keys", JsonArray().apply { add(KEY_HEADER) }) })
        }
    }

    /** The store: takes an upload's bytes once when their size and checksum are the ones announced. */
    private fun store(ex: HttpExchange, id: String, bytes: ByteArray) {
        val upload = uploads().firstOrNull { it.str("upload_id") == id && it.str("state") == "requested" }
            ?: return send(ex, 404, "")
        if (ex.requestMethod != "PUT") return send(ex, 405, "")
        val algorithm = if (upload.str("algorithm").equals("sha256", true)) "SHA-256" else "SHA-1"
        if (bytes.size.toLong() != upload.num("file_size") || hex(algorithm, bytes) != upload.str("checksum").lowercase()) {
            return send(ex, 400, "")
        }
        upload.addProperty("sha1", hex("SHA-1", bytes))
        upload.addProperty("etag", hex("MD5", bytes))
        upload.addProperty("store_key", "$STORE-$id")
        upload.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes))
        upload.addProperty("state", "uploaded")
        ex.responseHeaders.add("ETag", "\"" + upload.str("etag") + "\"")
        ex.responseHeaders.add(KEY_HEADER, upload.str("store_key"))
        send(ex, 200, "")
    }

    /** A user's default avatar (users without their own): a square in a colour of the user's id, as PNG. */
    private fun avatar(ex: HttpExchange, uid: Long) {
        if (list("users").none { it.num("uid") == uid }) return send(ex, 404, "")
        val image = java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 48) for (y in 0 until 48) image.setRGB(x, y, (uid * 2654435761L).toInt() and 0xFFFFFF)
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** An upload of the user's that reached the store, with the etag and sha1 the client read from it. */
    private fun uploaded(found: List<JsonObject>, etag: String, sha1: String): JsonObject {
        val upload = found.lastOrNull { it.str("state") == "uploaded" } ?: throw Refused(404, "uploadNotExists", "文件未上传")
        if (upload.str("etag") != etag || upload.str("sha1") != sha1.lowercase()) throw Refused(400, "InvalidArgument", "文件校验失败")
        return upload
    }

    /** Sent automatically: the upload becomes a cloud document in the user's space and a docs card message in the chat. */
    private fun sendCloudDoc(c: JsonObject, fileId: String, u: JsonObject, body: JsonObject): JsonObject {
        val upload = uploaded(uploads().filter {
            it.str("file_id") == fileId && it.str("upload_id") == body.str("upload_id") && it.str("chat_id") == c.str("id") &&
                it.str("owner") == u.str("account")
        }, body.str("etag"), body.str("sha1"))
        val key = body.getAsJsonArray("store_response")?.map { it.asJsonObject }?.firstOrNull { it.str("name") == KEY_HEADER }
        if (key?.str("value") != upload.str("store_key")) throw Refused(400, "InvalidArgument", "文件校验失败")
        val file = newFile(upload, u, body.num("drive_id").takeIf { it > 0 } ?: u.num("uid"), body.num("parent_id"), c)
        val content = shareInfo(file, u)
        val msg = server.storeMessage(c, u, ChatMsg.newBuilder().setMsgType("kim-customize").setCid(body.str("cid"))
            .setCustomizeMsg(CustomizeMsg.newBuilder().setCustomizeType(DOCS_CARD_TYPE).setContent(gson.toJson(content))))
        return JsonObject().apply {
            add("msg", JsonObject().apply {
                addProperty("chatid", c.num("id"))
                addProperty("cid", msg.str("cid"))
                addProperty("id", msg.num("msg_id"))
                addProperty("seq", msg.num("seq"))
                addProperty("sender", u.num("uid"))
                addProperty("ctime", msg.num("ctime"))
                add("content", content)
            })
            addProperty("result", "ok")
        }
    }

    /** A document shared into a chat: a docs card message in it (the chat joins the document's chats), as a success entry. */
    private fun sendCard(f: JsonObject, c: JsonObject, u: JsonObject, cid: String): JsonObject {
        if (c.num("id") !in f.getAsJsonArray("chats").map { it.asLong }) f.getAsJsonArray("chats").add(c.num("id"))
        val content = shareInfo(f, u)
        val msg = server.storeMessage(c, u, ChatMsg.newBuilder().setMsgType("kim-customize").setCid(cid)
            .setCustomizeMsg(CustomizeMsg.newBuilder().setCustomizeType(DOCS_CARD_TYPE).setContent(gson.toJson(content))))
        return JsonObject().apply {
            addProperty("id", msg.num("msg_id")); addProperty("ctime", msg.num("ctime")); addProperty("seq", msg.num("seq"))
            addProperty("chatid", c.num("id")); addProperty("cid", msg.str("cid")); addProperty("sender", u.num("uid"))
            addProperty("type", DOCS_CARD_TYPE.toInt()); add("content", content)
        }
    }

    /** A sent file message uploaded by hand: it becomes a cloud document in the folder the user chose. */
    private fun commit(m: JsonObject, u: JsonObject, body: JsonObject): JsonObject {
        val upload = uploaded(uploads().filter { it.str("msg_id") == m.str("msg_id") && it.str("owner") == u.str("account") },
            body.str("etag"), body.str("sha1"))
        val group = body.num("groupid").takeIf { it > 0 } ?: u.num("uid")
        val name = body.str("filename").ifEmpty { upload.str("file_name") }
        if (!body.bool("must_create") && duplicated(group, body.num("parentid"), name)) throw Refused(409, "fileNameDuplicated", "文件名重复")
        upload.addProperty("file_name", name)
        val file = newFile(upload, u, group, body.num("parentid"), null)
        val person = JsonObject().apply {
            addProperty("id", u.num("uid")); addProperty("name", u.str("name")); addProperty("corpid", company())
        }
        return JsonObject().apply {
            add("msg", JsonObject().apply {
                addProperty("corpid", company())
                add("creator", person)
                add("modifier", person)
                addProperty("fname", file.str("fname"))
                addProperty("fsha", file.str("fsha"))
                addProperty("fsize", file.num("fsize"))
                addProperty("fver", 1)
                addProperty("groupid", file.num("groupid"))
                addProperty("id", file.num("id"))
                addProperty("parentid", file.num("parentid"))
                addProperty("storeid", upload.str("store_key"))
            })
            addProperty("result", "ok")
        }
    }

    private fun newFile(upload: JsonObject, u: JsonObject, group: Long, parent: Long, c: JsonObject?): JsonObject {
        upload.addProperty("state", "committed")
        val file = JsonObject().apply {
            addProperty("id", upload.num("file_id"))
            addProperty("fname", upload.str("file_name"))
            addProperty("fsize", upload.num("file_size"))
            addProperty("fsha", upload.str("sha1"))
            addProperty("groupid", group)
            addProperty("parentid", parent)
            addProperty("creator", u.num("uid"))
            addProperty("linkid", "lk" + upload.num("file_id"))
            addProperty("range", "company")
            addProperty("permission", "read")
            addProperty("status", "normal")
            addProperty("ftype", "file")
            addProperty("ctime", now())
            addProperty("mtime", now())
            add("chats", JsonArray().apply { c?.let { add(it.num("id")) } })
        }
        state.getAsJsonArray("docFiles").add(file)
        return file
    }

    private fun duplicated(group: Long, parent: Long, name: String) =
        files().any { it.num("groupid") == group && it.num("parentid") == parent && it.str("fname") == name }

    // ---------------------------------------------------------------- documents and notices

    /** A shared document as the user sees it (KDocsShareInfo / YunFileContent): the creator may edit, others as the link allows. */
    private fun shareInfo(f: JsonObject, u: JsonObject): JsonObject = JsonObject().apply {
        val mine = f.num("creator") == u.num("uid")
        addProperty("fileid", f.num("id"))
        addProperty("file_name", f.str("fname"))
        addProperty("file_size", f.num("fsize"))
        addProperty("fsha", f.str("fsha"))
        addProperty("linkid", f.str("linkid"))
        addProperty("link_url", server.woaServer + "/l/" + f.str("linkid"))
        addProperty("link_creator", f.num("creator"))
        addProperty("groupid", f.num("groupid"))
        addProperty("corpid", company())
        addProperty("status", f.str("status"))
        addProperty("range", f.str("range"))
        addProperty("permission", f.str("permission"))
        addProperty("user_permission", if (mine) "write" else f.str("permission"))
    }

    /**
     * The card of a link (CardLinkInfoResult): the first text in copy_content that a template of the business asked
     * (conf.template_expressions, `${server}` this server) matches names a document by its link id (after /l/), answered
     * as the document's share info (file_content) and no card: the recogniser takes it as a cloud document (a highlight of
     * type 2, sent alone as the document's docs card; the AI summary is offered for both), where a card would make it a
     * card link sent as a card message. A business with no template or a text none matches is refused as InvalidArgument,
     * a link no document has (or a deleted one's) as linkNotExists.
     */
    private fun linkCard(body: JsonObject, u: JsonObject): JsonObject {
        val templates = state.getAsJsonObject("conf")?.getAsJsonObject("template_expressions")?.getAsJsonArray(body.str("business"))
        val found = templates?.map { Regex(it.asString.replace("\${server}", Regex.escape(server.woaServer))) }.orEmpty()
            .firstNotNullOfOrNull { it.find(body.str("copy_content"))?.value } ?: throw Refused(400, "InvalidArgument", "参数错误")
        val f = fileByLink(found.substringAfterLast("/l/"))
        return JsonObject().apply { add("file_content", shareInfo(f, u)) }
    }

    private fun fileByLink(link: String): JsonObject =
        files().firstOrNull { it.str("linkid") == link && it.str("status") == "normal" } ?: throw Refused(404, "linkNotExists", "链接不存在")

    private fun notices(u: JsonObject, chat: String?) =
        list("docNotices").filter { it.str("owner") == u.str("account") && (chat == null || it.str("chat_id") == chat) }

    /**
     * A new notice of the doc assistant to a user, from sender: a message of the user's doc-assistant chat
     * (docsConfig.assistantChats; the notice's custom message, unprocessed), whose id and seq (its send time in
     * nanoseconds, as the kit reads a message's time) the notice keeps.
     */
    internal fun notify(uid: Long, sender: JsonObject, text: String, apply: String?) {
        val to = list("users").first { it.num("uid") == uid }
        val chat = config().getAsJsonObject("assistantChats")?.get(to.str("account"))?.asLong ?: return
        val n = JsonObject().apply {
            addProperty("owner", to.str("account")); addProperty("chat_id", chat); addProperty("msg_id", (list("docNotices").maxOfOrNull { it.num("msg_id") } ?: 910000L) + 1)
            addProperty("ctime", System.currentTimeMillis()); addProperty("sender", sender.num("uid")); addProperty("text", text)
            addProperty("processed", false); apply?.let { addProperty("apply", it) }
        }
        val shown = noticeMessage(n)
        val m = list("chats").firstOrNull { it.num("id") == chat }?.let { c ->
            server.storeMessage(c, sender, ChatMsg.newBuilder().setMsgType("kim-customize").setCid(UUID.randomUUID().toString())
                .setExtra("{\"process_status\":\"unprocessed\"}").setCustomizeMsg(CustomizeMsg.newBuilder()
                    .setCustomizeType(shown.str("type")).setContent(gson.toJson(shown.get("content")))))
        }
        n.addProperty("msg_id", m?.num("msg_id") ?: n.num("msg_id")); n.addProperty("seq", m?.num("seq") ?: (n.num("ctime") * 1_000_000))
        state.getAsJsonArray("docNotices").add(n)
    }

    /**
     * A notice as a chat message of the doc assistant (RspMsg): a custom message of the docs module's NewTmpTaskMsg, type
     * 101 (a task with the buttons approve and reject, whose keys taskMsgAction sends) for a role application, else 100.
     */
    private fun noticeMessage(n: JsonObject): JsonObject = JsonObject().apply {
        val apply = list("docRoleApplies").firstOrNull { n.has("apply") && it.str("id") == n.str("apply") }
        addProperty("id", n.num("msg_id"))
        addProperty("seq", n.num("seq"))
        addProperty("pos", n.num("seq"))
        addProperty("sender", n.num("sender"))
        addProperty("ctime", n.num("ctime"))
        addProperty("chatid", n.num("chat_id"))
        addProperty("cid", "docnotice-" + n.str("msg_id"))
        addProperty("type", if (apply != null) 101 else 100)
        addProperty("process_status", if (n.bool("processed")) "processed" else "unprocessed")
        add("content", JsonObject().apply {
            addProperty("appid", "drive"); addProperty("title", n.str("text"))
            val from = list("users").firstOrNull { it.num("uid") == n.num("sender") }
            add("operate_info", JsonObject().apply { addProperty("id", n.num("sender")); addProperty("name", from?.str("name") ?: "") })
            if (apply != null) {
                addProperty("biz_type", "role_apply"); addProperty("app_ctx_id", apply.str("id"))
                if (apply.str("remark").isNotEmpty()) add("body", JsonObject().apply { addProperty("type", "plainText"); addProperty("content", apply.str("remark")) })
                add("buttons", JsonArray().apply {
                    listOf("approve" to "同意", "reject" to "拒绝").forEach { (key, text) ->
                        add(JsonObject().apply { addProperty("text", text); addProperty("key", key); addProperty("enabled", apply.str("status") == "pending") })
                    }
                })
            }
        })
    }

    // ---------------------------------------------------------------- the native docs pages (woa-app api/v1/nativedoc)

    /**
     * The docs pages' calls: the recent list and its read records, the user's spaces (the own space has the user's id,
     * teams are docGroups) and their folders and files, renaming and deleting, stars, tags with their files and the
     * files shared with the user or by the user, and searching them by name. Times are in seconds.
     */
    private fun nativeDoc(method: String, a: List<String>, q: Map<String, String>, u: JsonObject, body: () -> JsonObject): JsonElement {
        val offset = q["page_token"]?.toIntOrNull() ?: q["offset"]?.toIntOrNull() ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 30
        fun <T> paged(all: List<T>, key: String, build: (T) -> JsonObject) = JsonObject().apply {
            val page = all.drop(offset).take(count)
            add("items", JsonArray().apply { page.forEach { add(build(it)) } })
            val more = offset + page.size < all.size
            if (key == "next_offset") addProperty(key, if (more) offset + page.size else -1) else addProperty(key, if (more) "${offset + page.size}" else "")
        }
        return when {
            a == listOf("recent") && method == "GET" -> paged(recent(u), "next_page_token") { (f, r) -> recentItem(f, r, u) }
            a == listOf("recent", "readtime") && method == "POST" -> {
                val f = visibleFile(body().num("fileid"), u)
                list("docRecent").filter { it.str("owner") == u.str("account") && it.num("fileid") == f.num("id") }
                    .forEach { state.getAsJsonArray("docRecent").remove(it) }
                state.getAsJsonArray("docRecent").add(JsonObject().apply {
                    addProperty("owner", u.str("account")); addProperty("fileid", f.num("id")); addProperty("atime", now())
                })
                ok()
            }
            a == listOf("recent") && method == "DELETE" -> {
                val ids = body().getAsJsonArray("fileids")?.map { it.asLong }.orEmpty()
                list("docRecent").filter { it.str("owner") == u.str("account") && it.num("fileid") in ids }
                    .forEach { state.getAsJsonArray("docRecent").remove(it) }
                ok()
            }
            // the "+" sheet's new document types (docsConfig.newDocTypes) and a new empty document of one, in the space and folder given
            a == listOf("config") && q["key"] == "new_doc" -> JsonObject().apply {
                // every field of the items, which Gson fills without their initialisers
                fun item(type: String, desc: String) = JsonObject().apply {
                    addProperty("doc_type", type); addProperty("desc", desc); addProperty("icon", ""); addProperty("create_url", "")
                    addProperty("more_visible", true); addProperty("groupId", 0); addProperty("driveId", ""); addProperty("isVerticalScreen", true)
                }
                add("grid_item_list", JsonArray().apply {
                    config().getAsJsonArray("newDocTypes").forEach { t -> add(item(t.asJsonObject.str("doc_type"), t.asJsonObject.str("desc"))) }
                })
                // the sheet knows its new-folder row by this text
                add("linear_item_list", JsonArray().apply { add(item("folder", "新建文件")) })
                addProperty("default_groupid", u.num("uid")); addProperty("drive_id", u.str("uid"))
            }
            a == listOf("files") && method == "POST" -> newFile(body(), u)
            // an image document's preview: its details, the user's rights and a one-time address of its bytes in the store
            a.size == 3 && a[0] == "files" && a[2] == "image" && method == "GET" -> {
                val f = files().firstOrNull { it.str("id") == a[1] && it.str("status") == "normal" && it.str("ftype") != "folder" &&
                    (visible(it, u) || (q["sid"].orEmpty().isNotEmpty() && it.str("linkid") == q["sid"] && it.getAsJsonObject("share") != null)) }
                    ?: throw Refused(404, "fileNotExists", "文件不存在")
                // a link for its collaborators only (range only): the others apply for permission (DocsImagesServer.kt)
                if (!visible(f, u) && f.str("range") == "only") throw if (list("docRoleApplies").any { it.str("applicant") == u.str("account") &&
                    it.num("fileid") == f.num("id") && it.str("status") == "pending" }) Refused(403, "permissionApplyied", "已申请权限，请等待审批") else Refused(403, "permissionDenied", "没有权限")
                if (f.str("fname").substringAfterLast('.', "").lowercase() !in IMAGE_EXTS) throw Refused(400, "InvalidArgument", "参数错误")
                val manager = if (manages(f, u)) 1 else 0
                JsonObject().apply {
                    add("downloadinfo", downloadUrl(f, u).getAsJsonObject("msg").apply { addProperty("md5", "") })
                    add("fileinfo", JsonObject().apply {
                        addProperty("drive_id", f.str("groupid")); addProperty("fileid", f.str("id")); addProperty("groupid", f.str("groupid"))
                        addProperty("parent", f.str("parentid")); addProperty("fsize", f.num("fsize")); addProperty("mtime", mtime(f))
                        addProperty("fver", 1); addProperty("fsha", f.str("fsha")); addProperty("fname", f.str("fname"))
                    })
                    add("user_acl", JsonObject().apply {
                        addProperty("download", 1); addProperty("comment", 1); addProperty("share", manager)
                        addProperty("manage_perm", manager); addProperty("read", 1)
                    })
                    addProperty("result", "ok"); addProperty("msg", "")
                }
            }
            a == listOf("config") && q["key"] == "special_group" -> JsonObject().apply {
                add("special_groups", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("groupid", u.num("uid")); addProperty("drive_id", u.str("uid"))
                        addProperty("corpid", company()); addProperty("type", "corpspecial")
                    })
                })
            }
            a == listOf("files", "links") -> JsonObject().apply {
                val ids = q["file_ids"].orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
                add("link_list", JsonArray().apply {
                    files().filter { it.num("id") in ids && visible(it, u) }.forEach { f ->
                        add(JsonObject().apply {
                            addProperty("file_id", f.num("id")); addProperty("group_id", f.num("groupid"))
                            addProperty("link_id", f.str("linkid")); addProperty("link_url", link(f)); add("share_creator", person(f.num("creator")))
                        })
                    }
                })
            }
            // spaces: the user's teams; a new team has its creator as its only member
            a == listOf("groups") && method == "GET" -> JsonObject().apply {
                val teams = list("docGroups").filter { u.str("account") in strings(it.getAsJsonArray("members")) }.sortedByDescending { it.num("mtime") }
                val page = paged(teams, "next_page_token") { g ->
                    JsonObject().apply {
                        addProperty("id", g.num("id")); addProperty("drive_id", g.str("id")); addProperty("corpid", company())
                        addProperty("name", g.str("name")); addProperty("type", "corpnormal"); addProperty("ctime", g.num("ctime"))
                        addProperty("mtime", g.num("mtime")); addProperty("user_role", if (g.num("creator") == u.num("uid")) "creator" else "member")
                        addProperty("secure", false); addProperty("group_type", "normal"); addProperty("admin_file_perm", g.num("creator") == u.num("uid"))
                        addProperty("pinned", g.bool("pinned"))
                    }
                }
                page.entrySet().forEach { (k, v) -> add(k, v) }
                addProperty("default_group_id", u.num("uid")); addProperty("default_drive_id", u.str("uid"))
            }
            a == listOf("groups") && method == "POST" -> {
                val name = body().str("name").trim()
                if (name.isEmpty()) throw Refused(400, "illegalGroupName", "团队名称不合法")
                val id = (list("docGroups").maxOfOrNull { it.num("id") } ?: 20000L) + 1
                val g = JsonObject().apply {
                    addProperty("id", id); addProperty("name", name); addProperty("creator", u.num("uid"))
                    add("members", JsonArray().apply { add(u.str("account")) }); addProperty("ctime", now()); addProperty("mtime", now())
                }
                state.getAsJsonArray("docGroups").add(g)
                JsonObject().apply {
                    addProperty("id", id); addProperty("corpid", company()); addProperty("name", name)
                    addProperty("type", "corpnormal"); addProperty("drive_id", id.toString())
                }
            }
            a.size == 3 && a[0] == "groups" && a[2] == "files" && method == "GET" -> {
                val g = a[1].toLongOrNull() ?: 0L
                space(g, u)
                val parent = q["parent_id"]?.toLongOrNull() ?: 0L
                if (parent != 0L && files().none { it.num("id") == parent && it.num("groupid") == g && it.str("ftype") == "folder" && it.str("status") == "normal" }) {
                    throw Refused(404, "fileNotExists", "文件不存在")
                }
                val inside = files().filter { it.num("groupid") == g && it.num("parentid") == parent && it.str("status") == "normal" }
                val sorted = if (q["order_by"] == "fname") inside.sortedBy { it.str("fname") } else inside.sortedBy { mtime(it) }
                val all = (if (q["order"] == "asc") sorted else sorted.reversed()).sortedByDescending { it.str("ftype") == "folder" }
                paged(all, "next_page_token") { fileItem(it, u) }.apply { addProperty("next_filter", "") }
            }
            a == listOf("folders") && method == "POST" -> {
                val req = body()
                val name = req.str("name").trim()
                space(req.num("groupid"), u)
                if (name.isEmpty() || name.length > 255) throw Refused(400, "InvalidArgument", "参数错误")
                if (req.num("parentid") != 0L && files().none { it.num("id") == req.num("parentid") && it.str("ftype") == "folder" && it.str("status") == "normal" }) {
                    throw Refused(404, "fileNotExists", "文件不存在")
                }
                if (duplicated(req.num("groupid"), req.num("parentid"), name)) throw Refused(409, "fileNameConflict", "文件名重复")
                val id = (files().maxOfOrNull { it.num("id") } ?: 0L).coerceAtLeast(uploads().maxOfOrNull { it.num("file_id") } ?: 0L) + 1
                val folder = JsonObject().apply {
                    addProperty("id", id); addProperty("fname", name); addProperty("fsize", 0); addProperty("ftype", "folder")
                    addProperty("groupid", req.num("groupid")); addProperty("parentid", req.num("parentid")); addProperty("creator", u.num("uid"))
                    addProperty("linkid", ""); addProperty("status", "normal"); addProperty("ctime", now()); addProperty("mtime", now())
                    add("chats", JsonArray())
                }
                state.getAsJsonArray("docFiles").add(folder)
                fileItem(folder, u)
            }
            a.size == 2 && a[0] == "groups" && method == "PUT" -> {
                val g = list("docGroups").firstOrNull { it.str("id") == a[1] } ?: throw Refused(404, "groupNotExist", "团队不存在")
                if (g.num("creator") != u.num("uid")) throw Refused(403, "permissionDenied", "没有权限")
                val name = body().str("name").trim()
                if (name.isEmpty()) throw Refused(400, "illegalGroupName", "团队名称不合法")
                g.addProperty("name", name); g.addProperty("mtime", now())
                JsonObject().apply {
                    addProperty("id", g.num("id")); addProperty("corpid", company()); addProperty("name", name)
                    addProperty("type", "corpnormal"); addProperty("drive_id", g.str("id"))
                }
            }
            // a file's actions: rename and delete (into nowhere), by whoever may write in its space
            a.size == 5 && a[0] == "groups" && a[2] == "files" && a[4] == "name" && method == "PUT" -> {
                val f = writable(a[1], a[3], u)
                val name = body().str("fname").trim()
                if (name.isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
                if (name.length > 255) throw Refused(400, "fileNameLengthExceed", "文件名过长")
                if (name != f.str("fname") && duplicated(f.num("groupid"), f.num("parentid"), name)) throw Refused(409, "fileNameConflict", "文件名重复")
                f.addProperty("fname", name); f.addProperty("mtime", now())
                ok()
            }
            a.size == 4 && a[0] == "groups" && a[2] == "files" && method == "DELETE" -> {
                writable(a[1], a[3], u).addProperty("status", "deleted")
                ok()
            }
            a == listOf("star") && method == "GET" -> starState(q["file_id"].orEmpty(), u)
            a == listOf("star") && method == "POST" -> star(body(), u)
            a == listOf("star", "files") -> {
                val starred = list("docStars").filter { it.str("owner") == u.str("account") }.sortedByDescending { it.num("ctime") }
                    .mapNotNull { s -> files().firstOrNull { it.num("id") == s.num("fileid") && visible(it, u) }?.let { it to s } }
                paged(starred, "next_page_token") { (f, s) ->
                    JsonObject().apply {
                        addProperty("id", "s" + f.num("id")); addProperty("ctime", s.num("ctime")); addProperty("atime", s.num("ctime"))
                        addProperty("source", if (f.num("creator") == u.num("uid")) "file" else "link_file"); addProperty("groupid", f.num("groupid"))
                        addProperty("group_type", if (f.num("groupid") == u.num("uid")) "special" else "normal"); addProperty("corpid", company())
                        addProperty("fileid", f.num("id")); addProperty("desc", f.str("fname")); add("file", fileInfo(f, u))
                        addProperty("group_source", groupName(f.num("groupid"), u)); addProperty("link_id", f.str("linkid"))
                        addProperty("link_url", link(f)); addProperty("drive_id", f.str("groupid")); add("tag", starTag(f, u))
                    }
                }
            }
            // tags: the user's own, each naming files
            a == listOf("tags") && method == "GET" -> JsonObject().apply {
                val mine = tags(u)
                val page = mine.drop(offset).take(count)
                add("labels", JsonArray().apply { page.forEach { add(tagItem(it, u)) } })
                addProperty("next_offset", if (offset + page.size < mine.size) offset + page.size else -1)
            }
            a == listOf("tags") && method == "POST" -> {
                val name = body().str("name").trim()
                if (name.isEmpty() || tags(u).any { it.str("title") == name }) throw Refused(400, "InvalidArgument", "参数错误")
                val tag = JsonObject().apply {
                    addProperty("tag_id", (list("docTags").maxOfOrNull { it.num("tag_id") } ?: 30000L) + 1)
                    addProperty("owner", u.str("account")); addProperty("title", name); addProperty("ctime", now()); addProperty("mtime", now())
                    add("files", JsonArray())
                }
                state.getAsJsonArray("docTags").add(tag)
                tagItem(tag, u)
            }
            a.size == 2 && a[0] == "tags" && method == "PUT" -> {
                val tag = ownTag(a[1], u)
                val name = body().str("name").trim()
                if (name.isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
                tag.addProperty("title", name); tag.addProperty("mtime", now())
                tagItem(tag, u)
            }
            a.size == 2 && a[0] == "tags" && method == "DELETE" -> {
                state.getAsJsonArray("docTags").remove(ownTag(a[1], u))
                ok()
            }
            a.size == 3 && a[0] == "tags" && a[2] == "files" -> {
                val tag = ownTag(a[1], u)
                val tagged = strings(tag.getAsJsonArray("files")).mapNotNull { id -> files().firstOrNull { it.str("id") == id && visible(it, u) } }
                paged(tagged, "next_offset") { f ->
                    JsonObject().apply {
                        addProperty("ctime", tag.num("ctime")); addProperty("mtime", mtime(f)); addProperty("obj_id", f.num("id"))
                        addProperty("obj_type", 1); addProperty("tag_id", tag.num("tag_id")); add("tag", starTag(f, u))
                        add("fileinfo", JsonObject().apply {
                            addProperty("creator_id", f.num("creator")); addProperty("creator_name", person(f.num("creator")).str("name"))
                            addProperty("ctime", f.num("ctime")); addProperty("file_id", f.num("id")); addProperty("group_id", f.num("groupid"))
                            addProperty("hex_sha1", f.str("fsha")); addProperty("mtime", mtime(f)); addProperty("name", f.str("fname"))
                            addProperty("parent_id", f.num("parentid"))
                            // a document of the user's spaces by its space, another's shared with him as "share" (the label's file list reads it so)
                            addProperty("path", if (member(f.num("groupid"), u)) groupName(f.num("groupid"), u) else "share")
                            addProperty("size", f.num("fsize")); addProperty("type", ftype(f, u))
                        })
                    }
                }.apply { addProperty("total", tagged.size) }
            }
            // searching the documents the user sees by name (the content is not kept here), in a space or folder,
            // by type (extensions or "folder"), creator (the user's id, or it negated for others) and edit time
            a == listOf("search") -> {
                val word = q["search_name"].orEmpty().trim()
                val exts = q["include_exts"]?.split(',')?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }.orEmpty()
                val by = q["filter_user_id"]?.toLongOrNull()
                val found = files().filter { f ->
                    visible(f, u) && word.isNotEmpty() && f.str("fname").contains(word, true) &&
                        q["filter_group_id"]?.toLongOrNull().let { it == null || it == f.num("groupid") } &&
                        q["filter_parent_id"]?.toLongOrNull().let { it == null || it == f.num("parentid") } &&
                        (exts.isEmpty() || (if (f.str("ftype") == "folder") "folder" in exts else f.str("fname").substringAfterLast('.', "").lowercase() in exts)) &&
                        (by == null || (if (by > 0) f.num("creator") == by else f.num("creator") != -by)) &&
                        mtime(f) >= (q["filter_recent_time"]?.toLongOrNull() ?: 0L)
                }.sortedByDescending { mtime(it) }
                val page = found.drop(offset).take(count)
                JsonObject().apply {
                    add("files", JsonArray().apply {
                        page.forEach { f ->
                            add(fileItem(f, u).apply {
                                remove("tag"); addProperty("path", groupName(f.num("groupid"), u))
                                add("highlight", JsonObject().apply {
                                    add("file_name", JsonArray().apply { add(f.str("fname").replace(word, "<em>$word</em>", true)) })
                                })
                            })
                        }
                    })
                    addProperty("total", found.size)
                    addProperty("next_offset", if (offset + page.size < found.size) offset + page.size else -1)
                }
            }
            // shared files: founder 1 those shared with the user, 2 those the user shared
            a == listOf("links", "shares") -> {
                val mine = q["founder"] == "2"
                val shared = files().filter { f ->
                    val share = f.getAsJsonObject("share")
                    share != null && f.str("status") == "normal" &&
                        (if (mine) f.num("creator") == u.num("uid") else u.str("account") in strings(share.getAsJsonArray("members")))
                }.sortedByDescending { it.getAsJsonObject("share").num("ctime") }
                paged(shared, "next_page_token") { f ->
                    JsonObject().apply {
                        addProperty("share_type", ftype(f, u)); addProperty("share_name", f.str("fname")); add("share_creator", person(f.num("creator")))
                        add("file", fileInfo(f, u)); addProperty("share_ctime", f.getAsJsonObject("share").num("ctime"))
                        add("link", JsonObject().apply {
                            addProperty("sid", f.str("linkid")); addProperty("link_permission", f.str("permission")); addProperty("groupid", f.num("groupid"))
                            addProperty("group_corpid", company()); addProperty("fileid", f.num("id")); addProperty("status", "open")
                            addProperty("expire_time", 0); addProperty("download_perm", 1); addProperty("expire_period", 0)
                        })
                        add("tag", starTag(f, u)); addProperty("link_id", f.str("linkid")); addProperty("link_url", link(f)); addProperty("drive_id", f.str("groupid"))
                    }
                }.apply { addProperty("next_filter", "") }
            }
            else -> sharing(method, a, q, u, body)
        }
    }

    /**
     * A new empty document (DocsNativeCreateFileReq) of one of docsConfig.newDocTypes, named after the type and unique in its
     * folder, in a space the user may write in; it is the user's latest read record, so the recent list shows it first.
     */
    private fun newFile(req: JsonObject, u: JsonObject): JsonObject {
        val type = config().getAsJsonArray("newDocTypes").map { it.asJsonObject }.firstOrNull { it.str("doc_type") == req.str("doc_type") }
            ?: throw Refused(400, "InvalidArgument", "参数错误")
        val group = req.num("groupid").takeIf { it > 0 } ?: req.str("drive_id").toLongOrNull() ?: u.num("uid")
        space(group, u)
        val parent = req.num("parentid").coerceAtLeast(0)
        if (parent != 0L && files().none { it.num("id") == parent && it.num("groupid") == group && it.str("ftype") == "folder" && it.str("status") == "normal" }) {
            throw Refused(404, "fileNotExists", "文件不存在")
        }
        val base = "未命名" + type.str("desc")
        val name = generateSequence(1) { it + 1 }.map { n -> (if (n == 1) base else "$base($n)") + "." + type.str("doc_type") }
            .first { !duplicated(group, parent, it) }
        val id = (files().maxOfOrNull { it.num("id") } ?: 0L).coerceAtLeast(uploads().maxOfOrNull { it.num("file_id") } ?: 0L) + 1
        val f = JsonObject().apply {
            addProperty("id", id); addProperty("fname", name); addProperty("fsize", 0); addProperty("fsha", ""); addProperty("ftype", "file")
            addProperty("groupid", group); addProperty("parentid", parent); addProperty("creator", u.num("uid")); addProperty("linkid", "lk$id")
            addProperty("range", "company"); addProperty("permission", "read"); addProperty("status", "normal")
            addProperty("ctime", now()); addProperty("mtime", now()); add("chats", JsonArray()); addProperty("content", "")
        }
        state.getAsJsonArray("docFiles").add(f)
        state.getAsJsonArray("docRecent").add(JsonObject().apply {
            addProperty("owner", u.str("account")); addProperty("fileid", id); addProperty("atime", now())
        })
        return JsonObject().apply {
            addProperty("code", 0); addProperty("msg", "")
            add("data", JsonObject().apply {
                addProperty("drive_id", group.toString()); addProperty("file_id", id); addProperty("sid", f.str("linkid"))
                addProperty("link_url", link(f)); addProperty("name", name)
            })
        }
    }

    /** The user's read records, newest first, with their documents still there. */
    private fun recent(u: JsonObject): List<Pair<JsonObject, JsonObject>> =
        list("docRecent").filter { it.str("owner") == u.str("account") }.sortedByDescending { it.num("atime") }
            .mapNotNull { r -> files().firstOrNull { it.num("id") == r.num("fileid") && visible(it, u) }?.let { it to r } }

    private fun recentItem(f: JsonObject, r: JsonObject, u: JsonObject) = JsonObject().apply {
        addProperty("deleted", 0); addProperty("name", f.str("fname"))
        addProperty("file_src_type", if (f.num("groupid") == u.num("uid")) "private" else "group")
        addProperty("file_src", groupName(f.num("groupid"), u)); addProperty("mtime", r.num("atime"))
        addProperty("original_device_name", ""); addProperty("original_device_type", ""); addProperty("fileid", f.num("id"))
        addProperty("groupid", f.num("groupid")); addProperty("path", ""); addProperty("size", f.num("fsize"))
        addProperty("app_type", ""); addProperty("ftype", ftype(f, u)); addProperty("link_id", f.str("linkid"))
        addProperty("link_url", link(f)); add("file_creator", person(f.num("creator"))); addProperty("drive_id", f.str("groupid"))
    }

    private fun fileItem(f: JsonObject, u: JsonObject) = JsonObject().apply {
        addProperty("groupid", f.num("groupid")); addProperty("drive_id", f.str("groupid")); addProperty("parentid", f.num("parentid"))
        addProperty("fname", f.str("fname")); addProperty("fsize", f.num("fsize")); addProperty("ftype", ftype(f, u))
        addProperty("ctime", f.num("ctime")); addProperty("mtime", mtime(f)); addProperty("id", f.num("id"))
        add("creator", person(f.num("creator"))); addProperty("link_id", f.str("linkid")); addProperty("link_url", link(f))
        add("tag", starTag(f, u))
    }

    private fun fileInfo(f: JsonObject, u: JsonObject) = JsonObject().apply {
        addProperty("id", f.num("id")); addProperty("groupid", f.num("groupid")); addProperty("parent", f.num("parentid"))
        addProperty("fname", f.str("fname")); addProperty("fsize", f.num("fsize")); addProperty("ftype", ftype(f, u))
        addProperty("mtime", mtime(f)); addProperty("ctime", f.num("ctime")); addProperty("path", groupName(f.num("groupid"), u))
        add("creator", person(f.num("creator")))
    }

    private fun tagItem(t: JsonObject, u: JsonObject) = JsonObject().apply {
        addProperty("tag_id", t.num("tag_id")); addProperty("title", t.str("title")); addProperty("ctime", t.num("ctime"))
        addProperty("mtime", t.num("mtime")); addProperty("own_id", u.num("uid")); addProperty("own_type", 1)
        addProperty("file_count", t.getAsJsonArray("files")?.size() ?: 0); addProperty("icon", "")
    }

    /** Marks a document starred ("on") or not for the user; the document must be one the user sees. */
    private fun star(req: JsonObject, u: JsonObject): JsonObject {
        val f = visibleFile(req.num("fileid"), u)
        val mine = list("docStars").firstOrNull { it.str("owner") == u.str("account") && it.num("fileid") == f.num("id") }
        when (req.str("switch")) {
            "on" -> if (mine == null) state.getAsJsonArray("docStars").add(JsonObject().apply {
                addProperty("owner", u.str("account")); addProperty("fileid", f.num("id")); addProperty("ctime", now())
            }) else throw Refused(409, "tag_item_duplicated", "已标星")
            "off" -> state.getAsJsonArray("docStars").remove(mine ?: throw Refused(400, "del_tag_item_failed", "取消标星失败"))
            else -> throw Refused(400, "InvalidArgument", "参数错误")
        }
        return ok()
    }

    private fun starState(ids: String, u: JsonObject) = JsonObject().apply {
        ids.split(',').filter { it.isNotBlank() }.forEach { id ->
            addProperty(id, if (list("docStars").any { it.str("owner") == u.str("account") && it.str("fileid") == id }) "on" else "off")
        }
    }

    private fun starTag(f: JsonObject, u: JsonObject) = JsonObject().apply {
        addProperty("star", if (list("docStars").any { it.str("owner") == u.str("account") && it.num("fileid") == f.num("id") }) "on" else "off")
    }

    /** Whether the user sees a document: the user's own, in the user's space or team, shared with the user or in the user's chat. */
    fun visible(f: JsonObject, u: JsonObject): Boolean = f.str("status") == "normal" &&
        (f.num("creator") == u.num("uid") || member(f.num("groupid"), u) ||
            u.str("account") in strings(f.getAsJsonObject("share")?.getAsJsonArray("members")) ||
            shareChats(f).any { c -> list("chats").any { it.num("id") == c.num("id") && u.str("account") in strings(it.getAsJsonArray("members")) } } ||
            strings(f.getAsJsonArray("chats")).any { c -> list("chats").any { it.str("id") == c && u.str("account") in strings(it.getAsJsonArray("members")) } })

    private fun visibleFile(id: Long, u: JsonObject) =
        files().firstOrNull { it.num("id") == id && visible(it, u) } ?: throw Refused(404, "fileNotExists", "文件不存在")

    /** A document of a space the user may write in (the user's own space or a team the user is in). */
    private fun writable(group: String, id: String, u: JsonObject): JsonObject {
        val f = files().firstOrNull { it.str("id") == id && it.str("groupid") == group && it.str("status") == "normal" }
            ?: throw Refused(404, "fileNotExists", "文件不存在")
        if (!member(f.num("groupid"), u)) throw Refused(403, "permissionDenied", "没有权限")
        return f
    }

    fun member(group: Long, u: JsonObject) = group == u.num("uid") ||
        list("docGroups").any { it.num("id") == group && u.str("account") in strings(it.getAsJsonArray("members")) }

    /** A space the user may open: the own one or a team the user is in. */
    private fun space(group: Long, u: JsonObject) {
        if (group == u.num("uid")) return
        val g = list("docGroups").firstOrNull { it.num("id") == group } ?: throw Refused(404, "groupNotExist", "团队不存在")
        if (u.str("account") !in strings(g.getAsJsonArray("members"))) throw Refused(403, "permissionDenied", "没有权限")
    }

    private fun groupName(group: Long, u: JsonObject): String = when {
        group == u.num("uid") -> "我的云文档"
        else -> list("docGroups").firstOrNull { it.num("id") == group }?.str("name") ?: "私人空间"
    }

    private fun tags(u: JsonObject) = list("docTags").filter { it.str("owner") == u.str("account") }.sortedBy { it.num("tag_id") }

    private fun ownTag(id: String, u: JsonObject): JsonObject {
        val tag = list("docTags").firstOrNull { it.str("tag_id") == id } ?: throw Refused(404, "tagNotExists", "标签不存在")
        if (tag.str("owner") != u.str("account")) throw Refused(403, "invalidTagOwner", "没有权限")
        return tag
    }

    /** A document's type as the lists take it: folder, the user's own file, or a file shared to the user. */
    private fun ftype(f: JsonObject, u: JsonObject) = when {
        f.str("ftype") == "folder" -> "folder"
        member(f.num("groupid"), u) -> "file"
        else -> "sharefile"
    }

    private fun mtime(f: JsonObject) = f.num("mtime").takeIf { it > 0 } ?: f.num("ctime")
    private fun link(f: JsonObject) = if (f.str("linkid").isEmpty()) "" else server.woaServer + "/l/" + f.str("linkid")

    private fun person(uid: Long) = JsonObject().apply {
        val p = list("users").firstOrNull { it.num("uid") == uid }
        addProperty("id", uid); addProperty("name", p?.str("name").orEmpty()); addProperty("corpid", company())
        addProperty("avatar", p?.str("avatar")?.takeIf { it.isNotEmpty() } ?: "${server.woaServer}/$STORE/$AVATAR/$uid")
    }

    // ---------------------------------------------------------------- sharing a document and team spaces (woa-app api/v1/nativedoc)

    /**
     * A document's share and a team space's details. The share's link is the document's (linkid, with the link's
     * permission, range and validity period on the document), opened and set by whoever manages the document (its
     * creator or a member of its space); its collaborators are share.members (accounts; each one's permission in
     * share.perms, read when not set) and share.chats (chats, each with a permission); a manager cancels the share, a
     * collaborator leaves it. A team (docGroups) has its creator, admins, members, settings and an invitation link.
     */
    private fun sharing(method: String, a: List<String>, q: Map<String, String>, u: JsonObject, body: () -> JsonObject): JsonElement {
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        return when {
            a == listOf("links") && method == "POST" -> {
                val f = managed(visibleFile(body().num("fileid"), u), u)
                if (f.str("linkid").isEmpty()) f.addProperty("linkid", "lk" + f.num("id"))
                if (f.str("permission").isEmpty()) f.addProperty("permission", "read")
                if (f.str("range").isEmpty()) f.addProperty("range", "company")
                if (f.getAsJsonObject("share") == null) f.add("share", JsonObject().apply { add("members", JsonArray()); addProperty("ctime", now()) })
                JsonObject().apply {
                    addProperty("drive_id", f.str("groupid")); addProperty("sid", f.str("linkid"))
                    addProperty("link_permission", f.str("permission")); addProperty("link_url", link(f))
                }
            }
            a.size == 3 && a[0] == "files" && a[2] == "permission" && method == "GET" -> {
                val f = visibleFile(a[1].toLongOrNull() ?: 0L, u)
                val open = f.getAsJsonObject("share") != null
                val manager = manages(f, u)
                JsonObject().apply {
                    addProperty("sid", if (open) f.str("linkid") else ""); addProperty("fileid", f.num("id"))
                    addProperty("link_permission", if (open) f.str("permission") else ""); add("ext_perm_list", f.getAsJsonArray("ext_perm_list") ?: JsonArray())
                    addProperty("groupid", f.num("groupid")); addProperty("group_corpid", company()); addProperty("status", if (open) "open" else "close")
                    addProperty("ranges", f.str("range")); addProperty("link_url", if (open) link(f) else ""); addProperty("share_permission", if (manager) 1 else 0)
                    add("user_ext_perm", JsonArray()); addProperty("user_permission", if (manager) "write" else permissionOf(f, u))
                    addProperty("ftype", ftype(f, u)); addProperty("parentid", f.num("parentid")); add("creator", person(f.num("creator")))
                    addProperty("expire_period", f.num("period"))
                }
            }
            a.size == 3 && a[0] == "files" && a[2] == "secure" && method == "GET" -> {
                val f = visibleFile(a[1].toLongOrNull() ?: 0L, u)
                JsonObject().apply {
                    addProperty("group_id", f.num("groupid")); addProperty("group_type", if (f.num("groupid") == f.num("creator") && list("docGroups").none { it.num("id") == f.num("groupid") }) "corpspecial" else "corpnormal")
                    addProperty("group_secure", false); addProperty("file_id", f.num("id")); addProperty("file_security_flag", false)
                    addProperty("group_range_reason", "default_range"); addProperty("group_crop_id", company())
                }
            }
            a.size == 3 && a[0] == "groups" && a[2] == "mine" && method == "GET" -> {
                val g = a[1].toLongOrNull() ?: 0L
                space(g, u)
                JsonObject().apply {
                    addProperty("id", g); addProperty("name", groupName(g, u)); addProperty("corpid", company())
                    addProperty("group_type", if (g == u.num("uid")) "corpspecial" else "corpnormal")
                    add("creator", person(team(g)?.num("creator") ?: g)); addProperty("user_role", role(g, u))
                }
            }
            a.size == 4 && a[0] == "groups" && a.drop(2) == listOf("links", "ranges") && method == "GET" -> {
                space(a[1].toLongOrNull() ?: 0L, u)
                JsonObject().apply { add("range", JsonObject().apply { addProperty("value", "anyone") }); addProperty("reason", "default_range") }
            }
            // the link: its permission (read or write, comment/share_save as extras), range and validity period (seconds, 0 for ever)
            a == listOf("links", "permission") && method == "PUT" -> {
                val req = body()
                val f = managed(sharedFile(req.str("sid"), u), u)
                if (f.num("id") != req.num("fileid")) throw Refused(404, "fileNotExists", "文件不存在")
                val permission = req.str("permission")
                val range = req.str("range")
                if (permission.isNotEmpty() && permission !in listOf("read", "write")) throw Refused(400, "InvalidArgument", "参数错误")
                if (range.isNotEmpty() && range !in listOf("anyone", "company", "group", "only")) throw Refused(400, "InvalidArgument", "参数错误")
                if (permission.isNotEmpty()) {
                    f.addProperty("permission", permission); f.add("ext_perm_list", req.getAsJsonArray("ext_perm_list") ?: JsonArray())
                }
                if (range.isNotEmpty()) f.addProperty("range", range)
                req.get("period")?.asLong?.takeIf { it >= 0 }?.let {
                    f.addProperty("period", it); f.addProperty("expire_time", if (it == 0L) 0L else now() + it)
                }
                ok()
            }
            a == listOf("links", "cancel") && method == "POST" -> {
                managed(visibleFile(body().num("fileid"), u), u).remove("share")
                ok()
            }
            a == listOf("links", "exit") && method == "POST" -> {
                val f = sharedFile(body().str("sid"), u)
                val share = f.getAsJsonObject("share")
                if (!share.getAsJsonArray("members").remove(com.google.gson.JsonPrimitive(u.str("account")))) throw Refused(404, "notCollaborator", "不是协作者")
                share.getAsJsonObject("perms")?.remove(u.str("account"))
                ok()
            }
            // the collaborators: users in pages (next -1 at the end), the chats with the first page
            a.size == 3 && a[0] == "links" && a[2] == "collaborators" && method == "GET" -> {
                val f = sharedFile(a[1], u)
                val all = strings(f.getAsJsonObject("share").getAsJsonArray("members"))
                val page = all.drop(offset).take(COLLABORATOR_PAGE)
                collaborators(f, page, if (offset == 0) shareChats(f) else emptyList()).apply {
                    addProperty("next", if (offset + page.size < all.size) offset + page.size else -1)
                }
            }
            a.size == 4 && a[0] == "links" && a.drop(2) == listOf("collaborators", "count") && method == "GET" -> JsonObject().apply {
                val f = sharedFile(a[1], u)
                addProperty("count", f.getAsJsonObject("share").getAsJsonArray("members").size() + shareChats(f).size)
            }
            a.size == 3 && a[0] == "links" && a[2] == "members" && method == "GET" -> {
                val f = sharedFile(a[1], u)
                JsonObject().apply {
                    add("users", JsonArray().apply {
                        strings(f.getAsJsonObject("share").getAsJsonArray("members")).forEach { acc ->
                            add(JsonObject().apply { addProperty("userid", account(acc).num("uid")); addProperty("corpid", company()) })
                        }
                    })
                    add("chats", JsonArray().apply { shareChats(f).forEach { add(it.num("id")) } })
                }
            }
            a == listOf("links", "collaborators") && method == "POST" -> {
                val req = body()
                val f = managed(sharedFile(req.str("sid"), u), u)
                val share = f.getAsJsonObject("share")
                val users = req.getAsJsonArray("users")?.map { id -> list("users").firstOrNull { it.num("uid") == id.asLong } ?: throw Refused(404, "userNotExists", "用户不存在") }.orEmpty()
                val chats = req.getAsJsonArray("chats")?.map { memberChat(it.asString, u) }.orEmpty()
                val newUsers = users.map { it.str("account") }.distinct().filter { it !in strings(share.getAsJsonArray("members")) && account(it).num("uid") != f.num("creator") }
                newUsers.forEach { share.getAsJsonArray("members").add(it) }
                val chatList = share.getAsJsonArray("chats") ?: JsonArray().also { share.add("chats", it) }
                val newChats = chats.filter { c -> shareChats(f).none { it.num("id") == c.num("id") } }.map { c ->
                    JsonObject().apply { addProperty("id", c.num("id")); addProperty("permission", "read") }.also { chatList.add(it) }
                }
                collaborators(f, newUsers, newChats).apply { addProperty("next", -1) }
            }
            a == listOf("links", "collaborators") && (method == "PUT" || method == "DELETE") -> {
                val req = body()
                val f = managed(sharedFile(req.str("sid"), u), u)
                val share = f.getAsJsonObject("share")
                val permission = req.str("permission")
                if (method == "PUT" && permission !in listOf("read", "write")) throw Refused(400, "InvalidArgument", "参数错误")
                if (req.num("userid") > 0) {
                    val acc = list("users").firstOrNull { it.num("uid") == req.num("userid") }?.str("account")
                    if (acc == null || acc !in strings(share.getAsJsonArray("members"))) throw Refused(404, "notCollaborator", "不是协作者")
                    val perms = share.getAsJsonObject("perms") ?: JsonObject().also { share.add("perms", it) }
                    if (method == "PUT") perms.add(acc, JsonObject().apply {
                        addProperty("permission", permission); add("ext_perm_list", req.getAsJsonArray("ext_perm_list") ?: JsonArray())
                    }) else {
                        share.getAsJsonArray("members").remove(com.google.gson.JsonPrimitive(acc)); perms.remove(acc)
                    }
                } else {
                    val c = shareChats(f).firstOrNull { it.str("id") == req.str("team_id") } ?: throw Refused(404, "notCollaborator", "不是协作者")
                    if (method == "PUT") c.addProperty("permission", permission) else share.getAsJsonArray("chats").remove(c)
                }
                ok()
            }
            // team spaces: details, the user's role, members (invited by the creator or an admin, or by any member when
            // the team allows it; with approval on, a member's invitees wait in pending), admins, invitation, settings
            a == listOf("groups", "invite", "setting") && method == "GET" -> JsonObject().apply {
                addProperty("allow_select_all_dept_members_to_group", config().bool("allowSelectAllDeptMembers"))
            }
            a.size == 3 && a[0] == "groups" && a[2] == "detail" && method == "GET" -> {
                val g = a[1].toLongOrNull() ?: 0L
                space(g, u)
                val t = team(g)
                val members = t?.let { strings(it.getAsJsonArray("members")) } ?: listOf(u.str("account"))
                JsonObject().apply {
                    addProperty("id", g); addProperty("corpid", company()); addProperty("name", groupName(g, u))
                    addProperty("type", if (t == null) "corpspecial" else "corpnormal"); addProperty("group_type", if (t == null) "special" else "normal")
                    add("creator", person(t?.num("creator") ?: g)); addProperty("secure", false)
                    if (q["with_recent_member"] == "true") add("recent_members", JsonArray().apply { members.forEach { add(groupMember(g, account(it))) } })
                    addProperty("member_count", members.size); addProperty("user_role", role(g, u))
                }
            }
            a.size == 3 && a[0] == "groups" && a[2] == "role" && method == "GET" -> {
                val g = a[1].toLongOrNull() ?: 0L
                space(g, u)
                JsonObject().apply { addProperty("role", role(g, u)) }
            }
            a.size == 3 && a[0] == "groups" && a[2] == "members" && method == "GET" -> JsonObject().apply {
                add("members", JsonArray().apply {
                    strings(memberTeam(a[1], u).getAsJsonArray("members")).forEach { acc ->
                        add(JsonObject().apply { addProperty("userid", account(acc).num("uid")); addProperty("corpid", company()) })
                    }
                })
            }
            a.size == 3 && a[0] == "groups" && a[2] == "members" && method == "POST" -> {
                val t = memberTeam(a[1], u)
                val manager = role(t.num("id"), u) != "member"
                if (!manager && !setting(t).bool("allow_invite")) throw Refused(403, "permissionDenied", "没有权限")
                val wait = !manager && setting(t).bool("need_approve")
                val joined = JsonArray()
                val failed = JsonArray()
                body().getAsJsonArray("members")?.map { it.asJsonObject.num("userid") }.orEmpty().distinct().forEach { id ->
                    val p = list("users").firstOrNull { it.num("uid") == id }
                    val fail = when {
                        p == null -> "userNotExists" to "用户不存在"
                        p.str("account") in strings(t.getAsJsonArray("members")) -> "memberExists" to "已是团队成员"
                        else -> null
                    }
                    if (fail != null) failed.add(JsonObject().apply {
                        addProperty("result", fail.first); addProperty("msg", fail.second); addProperty("userid", id); addProperty("name", p?.str("name").orEmpty())
                    }) else {
                        val into = if (wait) t.getAsJsonArray("pending") ?: JsonArray().also { t.add("pending", it) } else t.getAsJsonArray("members")
                        if (com.google.gson.JsonPrimitive(p!!.str("account")) !in into) into.add(p.str("account"))
                        if (!wait) joined.add(groupMember(t.num("id"), p))
                    }
                }
                if (!wait && joined.size() > 0) t.addProperty("mtime", now())
                JsonObject().apply { add("members", joined); add("fail_list", failed); addProperty("wait_approve", wait) }
            }
            a.size == 3 && a[0] == "groups" && a[2] == "admins" && method == "GET" -> JsonObject().apply {
                val t = memberTeam(a[1], u)
                add("members", JsonArray().apply {
                    strings(t.getAsJsonArray("members")).map { account(it) }.filter { role(t.num("id"), it) != "member" }.forEach { add(groupMember(t.num("id"), it)) }
                })
            }
            a.size == 3 && a[0] == "groups" && a[2] == "invite" && method == "GET" -> {
                val t = memberTeam(a[1], u)
                if (role(t.num("id"), u) == "member" && !setting(t).bool("allow_invite")) throw Refused(403, "permissionDenied", "没有权限")
                if (t.str("invite_key").isEmpty()) { t.addProperty("invite_key", UUID.randomUUID().toString().replace("-", "")); t.addProperty("invite_mtime", now()) }
                val url = server.woaServer + "/woa/docs/invite/" + t.str("invite_key")
                JsonObject().apply {
                    add("invite_link", JsonObject().apply {
                        addProperty("expire_time", 0); addProperty("group_name", t.str("name")); addProperty("groupid", t.num("id"))
                        addProperty("key", t.str("invite_key")); addProperty("mtime", t.num("invite_mtime"))
                    })
                    addProperty("invite_url", url); addProperty("plain_text", "${u.str("name")}邀请你加入团队「${t.str("name")}」：$url")
                    addProperty("title", t.str("name"))
                }
            }
            a.size == 3 && a[0] == "groups" && a[2] == "setting" && method == "GET" -> setting(memberTeam(a[1], u))
            a.size == 2 && a[0] == "groups" && method == "DELETE" -> {
                val t = memberTeam(a[1], u)
                if (role(t.num("id"), u) != "creator") throw Refused(403, "permissionDenied", "没有权限")
                state.getAsJsonArray("docGroups").remove(t)
                files().filter { it.num("groupid") == t.num("id") }.forEach { it.addProperty("status", "deleted") }
                ok()
            }
            // leaving a team (not its creator), or the creator or an admin taking a member out
            a.size == 4 && a[0] == "groups" && a[2] == "members" && method == "DELETE" -> {
                val t = memberTeam(a[1], u)
                val who = list("users").firstOrNull { it.str("uid") == a[3] && it.str("account") in strings(t.getAsJsonArray("members")) }
                    ?: throw Refused(404, "memberNotExists", "不是团队成员")
                if (who.num("uid") == t.num("creator")) throw Refused(403, "creatorCannotExit", "创建者不能退出团队")
                if (who.num("uid") != u.num("uid") && role(t.num("id"), u) == "member") throw Refused(403, "permissionDenied", "没有权限")
                t.getAsJsonArray("members").remove(com.google.gson.JsonPrimitive(who.str("account")))
                t.getAsJsonArray("admins")?.remove(com.google.gson.JsonPrimitive(who.str("account")))
                ok()
            }
            else -> throw Refused(404, "NotFound", "数据不存在")
        }
    }

    /** Whether the user manages a document: its creator or a member of its space. */
    private fun manages(f: JsonObject, u: JsonObject) = f.num("creator") == u.num("uid") || member(f.num("groupid"), u)

    private fun managed(f: JsonObject, u: JsonObject): JsonObject =
        if (manages(f, u)) f else throw Refused(403, "permissionDenied", "没有权限")

    /** A shared document by its link that the user sees. */
    private fun sharedFile(sid: String, u: JsonObject): JsonObject =
        files().firstOrNull { sid.isNotEmpty() && it.str("linkid") == sid && it.str("status") == "normal" && it.getAsJsonObject("share") != null && visible(it, u) }
            ?: throw Refused(404, "linkNotExists", "链接不存在")

    private fun shareChats(f: JsonObject): List<JsonObject> =
        f.getAsJsonObject("share")?.getAsJsonArray("chats")?.map { it.asJsonObject }.orEmpty()

    /** A collaborator's permission: the user's own, else that of a chat the user is in, else the link's. */
    private fun permissionOf(f: JsonObject, u: JsonObject): String =
        f.getAsJsonObject("share")?.getAsJsonObject("perms")?.getAsJsonObject(u.str("account"))?.str("permission")
            ?: shareChats(f).firstOrNull { c -> list("chats").any { it.num("id") == c.num("id") && u.str("account") in strings(it.getAsJsonArray("members")) } }?.str("permission")
            ?: f.str("permission").ifEmpty { "read" }

    /** The collaborators' list (DocsNativeShareCooperatorListBean) of some accounts and chats of a shared document. */
    private fun collaborators(f: JsonObject, accounts: List<String>, chats: List<JsonObject>) = JsonObject().apply {
        add("collaborators", JsonArray().apply {
            accounts.forEach { acc ->
                val p = account(acc)
                val perm = f.getAsJsonObject("share").getAsJsonObject("perms")?.getAsJsonObject(acc)
                add(person(p.num("uid")).apply {
                    addProperty("permission", perm?.str("permission") ?: "read"); add("ext_perm_list", perm?.getAsJsonArray("ext_perm_list") ?: JsonArray())
                    addProperty("is_clink_member", false)
                })
            }
        })
        add("team_collaborators", JsonArray().apply {
            chats.forEach { c ->
                add(JsonObject().apply {
                    addProperty("team_id", c.str("id")); addProperty("name", list("chats").firstOrNull { it.num("id") == c.num("id") }?.str("name").orEmpty())
                    addProperty("team_type", "chat"); addProperty("permission", c.str("permission")); add("ext_perm_list", JsonArray())
                })
            }
        })
        addProperty("success", true)
    }

    private fun account(acc: String): JsonObject = list("users").first { it.str("account") == acc }
    private fun team(g: Long): JsonObject? = list("docGroups").firstOrNull { it.num("id") == g }

    /** A team the user is in. */
    private fun memberTeam(id: String, u: JsonObject): JsonObject {
        val t = list("docGroups").firstOrNull { it.str("id") == id } ?: throw Refused(404, "groupNotExist", "团队不存在")
        if (u.str("account") !in strings(t.getAsJsonArray("members"))) throw Refused(403, "permissionDenied", "没有权限")
        return t
    }

    /** The user's role in a space: creator (also of the own space), admin or member. */
    private fun role(g: Long, u: JsonObject): String {
        val t = team(g) ?: return if (g == u.num("uid")) "creator" else "member"
        return when {
            t.num("creator") == u.num("uid") -> "creator"
            u.str("account") in strings(t.getAsJsonArray("admins")) -> "admin"
            else -> "member"
        }
    }

    private fun groupMember(g: Long, p: JsonObject) = person(p.num("uid")).apply { addProperty("role", role(g, p)) }

    /** A team's settings, the defaults where the team names none. */
    private fun setting(t: JsonObject) = JsonObject().apply {
        addProperty("admin_file_perm", true); addProperty("allow_invite", false); addProperty("link_period", 0)
        addProperty("member_readonly", false); addProperty("need_approve", false)
        t.getAsJsonObject("settings")?.entrySet()?.forEach { (k, v) -> add(k, v) }
    }

    // ---------------------------------------------------------------- docs cards in chats, downloads and notes

    /** The roles a document gives in a chat, lowest first (docsConfig.chatRoles; their ids are the link's permissions). */
    private fun roles(): List<JsonObject> = config().getAsJsonArray("chatRoles").map { it.asJsonObject }
    private fun level(role: String) = roles().indexOfFirst { it.str("id") == role }
    private fun roleName(role: String) = roles().firstOrNull { it.str("id") == role }?.str("name").orEmpty()

    /** The level the document's open link gives (-1 when it is not shared): a chat's role below it is of no use. */
    private fun linkLevel(f: JsonObject) = if (f.getAsJsonObject("share") != null) level(f.str("permission")) else -1

    /** A document shared into a chat as a docs card, by its link. */
    private fun cardFile(c: JsonObject, link: String): JsonObject =
        files().firstOrNull { it.str("linkid") == link && it.str("status") == "normal" && c.str("id") in strings(it.getAsJsonArray("chats")) }
            ?: throw Refused(404, "linkNotExists", "链接不存在")

    /** The user's role on a document in a chat: a manager edits; others the highest of the chat's, their own and the open link's. */
    private fun roleIn(f: JsonObject, c: JsonObject, u: JsonObject): String {
        if (manages(f, u)) return "write"
        val own = f.getAsJsonObject("share")?.getAsJsonObject("perms")?.getAsJsonObject(u.str("account"))?.str("permission").orEmpty()
        val link = if (linkLevel(f) >= 0) f.str("permission") else ""
        return listOf(f.getAsJsonObject("chat_roles")?.str(c.str("id")).orEmpty(), own, link).maxByOrNull { level(it) }?.takeIf { level(it) >= 0 }.orEmpty()
    }

    /** A docs card's document as the card shows it (KDocsMessageBean): its sender sees the chat's role, the others their own. */
    private fun cardSummary(m: JsonObject, f: JsonObject, c: JsonObject, u: JsonObject) = JsonObject().apply {
        val open = f.getAsJsonObject("share") != null
        val sender = list("users").firstOrNull { it.num("uid") == m.num("sender") }
        addProperty("msg_id", m.num("msg_id")); addProperty("company_id", company()); addProperty("drive_id", f.str("groupid"))
        addProperty("file_id", f.str("id")); addProperty("file_name", f.str("fname")); addProperty("file_status", 0); addProperty("file_source", 0)
        addProperty("file_deleted", f.str("status") != "normal"); addProperty("security_flag", false); addProperty("encipherer", 0)
        addProperty("link_id", f.str("linkid")); addProperty("link_url", link(f)); addProperty("link_type", "")
        add("link_permission_role", JsonObject().apply {
            addProperty("display_role", open); addProperty("role_id", if (open) f.str("permission") else "")
            addProperty("role_name", if (open) roleName(f.str("permission")) else ""); addProperty("status", if (open) "open" else "closed")
            addProperty("scope", f.str("range"))
        })
        val role = if (m.num("sender") == u.num("uid")) f.getAsJsonObject("chat_roles")?.str(c.str("id")).orEmpty() else roleIn(f, c, u)
        add("receiver_permission_role", JsonObject().apply { addProperty("display_role", true); addProperty("role_name", roleName(role)) })
        addProperty("sender_id", m.num("sender")); addProperty("sender_can_auth", sender != null && manages(f, sender))
    }

    /** A download of a document: a one-time address in the server's store, with the document's sha1. */
    private fun downloadUrl(f: JsonObject, u: JsonObject) = JsonObject().apply {
        val token = UUID.randomUUID().toString().replace("-", "")
        (state.getAsJsonArray("docDownloads") ?: JsonArray().also { state.add("docDownloads", it) }).add(JsonObject().apply {
            addProperty("token", token); addProperty("fileid", f.num("id")); addProperty("owner", u.str("account")); addProperty("ctime", now())
        })
        add("msg", JsonObject().apply { addProperty("url", "${server.woaServer}/$STORE/$DOWNLOAD/$token"); addProperty("sha1", f.str("fsha")) })
        addProperty("result", "ok")
    }

    /** The store's download: a document's bytes (its upload's, or the seed's content) once per address. */
    private fun download(ex: HttpExchange, token: String) {
        val d = list("docDownloads").firstOrNull { it.str("token") == token } ?: return send(ex, 404, "")
        state.getAsJsonArray("docDownloads").remove(d)
        val f = files().firstOrNull { it.num("id") == d.num("fileid") && it.str("status") == "normal" } ?: return send(ex, 404, "")
        val bytes = uploads().firstOrNull { it.num("file_id") == f.num("id") && it.str("data").isNotEmpty() }
            ?.let { java.util.Base64.getDecoder().decode(it.str("data")) } ?: f.str("content").toByteArray()
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    /**
     * The AI summary of a document the user sees (KAIDocSummarySSEHandler): its stored content's first sentences (of
     * the lines that hold text), streamed as Server-Sent Events of KAIDocSummarySSEResp JSON (event "message", a few
     * characters of markdown each, with a pause in which the server's other requests are served; then one with end),
     * ended by closing. A document with no text gets one event with error_msg. A summary is kept as the user's task among
     * AiServer's (gptTasks), which its like/dislike names.
     */
    private fun summary(ex: HttpExchange, f: JsonObject, u: JsonObject) {
        val task = UUID.randomUUID().toString().replace("-", "")
        val content = uploads().firstOrNull { it.num("file_id") == f.num("id") && it.str("data").isNotEmpty() }
            ?.let { String(java.util.Base64.getDecoder().decode(it.str("data")), Charsets.UTF_8) } ?: f.str("content")
        val sentences = content.split('\n', '。', '！', '？').map { it.trim() }.filter { it.isNotEmpty() }.take(SUMMARY_SENTENCES)
        fun event(text: String, end: Boolean, error: String = "") = JsonObject().apply {
            addProperty("operation", "add"); addProperty("text", text); addProperty("task_id", task)
            addProperty("error_msg", error); addProperty("end", end)
        }
        ex.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
        ex.responseHeaders.add("Cache-Control", "no-store")
        ex.sendResponseHeaders(200, 0)
        try {
            ex.responseBody.use { out ->
                if (sentences.isEmpty()) {
                    out.write("event: error\ndata: ${gson.toJson(event("", true, "文档内容为空，无法总结"))}\n\n".toByteArray())
                    return
                }
                val answer = "**${f.str("fname")}** 要点：\n" + sentences.joinToString("") { "- $it\n" }
                state.getAsJsonArray("gptTasks").add(JsonObject().apply {
                    addProperty("id", task); addProperty("user", u.str("account")); addProperty("file_id", f.num("id")); addProperty("content", answer)
                })
                val pieces = answer.codePoints().toArray().toList().chunked(SUMMARY_CHUNK).map { String(it.toIntArray(), 0, it.size) }
                for ((i, piece) in pieces.withIndex()) {
                    out.write("id: $i\nevent: message\ndata: ${gson.toJson(event(piece, false))}\n\n".toByteArray())
                    out.flush()
                    // waiting on the state lets the server's other requests in (TaskCenterServer handles under it)
                    (state as java.lang.Object).wait(SUMMARY_PAUSE_MS)
                }
                out.write("event: message\ndata: ${gson.toJson(event("", true))}\n\n".toByteArray())
            }
        } catch (e: java.io.IOException) {
            // the client went away (a stopped summary)
        }
    }

    /** Whether the user reads a note: its notebook's owner or one it is shared with. */
    private fun noteReader(n: JsonObject, u: JsonObject) =
        list("notebooks").any { it.num("id") == n.num("bookid") && it.str("owner") == u.str("account") } ||
            n.getAsJsonObject("shares")?.has(u.str("account")) == true

    /** A note as the client's NotesBean. */
    private fun noteBean(n: JsonObject) = JsonObject().apply {
        val owner = list("notebooks").firstOrNull { it.num("id") == n.num("bookid") }?.str("owner")
        val uid = list("users").firstOrNull { it.str("account") == owner }?.num("uid") ?: 0L
        listOf("id", "bookid", "file_id", "ctime", "mtime", "setting", "status").forEach { addProperty(it, n.num(it)) }
        addProperty("top", n.num("setting")); addProperty("name", n.str("name")); addProperty("noteid", n.str("noteid"))
        addProperty("userid", uid); addProperty("compid", company())
    }

    // ---------------------------------------------------------------- chat files

    /** The file messages and cloud-docs cards of the user's chats that the user has not removed, newest first. */
    private fun chatFiles(u: JsonObject): List<JsonObject> {
        val chats = list("chats").filter { u.str("account") in strings(it.getAsJsonArray("members")) }.map { it.str("id") }
        val removed = list("docChatFileRemovals").filter { it.str("owner") == u.str("account") }.map { it.num("msg_id") }
        return list("messages").filter { m ->
            m.str("chat_id") in chats && m.num("msg_id") !in removed &&
                (m.str("msg_type") == "kim-file" || (m.str("msg_type") == "kim-customize" && m.getAsJsonObject("customize_msg")?.str("customize_type") == DOCS_CARD_TYPE))
        }.sortedByDescending { it.num("msg_id") }
    }

    /** A chat file as the chat files page reads it (ChatFilesBean.File): a file message's x-file text, or a card's document. */
    private fun chatFile(m: JsonObject) = JsonObject().apply {
        val c = list("chats").first { it.str("id") == m.str("chat_id") }
        val sender = list("users").firstOrNull { it.str("uid") == m.str("sender") }
        val file = m.getAsJsonObject("file_msg")
        val card = m.getAsJsonObject("customize_msg")?.let { JsonParser.parseString(it.str("content")).asJsonObject }
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        addProperty("id", m.num("msg_id")); addProperty("ctime", m.num("ctime") / 1000); addProperty("type", if (card == null) 1 else 2)
        addProperty("name", file?.str("name") ?: card?.str("file_name")); addProperty("size", file?.num("size") ?: card?.num("file_size"))
        add("sender", JsonObject().apply { addProperty("id", m.num("sender")); addProperty("name", sender?.str("name").orEmpty()) })
        add("chat", JsonObject().apply { addProperty("id", c.num("id")); addProperty("type", c.num("type")); addProperty("name", c.str("name")) })
        add("msg", JsonObject().apply {
            addProperty("id", m.num("msg_id")); addProperty("sender", m.num("sender")); addProperty("seq", m.num("seq"))
            addProperty("ctime", m.num("ctime")); addProperty("chatid", m.num("chat_id")); addProperty("cid", m.str("cid"))
            add("content", card ?: JsonObject().apply {
                addProperty("type", "plainText")
                addProperty("text", "<x-file fid=\"0\" name=\"${esc(file!!.str("name"))}\" size=\"${file.num("size")}\">${esc(file.str("store_key"))}</x-file>")
            })
        })
    }

    private fun now() = System.currentTimeMillis() / 1000

    // ---------------------------------------------------------------- state and helpers

    private fun memberChat(id: String, u: JsonObject): JsonObject =
        list("chats").firstOrNull { it.str("id") == id }?.takeIf { u.str("account") in strings(it.getAsJsonArray("members")) }
            ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")

    private fun fileMessage(c: JsonObject, id: String): JsonObject =
        list("messages").firstOrNull { it.str("chat_id") == c.str("id") && it.str("msg_id") == id && it.str("msg_type") == "kim-file" }
            ?: throw Refused(404, "msgNotExists", "消息不存在")

    private fun config(): JsonObject = state.getAsJsonObject("docsConfig")
    private fun company(): Long = state.getAsJsonObject("company").num("id")
    private fun files() = list("docFiles")
    private fun uploads() = list("docUploads")
    private fun list(name: String): List<JsonObject> =
        (state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }).map { it.asJsonObject }


    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    private fun JsonObject.bool(k: String): Boolean = get(k)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

    private fun hex(algorithm: String, bytes: ByteArray) =
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The path of the server's file store that uploads go to. */
        private const val STORE = "docstore"
        private const val KEY_HEADER = "X-Store-Key"
        /** Under the store: users' default avatars. */
        private const val AVATAR = "avatar"
        /** Under the store: documents' downloads. */
        private const val DOWNLOAD = "download"
        /** The collaborators listed a page. */
        private const val COLLABORATOR_PAGE = 20
        /** The customize type of a docs card message (KDocsCardItem). */
        private const val DOCS_CARD_TYPE = "6"
        /** A document's AI summary: under woa api/v1/gpt/sse/files/{id}/command/full_summary; its sentences, characters an event, pause. */
        private val SUMMARY_PATH = listOf("api", "v1", "gpt", "sse", "files")
        private fun isSummary(api: List<String>) = api.size == 8 && api.take(5) == SUMMARY_PATH && api.drop(6) == listOf("command", "full_summary")
        private const val SUMMARY_SENTENCES = 3
        private const val SUMMARY_CHUNK = 6
        private const val SUMMARY_PAUSE_MS = 40L
        /** Free-auth links: the call that hands one out (under woa), the page a code is loaded from, the state's codes. */
        private val AUTH_URL = listOf("api", "v1", "session", "authcode", "url")
        private val AUTH_PAGE = listOf("woa", "session", "authcode")
        private const val AUTH_CODES = "docAuthCodes"
        /** The doc picker page the chat's docs button opens (under woa). */
        private val SELECTOR_PAGE = listOf("woa", "page", "mobile", "doc_selector")
        /** The AI docs home under the kdocs service, a stand-in page. */
        private val AI_DOCS_PAGE = listOf("kdocs", "wiki", "home")

        private val PATHS = listOf(
            listOf("api", "v1", "conf", "fpsdk"), listOf("api", "v1", "drive", "privileges"), listOf("api", "v2", "gpt", "assistants", "doc_reader"),
            listOf("api", "v1", "linkfiles"),
            listOf("api", "v1", "docapp"),
            listOf("api", "v1", "mine", "files"), listOf("api", "v1", "roaming"), listOf("api", "v1", "drive", "files", "star"),
            listOf("api", "v1", "files", "chats"), listOf("api", "v1", "clouddocs", "download"),
        )

        /** A docs card's calls under api/v2/chats/{chat}/linkfiles/{link}. */
        private val CARD = listOf(listOf("role"), listOf("roles", "authorizable"), listOf("roles", "apply"), listOf("role", "apply"))

        /** The docs pages' calls under woa-app api/v1/nativedoc that this server answers ("#" a number, "*" any; not the search's privilege check). */
        private val NATIVE = listOf(
            "recent", "recent/readtime", "config", "files/links", "groups", "groups/#", "groups/#/files", "groups/#/files/#",
            "groups/#/files/#/name", "folders", "star", "star/files", "tags", "tags/#", "tags/#/files", "links/shares", "search",
            // sharing ("*" any link id) and team spaces
            "links", "links/permission", "links/cancel", "links/exit", "links/collaborators", "links/*/collaborators",
            "links/*/collaborators/count", "links/*/members", "files/#/permission", "files/#/secure", "groups/#/mine",
            "groups/#/links/ranges", "groups/#/detail", "groups/#/role", "groups/#/members", "groups/#/members/#", "groups/#/admins",
            "groups/#/invite", "groups/#/setting", "groups/invite/setting",
            // a new document, an image's preview
            "files", "files/#/image",
        ).map { it.split('/') }

        /** The extensions the image preview takes. */
        private val IMAGE_EXTS = listOf("png", "jpg", "jpeg", "gif", "bmp", "webp", "heic")

        /** Whether a request path is one of the docs calls (under /woa) or the store. */
        fun handles(path: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() == STORE || (p.size == 4 && p.take(3) == AUTH_PAGE) || p == SELECTOR_PAGE || p == AI_DOCS_PAGE) return true
            if (p.firstOrNull() == "woa-app" && p.subList(1, minOf(4, p.size)) == listOf("api", "v1", "nativedoc")) {
                val a = p.drop(4)
                return NATIVE.any { shape -> shape.size == a.size && shape.indices.all { shape[it] == a[it] || (shape[it] == "#" && a[it].toLongOrNull() != null) || shape[it] == "*" } }
            }
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return PATHS.any { api.take(it.size) == it } || isSummary(api) || api == listOf("api", "v1", "linkinfo", "card") || api == AUTH_URL ||
                (api.size == 4 && api.take(3) == listOf("api", "v1", "notes")) ||
                (api.size == 7 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "messages" && api[6] == "actions") ||
                (api.size == 5 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "files") ||
                (api.take(3) == listOf("api", "v2", "chats") && (api.drop(4) == listOf("files", "summary") ||
                    (api.getOrNull(4) == "linkfiles" && api.drop(6) in CARD))) ||
                (api.take(3) == listOf("api", "v2", "chats") && (api.getOrNull(4) == "clouddocs" || api.getOrNull(6) == "upload")) ||
                (api.take(3) == listOf("api", "v1", "chats") && (api.getOrNull(4) == "clouddocs" || api.getOrNull(6) == "clouddocs" ||
                    api.drop(4) == listOf("file", "permission")))
        }
    }
}
