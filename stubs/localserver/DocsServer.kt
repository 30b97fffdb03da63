/*
 * The cloud-docs calls of the chat kit's docs module (com.velberia.kim.sdk.docs, service woa) for the local replacement
 * server: TaskCenterServer hands it the requests under its paths. Answered from the server's state (seed.json):
 * uploading a chat file to cloud docs (the request for an upload place, the upload itself to the server's store, the
 * check and the commit that make it a cloud document, or, sent automatically, a docs card message in the chat), the
 * doc-assistant's notices (unprocessed ones in pages, one or all marked processed), the link templates, the file types
 * the AI summary reads, the document SDK's settings and a shared document's details by its link or in a chat.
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

internal class DocsServer(private val server: TaskCenterServer, private val state: JsonObject) {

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
            if (p.firstOrNull() == STORE) return store(ex, p.getOrNull(1).orEmpty(), bytes)
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val body by lazy { JsonParser.parseString(String(bytes, Charsets.UTF_8).ifEmpty { "{}" }).asJsonObject }
            val api = p.drop(1)
            val answer: JsonElement = when {
                api == listOf("api", "v1", "conf", "all") -> withServer(config().get("linkTemplates"))
                api == listOf("api", "v1", "conf", "fpsdk") -> JsonObject().apply { add("fpsdk", config().get("fpsdk")) }
                api == listOf("api", "v2", "gpt", "assistants", "doc_reader") -> JsonObject().apply {
                    add("assistant", JsonObject().apply {
                        add("file_upload", JsonObject().apply { add("file_types", config().get("aiFileTypes")) })
                    })
                }
                api.size == 4 && api.take(3) == listOf("api", "v1", "linkfiles") -> shareInfo(fileByLink(api[3]), u)
                api.size == 6 && api.take(3) == listOf("api", "v1", "chats") && api.drop(4) == listOf("file", "permission") -> {
                    memberChat(api[3], u)
                    val file = files().firstOrNull { it.str("id") == q["fileid"] && api[3] in strings(it.getAsJsonArray("chats")) }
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
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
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
        upload.addProperty("state", "uploaded")
        ex.responseHeaders.add("ETag", "\"" + upload.str("etag") + "\"")
        ex.responseHeaders.add(KEY_HEADER, upload.str("store_key"))
        send(ex, 200, "")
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

    private fun fileByLink(link: String): JsonObject =
        files().firstOrNull { it.str("linkid") == link && it.str("status") == "normal" } ?: throw Refused(404, "linkNotExists", "链接不存在")

    private fun notices(u: JsonObject, chat: String?) =
        list("docNotices").filter { it.str("owner") == u.str("account") && (chat == null || it.str("chat_id") == chat) }

    /** A notice as a chat message of the doc assistant (RspMsg). */
    private fun noticeMessage(n: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", n.num("msg_id"))
        addProperty("seq", n.num("seq"))
        addProperty("pos", n.num("seq"))
        addProperty("sender", n.num("sender"))
        addProperty("ctime", n.num("ctime"))
        addProperty("chatid", n.num("chat_id"))
        addProperty("cid", "docnotice-" + n.str("msg_id"))
        addProperty("type", 0)
        addProperty("process_status", if (n.bool("processed")) "processed" else "unprocess")
        add("content", JsonObject().apply { addProperty("text", n.str("text")); addProperty("type", "plainText") })
    }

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

    private fun withServer(e: JsonElement?): JsonElement = JsonParser.parseString(gson.toJson(e).replace("\${server}", server.woaServer))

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
        /** The customize type of a docs card message (KDocsCardItem). */
        private const val DOCS_CARD_TYPE = "6"

        private val PATHS = listOf(
            listOf("api", "v1", "conf", "all"), listOf("api", "v1", "conf", "fpsdk"), listOf("api", "v2", "gpt", "assistants", "doc_reader"),
            listOf("api", "v1", "linkfiles"),
            listOf("api", "v1", "docapp"),
        )

        /** Whether a request path is one of the docs calls (under /woa) or the store. */
        fun handles(path: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() == STORE) return true
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return PATHS.any { api.take(it.size) == it } ||
                (api.take(3) == listOf("api", "v2", "chats") && (api.getOrNull(4) == "clouddocs" || api.getOrNull(6) == "upload")) ||
                (api.take(3) == listOf("api", "v1", "chats") && (api.getOrNull(4) == "clouddocs" || api.getOrNull(6) == "clouddocs" ||
                    api.drop(4) == listOf("file", "permission")))
        }
    }
}
