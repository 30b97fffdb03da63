/*
 * The web apps' JS bridge calls (com.velberia.kim.sdk.webapp.jsapi: XzJsapiExtension's `woa` bridge and the web app
 * page's own) for the local replacement server: TaskCenterServer hands it the requests under its paths. Answered from
 * the server's state (seed.json `jsapiApps`, `apps`, `users`):
 * - POST woa/api/v1/admin/sdk/auth/config (AuthBridge.config): a page's signed config. The signature is the SHA-1 hex of
 *   `jsapi_ticket=<the app's ticket>&noncestr=<nonceStr>&timestamp=<timeStamp>&url=<the page's address>`; a match answers
 *   the app's safe domains, a mismatch is refused as `InvalidSignature`, an app without a JS ticket as `appNotExists`.
 * - POST woa/admin/v1/user/auth/apps/{app}/code (AuthBridge.requestAccess): a one-time auth code for the signed-in user
 *   and the scopes asked, each one the app declares (else `InvalidArgument`), kept in `jsapiCodes` for 5 minutes.
 * - GET woa/api/v1/company/users?user_ids= (UserBridge.getUserInfo): the company's users named, the phone only the
 *   user's own.
 * - GET webapp/{app}: the web app's own page (its vendor's side, as a web app's home page would be): it carries the
 *   config signed for its own address (a `woa-config` JSON script); with `?code=` its back end takes an auth code of
 *   that app and greets the user it names, once (a used, expired or other app's code is refused).
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID

internal class JsapiServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body by lazy { JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject }
        if (p.firstOrNull() == "webapp") return appPage(ex, p[1], q["code"])
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val api = p.drop(1)
            val answer: JsonElement = when {
                api == CONFIG -> config(body)
                api == USERS -> users(u, q["user_ids"].orEmpty())
                else -> JsonObject().apply {
                    addProperty("code", 0); addProperty("msg", ""); add("data", code(u, api[5], body))
                }
            }
            send(ex, 200, gson.toJson(answer), "application/json")
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply {
                addProperty("result", e.result); addProperty("msg", e.message); addProperty("code", e.status)
            }), "application/json")
        }
    }

    /** The app's JS settings: its ticket and safe domains, for an app of the workbench's list that is not deleted. */
    private fun jsApp(id: String): JsonObject {
        val app = list(state, "apps").firstOrNull { it.str("app_id") == id && it.num("status") != 2L }
        return list(state, "jsapiApps").firstOrNull { it.str("app_id") == id }?.takeIf { app != null }
            ?: throw Refused(404, "appNotExists", "应用不存在")
    }

    private fun sign(ticket: String, nonce: String, timestamp: Long, url: String): String =
        MessageDigest.getInstance("SHA-1").digest("jsapi_ticket=$ticket&noncestr=$nonce&timestamp=$timestamp&url=$url".toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** Checks a page's signed config (JsapiConfigRequest) and answers the app's safe domains (SafeDomain). */
    private fun config(body: JsonObject): JsonObject {
        val app = jsApp(body.str("app_id"))
        val expected = sign(app.str("ticket"), body.str("nonce_str"), body.num("timestamp"), body.str("url").substringBefore('#'))
        if (body.str("signature") != expected) throw Refused(403, "InvalidSignature", "签名校验失败")
        return JsonObject().apply {
            add("safe_domain_list", JsonArray().apply { strings(app.getAsJsonArray("safe_domains")).forEach { add(it.replace("\${server}", server.url)) } })
        }
    }

    /** A one-time auth code of the user for the app and the scopes asked (RequestAccessResp). */
    private fun code(u: JsonObject, appId: String, body: JsonObject): JsonObject {
        jsApp(appId)
        val declared = list(list(state, "apps").first { it.str("app_id") == appId }, "scopes").map { it.str("scope") }
        val scopes = strings(body.getAsJsonArray("scope_list"))
        if (scopes.isEmpty() || scopes.any { it !in declared }) throw Refused(400, "InvalidArgument", "权限不存在")
        val code = UUID.randomUUID().toString().replace("-", "")
        val codes = state.getAsJsonArray("jsapiCodes") ?: JsonArray().also { state.add("jsapiCodes", it) }
        codes.add(JsonObject().apply {
            addProperty("code", code); addProperty("app_id", appId); addProperty("account", u.str("account"))
            add("scopes", JsonArray().apply { scopes.forEach { add(it) } })
            addProperty("expires", System.currentTimeMillis() + 5 * 60_000)
        })
        return JsonObject().apply { addProperty("code", code) }
    }

    /** The company's users by id (UsersResp); the phone is given for the asking user only. */
    private fun users(u: JsonObject, ids: String): JsonObject {
        val wanted = ids.split(',').mapNotNull { it.trim().toLongOrNull() }
        return JsonObject().apply {
            add("users", JsonArray().apply {
                list(state, "users").filter { it.num("uid") in wanted }.forEach { w ->
                    add(JsonObject().apply {
                        addProperty("user_id", w.num("uid")); addProperty("wps_uid", w.num("uid"))
                        addProperty("third_union_id", w.str("account")); addProperty("name", w.str("name"))
                        addProperty("avatar", ""); addProperty("corp_id", state.getAsJsonObject("company").num("id"))
                        addProperty("corp_uid", w.str("accountNo"))
                        addProperty("phone", if (w.str("account") == u.str("account")) w.str("cellphone") else "")
                    })
                }
            })
        }
    }

    /** The web app's page with its config signed for this address; with a code, its back end greets the code's user once. */
    private fun appPage(ex: HttpExchange, appId: String, code: String?) {
        val app = list(state, "apps").firstOrNull { it.str("app_id") == appId }
        val js = list(state, "jsapiApps").firstOrNull { it.str("app_id") == appId }
        if (app == null || js == null) return send(ex, 404, html("应用", "<p>应用不存在</p>"), "text/html")
        if (code != null) {
            val codes = state.getAsJsonArray("jsapiCodes") ?: JsonArray()
            val c = codes.map { it.asJsonObject }.firstOrNull {
                it.str("code") == code && it.str("app_id") == appId && it.num("expires") > System.currentTimeMillis()
            } ?: return send(ex, 403, html(app.str("name"), "<p>授权码无效或已使用</p>"), "text/html")
            codes.remove(c)
            val who = list(state, "users").first { it.str("account") == c.str("account") }
            return send(ex, 200, html(app.str("name"), "<h3>欢迎，${who.str("name")}</h3><p>${who.str("accountNo")}</p>"), "text/html")
        }
        val url = server.url + "webapp/$appId" + (ex.requestURI.rawQuery?.let { "?$it" } ?: "")
        val nonce = UUID.randomUUID().toString().take(8)
        val ts = System.currentTimeMillis() / 1000
        val config = JsonObject().apply {
            addProperty("appId", appId); addProperty("timeStamp", ts); addProperty("nonceStr", nonce)
            addProperty("signature", sign(js.str("ticket"), nonce, ts, url))
        }
        send(ex, 200, html(app.str("name"), "<h3>${app.str("name")}</h3>" +
            "<script type=\"application/json\" id=\"woa-config\">${gson.toJson(config)}</script>" +
            "<script>woa.invoke(JSON.stringify({methodName:'config',callbackName:'cfg'," +
            "params:JSON.parse(document.getElementById('woa-config').textContent)}));</script>"), "text/html")
    }

    private fun html(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>"

    private fun list(o: JsonObject, name: String): List<JsonObject> = o.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val CONFIG = listOf("api", "v1", "admin", "sdk", "auth", "config")
        private val USERS = listOf("api", "v1", "company", "users")

        /** Whether a request is one of the JS bridge calls under /woa, or a GET of a web app's page under /webapp. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() == "webapp") return p.size == 2 && method == "GET"
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return when {
                api == CONFIG -> method == "POST"
                api == USERS -> method == "GET"
                api.size == 7 && api.take(5) == listOf("admin", "v1", "user", "auth", "apps") && api[6] == "code" -> method == "POST"
                else -> false
            }
        }
    }
}
