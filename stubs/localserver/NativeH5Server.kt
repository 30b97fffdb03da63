/*
 * The packaged (offline) web apps' package calls (com.velberia.kim.sdk.webapp.nativeh5, NativeH5Service, service woa) for
 * the local replacement server: TaskCenterServer hands it the requests under its paths. Answered from the server's state
 * (seed.json `h5Packages`, `apps`): each packaged app (an app with `package_switch`) keeps its package versions, each with
 * its minimum app version and its files (path -> text).
 * - GET woa/v1/package/apps/{app}/versions/download?version= (PackageInfoResp): the version asked, or the latest one by
 *   its numbered parts, with the address of its package and the MD5 of that package, for a signed-in user who may see
 *   the app; an app without a package is refused as `appIDNotExists`, a version it does not have as
 *   `ErrPackageVersionNotExist` (the code before the message's colon, as the client reads it).
 * - GET woa/v1/package/apps/{app}/versions/{version}/package: the package, a zip built from the version's files, each
 *   directory's entry before the files in it (the client makes one directory level per entry), with fixed entry times,
 *   so that the same files always give the same bytes and MD5. It is fetched by the app's downloader, which sends no
 *   session, as from a file store.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal class NativeH5Server(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val api = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        try {
            if (api.size == 7) {
                val bytes = zip(version(packageOf(api[3]), api[5]))
                ex.responseHeaders.add("Content-Type", "application/zip")
                ex.sendResponseHeaders(200, if (ex.requestMethod == "HEAD") -1 else bytes.size.toLong())
                if (ex.requestMethod != "HEAD") ex.responseBody.use { it.write(bytes) }
                return
            }
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val app = list(state, "apps").firstOrNull { it.str("app_id") == api[3] && it.num("status") != 2L }
                ?: throw Refused(404, "appIDNotExists", "应用不存在")
            if (app.get("userTypes") != null && app.getAsJsonArray("userTypes").none { it.asString == u.str("userType") }) {
                throw Refused(403, "permissionDenied", "无权使用该应用")
            }
            val pkg = packageOf(api[3])
            val v = q["version"]?.let { version(pkg, it) } ?: list(pkg, "versions").maxWithOrNull(::compare)
                ?: throw Refused(404, "ErrPackageVersionNotExist", "应用版本不存在")
            val bytes = zip(v)
            send(ex, 200, gson.toJson(JsonObject().apply {
                add("data", JsonObject().apply {
                    addProperty("url", server.url + "woa/v1/package/apps/${api[3]}/versions/${v.str("version")}/package")
                    addProperty("version", v.str("version"))
                    addProperty("md5", MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) })
                    addProperty("min_app_version", v.str("min_app_version"))
                })
            }))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", "${e.result}:${e.message}") }))
        }
    }

    private fun packageOf(appId: String): JsonObject =
        list(state, "h5Packages").firstOrNull { it.str("app_id") == appId } ?: throw Refused(404, "appIDNotExists", "应用不存在")

    private fun version(pkg: JsonObject, version: String): JsonObject =
        list(pkg, "versions").firstOrNull { it.str("version") == version } ?: throw Refused(404, "ErrPackageVersionNotExist", "应用版本不存在")

    /** Orders two versions by their numbered parts (a missing part counts as 0). */
    private fun compare(a: JsonObject, b: JsonObject): Int {
        val x = a.str("version").split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.str("version").split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
    }

    /** The version's files as a zip: paths in order, each directory's entry ("css/") once, before its first file. */
    private fun zip(v: JsonObject): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            val made = HashSet<String>()
            v.getAsJsonObject("files").entrySet().sortedBy { it.key }.forEach { (path, text) ->
                val dirs = path.split('/').dropLast(1).runningReduce { a, b -> "$a/$b" }
                (dirs.map { "$it/" } + path).filter { it == path || made.add(it) }.forEach { name ->
                    zip.putNextEntry(ZipEntry(name).apply { time = ENTRY_TIME })
                    if (name == path) zip.write(text.asString.toByteArray())
                    zip.closeEntry()
                }
            }
        }
    }.toByteArray()

    private fun list(o: JsonObject, name: String): List<JsonObject> = o.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** 2026-01-01 00:00 (local time): every entry's time, so that a package's bytes depend on its files only. */
        private const val ENTRY_TIME = 1767196800000L

        /** Whether a request (path under /woa and method) is a package info or package download call. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            if (api.size !in 6..7 || api.take(3) != listOf("v1", "package", "apps") || api[4] != "versions") return false
            return if (api.size == 6) api[5] == "download" && method == "GET" else api[6] == "package" && (method == "GET" || method == "HEAD")
        }
    }
}
