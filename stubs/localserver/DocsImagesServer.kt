/*
 * The cloud-docs image preview's remaining calls (com.velberia.kim.sdk.docs) and a document's short-link page for
 * the local replacement server: TaskCenterServer hands it the requests under its paths. Answered from the server's state
 * (seed.json's docFiles and their stored bytes in docUploads, or a document's content): an image's thumbnail (woa-app GET
 * api/v1/nativedoc/files/{id}/thumbnail, max_edge: an address of a copy of the stored image scaled down to fit that edge,
 * drawn from the bytes when the address is loaded; kept in docThumbnails), the applications for permission on a document the
 * user may not see (POST api/v1/nativedoc/links/permission/apply by its link id, or groups/permission/apply by its id as a
 * group file): each kept in docRoleApplies and a notice with the buttons approve and reject to the document's creator in his
 * doc assistant, which DocsServer answers (approving makes the applicant a collaborator, who then sees it); and the page a
 * document's link `<server>/l/<linkid>` opens (in a browser signed in by its wps_sid): the document, an image shown from its
 * bytes, for those who see it or, where its link is shared and not for collaborators only, anyone signed in.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

internal class DocsImagesServer(private val server: TaskCenterServer, private val state: JsonObject, private val docs: DocsServer) {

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
        if (p.size == 2 && p[0] == THUMBS) return thumbnail(ex, p[1])
        if (p.size == 2 && p[0] == "l") return linkPage(ex, p[1], user)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val body = JsonParser.parseString(String(bytes, Charsets.UTF_8).ifEmpty { "{}" }).asJsonObject
            val a = p.drop(4)
            val answer = when {
                a.size == 3 && a[0] == "files" && a[2] == "thumbnail" -> thumbnails(a[1], q, u)
                a == listOf("links", "permission", "apply") -> {
                    val f = files().firstOrNull { body.str("sid").isNotEmpty() && it.str("linkid") == body.str("sid") && it.str("status") == "normal" }
                        ?: throw Refused(404, "linkNotExists", "链接不存在")
                    applyFor(f, body.str("permission"), u).apply { addProperty("result", "ok") }
                }
                a == listOf("groups", "permission", "apply") -> {
                    val f = files().firstOrNull { it.num("id") == body.num("file_id") && it.str("status") == "normal" &&
                        (body.str("cid").isEmpty() || it.str("linkid") == body.str("cid")) } ?: throw Refused(404, "fileNotExists", "文件不存在")
                    applyFor(f, "read", u).apply { addProperty("result", "ok") }
                }
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, gson.toJson(answer), "application/json")
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }), "application/json")
        }
    }

    // ---------------------------------------------------------------- thumbnails

    /**
     * The thumbnail of an image the user sees (or whose open link he may follow), as the batch answer: its address under
     * files_thumbnail_url by id, or why not under failed.
     */
    private fun thumbnails(id: String, q: Map<String, String>, u: JsonObject): JsonObject {
        val edge = q["max_edge"]?.toIntOrNull()?.takeIf { it > 0 } ?: throw Refused(400, "InvalidArgument", "参数错误")
        val f = files().firstOrNull { it.str("id") == id && it.str("status") == "normal" && it.str("ftype") != "folder" &&
            (q["drive_id"].isNullOrEmpty() || it.str("groupid") == q["drive_id"]) }
        val failure = when {
            f == null -> "fileNotExists" to "文件不存在"
            !docs.visible(f, u) && !linkOpen(f) -> "permissionDenied" to "没有权限"
            f.str("fname").substringAfterLast('.', "").lowercase() !in IMAGE_EXTS -> "InvalidArgument" to "不是图片"
            image(f) == null -> "thumbnailFailed" to "无法生成缩略图"
            else -> null
        }
        return JsonObject().apply {
            add("failed", JsonObject().apply {
                failure?.let { (result, msg) -> add(id, JsonObject().apply { addProperty("result", result); addProperty("msg", msg) }) }
            })
            add("files_thumbnail_url", JsonObject().apply {
                if (failure == null) {
                    val kept = list(THUMBS_STATE).firstOrNull { it.num("fileid") == f!!.num("id") && it.num("edge") == edge.toLong() }
                        ?: JsonObject().apply {
                            addProperty("token", UUID.randomUUID().toString().replace("-", "")); addProperty("fileid", f!!.num("id"))
                            addProperty("edge", edge); state.getAsJsonArray(THUMBS_STATE).add(this)
                        }
                    addProperty(id, "${server.woaServer}/$THUMBS/${kept.str("token")}")
                }
            })
            addProperty("result", "ok")
        }
    }

    /** A thumbnail's address: the document's stored image scaled down (never up) to fit its edge, as PNG. */
    private fun thumbnail(ex: HttpExchange, token: String) {
        val t = list(THUMBS_STATE).firstOrNull { it.str("token") == token }
        val source = t?.let { files().firstOrNull { f -> f.num("id") == it.num("fileid") && f.str("status") == "normal" } }?.let { image(it) }
            ?: return send(ex, 404, "", "text/plain")
        val edge = t.num("edge").toInt()
        val scale = minOf(1.0, edge.toDouble() / maxOf(source.width, source.height))
        val w = maxOf(1, Math.round(source.width * scale).toInt())
        val h = maxOf(1, Math.round(source.height * scale).toInt())
        val copy = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        copy.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            drawImage(source, 0, 0, w, h, null)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(copy, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, png.size.toLong())
        ex.responseBody.use { it.write(png) }
    }

    /** A document's stored bytes: its upload's, else its content (as DocsServer's download serves them). */
    private fun stored(f: JsonObject): ByteArray =
        list("docUploads").firstOrNull { it.num("file_id") == f.num("id") && it.str("data").isNotEmpty() }
            ?.let { Base64.getDecoder().decode(it.str("data")) } ?: f.str("content").toByteArray()

    private fun image(f: JsonObject): BufferedImage? = runCatching { ImageIO.read(stored(f).inputStream()) }.getOrNull()

    // ---------------------------------------------------------------- permission applications

    /**
     * An application of the user's for a permission on a document he does not manage: kept pending in docRoleApplies (as
     * a docs card's application is) and a notice to its creator in his doc assistant (docsConfig.assistantChats), whose
     * approve DocsServer answers. A second one while one is pending is refused.
     */
    private fun applyFor(f: JsonObject, permission: String, u: JsonObject): JsonObject {
        val role = config().getAsJsonArray("chatRoles").map { it.asJsonObject }.firstOrNull { it.str("id") == permission }
            ?: throw Refused(400, "InvalidArgument", "参数错误")
        if (f.num("creator") == u.num("uid") || docs.member(f.num("groupid"), u)) throw Refused(409, "permissionExists", "已有权限")
        if (list("docRoleApplies").any { it.str("applicant") == u.str("account") && it.num("fileid") == f.num("id") && it.str("status") == "pending" }) {
            throw Refused(409, "applyExists", "已申请，请等待审批")
        }
        val id = UUID.randomUUID().toString()
        state.getAsJsonArray("docRoleApplies").add(JsonObject().apply {
            addProperty("id", id); addProperty("applicant", u.str("account")); addProperty("fileid", f.num("id")); addProperty("chat_id", 0)
            addProperty("role", permission); addProperty("remark", ""); addProperty("approver", f.num("creator"))
            addProperty("ctime", System.currentTimeMillis() / 1000); addProperty("status", "pending")
        })
        if (list("users").any { it.num("uid") == f.num("creator") }) docs.notify(f.num("creator"), u, "${u.str("name")} 申请《${f.str("fname")}》的${role.str("name")}权限", id)
        return JsonObject().apply { addProperty("aid", id) }
    }

    // ---------------------------------------------------------------- the link's page

    /**
     * The page of a document's link: a browser not signed in goes to the account's login page and back; the document for
     * those who see it or may follow its open link (an image from its bytes, a text its content), else why not.
     */
    private fun linkPage(ex: HttpExchange, linkId: String, u: JsonObject?) {
        val here = "${server.woaServer}/l/$linkId"
        if (u == null) {
            ex.responseHeaders.add("Location", "${server.woaServer}/account/accountlogin?cb=" + URLEncoder.encode(here, "UTF-8"))
            return ex.sendResponseHeaders(302, -1)
        }
        val f = files().firstOrNull { it.str("linkid") == linkId && it.str("status") == "normal" && (docs.visible(it, u) || it.getAsJsonObject("share") != null) }
            ?: return send(ex, 404, page("链接不存在", "<p>链接不存在或已失效</p>"), "text/html")
        if (!docs.visible(f, u) && !linkOpen(f)) return send(ex, 403, page(f.str("fname"), "<p>你没有权限查看该文档，请向所有者申请权限</p>"), "text/html")
        val body = if (f.str("fname").substringAfterLast('.', "").lowercase() in IMAGE_EXTS) {
            "<img alt=\"${esc(f.str("fname"))}\" style=\"max-width:100%\" src=\"data:image/${f.str("fname").substringAfterLast('.').lowercase()};base64," +
                Base64.getEncoder().encodeToString(stored(f)) + "\">"
        } else "<pre>${esc(String(stored(f), Charsets.UTF_8))}</pre>"
        send(ex, 200, page(f.str("fname"), "<h3>${esc(f.str("fname"))}</h3>$body"), "text/html")
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body>$body</body></html>"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    // ---------------------------------------------------------------- state

    /** A shared link that any signed-in user may follow: not one for the document's collaborators only. */
    private fun linkOpen(f: JsonObject) = f.getAsJsonObject("share") != null && f.str("range") != "only"

    private fun config(): JsonObject = state.getAsJsonObject("docsConfig")
    private fun files() = list("docFiles")
    private fun list(name: String): List<JsonObject> =
        (state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }).map { it.asJsonObject }

    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The path the thumbnails are loaded from, and the state's thumbnails handed out. */
        private const val THUMBS = "docthumbs"
        private const val THUMBS_STATE = "docThumbnails"
        private val IMAGE_EXTS = listOf("png", "jpg", "jpeg", "gif", "bmp", "webp", "heic")

        /**
         * Whether a request is one of these: a GET of a file's thumbnail and a POST of an application under
         * woa-app api/v1/nativedoc, a GET of a thumbnail's address or of a link's page.
         */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.size == 2 && (p[0] == THUMBS || p[0] == "l")) return method == "GET"
            if (p.take(4) != listOf("woa-app", "api", "v1", "nativedoc")) return false
            val a = p.drop(4)
            return (method == "GET" && a.size == 3 && a[0] == "files" && a[1].toLongOrNull() != null && a[2] == "thumbnail") ||
                (method == "POST" && (a == listOf("links", "permission", "apply") || a == listOf("groups", "permission", "apply")))
        }
    }
}
