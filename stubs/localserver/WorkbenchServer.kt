/*
 * The workbench and web-app list calls of the chat kit (com.velberia.kim.sdk.workbench, com.velberia.kim.sdk.webapp,
 * service woa) for the local replacement server: TaskCenterServer hands it the requests under its paths. Answered from
 * the server's state (seed.json): the workbench setting of the user (the company's web workbench where the user's type
 * may see it, and the custom workbenches published to the user, in the user's own order, which the user may reorder),
 * the web workbench's page, the team square's stand-in page, the banner, the apps the user may see (all, official, by
 * group, favourites in the user's order: added, removed, moved, at most favoriteLimit), the app groups, an app's details
 * for its about page, the scopes the user granted an app (granted and revoked), and the apps' badge counts of the user;
 * a custom workbench published to the user (its name and layouts, and whether it changed since), and the user's entries
 * into the custom workbenches shown to him (kept on each workbench: who entered, when); and the preview of a company
 * workbench by the preview token of its link (its name and layouts), for the company's members only.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class WorkbenchServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val api = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body by lazy { JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject }
        val m = ex.requestMethod
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            if (api == listOf("workbench", "mobile")) return mobilePage(ex, u)
            // the team square (HostPath.TEAM_SQUARE_URL), which the app id teamsquare opens: that service is not on this machine
            if (api == listOf("team-square")) return EmailServer.page(ex, "团队广场", "<p>团队广场（找圈子）服务不在本机，此页是本地服务器的替代页。</p>")
            val answer: JsonElement = when {
                api == listOf("api", "v1", "workbenchs", "setting") -> setting(u)
                api == listOf("api", "v1", "workbenchs", "order") -> order(u, body)
                api == listOf("api", "v1", "workbenchs", "preview") -> preview(u, q["token"].orEmpty(), q["client_type"].orEmpty())
                api.size == 4 && api.take(3) == listOf("api", "v1", "workbenchs") -> schema(custom(api[3], u), q["client_type"].orEmpty())
                api.size == 5 && api.take(3) == listOf("api", "v1", "workbenchs") -> update(custom(api[3], u))
                api == listOf("v1", "workbench_block", "operation", "report") -> report(u, body)
                api == listOf("api", "v1", "workspace", "banner") -> withServer(workbenches().get("banner"))
                api == listOf("api", "v1", "workspace", "app", "groups") -> groups(u)
                api.size == 7 && api.take(5) == listOf("api", "v1", "workspace", "app", "groups") ->
                    page(groupApps(api[5], u), u, q)
                api == listOf("api", "v2", "apps") -> when (q["type"]?.toIntOrNull() ?: 0) {
                    1 -> page(favorites(u), u, q)
                    3 -> page(visible(u).filter { it.bool("official") }, u, q)
                    else -> page(visible(u), u, q)
                }
                api == listOf("api", "v2", "apps", "favorite") -> page(favorites(u), u, q)
                api == listOf("api", "v1", "apps", "favorite", "order") -> moveFavorite(u, body)
                api.size == 5 && api.take(4) == listOf("api", "v1", "apps", "favorite") ->
                    if (m == "POST") addFavorite(u, api[4]) else removeFavorite(u, api[4])
                api.size == 5 && api.take(4) == listOf("api", "v1", "apps", "info") -> info(app(api[4], u), u)
                api.size == 5 && api.take(4) == listOf("api", "v1", "apps", "auth") -> scopes(app(api[4], u), u, m, q["scope"])
                api == listOf("api", "v1", "app_badges", "batch_get") -> wrap(badges(u, strings(body.getAsJsonArray("app_ids"))))
                api == listOf("api", "v1", "app_badges", "sum_notification_count") -> wrap(badgeSum(u))
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- workbenches

    /**
     * The user's workbench setting (WorkbenchSettingsResp): the web workbench, on for the user types it names, and the
     * custom workbenches published to the user, in the order the user last saved (new ones last).
     */
    private fun setting(u: JsonObject): JsonObject {
        val web = workbenches().getAsJsonObject("web")
        return JsonObject().apply {
            add("web_workbench", JsonObject().apply {
                addProperty("on", web.bool("on") && u.str("userType") in strings(web.getAsJsonArray("userTypes")))
                addProperty("mobile_link", web.str("mobile_link").replace("\${server}", server.url))
                addProperty("pc_link", web.str("pc_link").replace("\${server}", server.url))
            })
            add("custom_workbench", JsonObject().apply {
                addProperty("style", workbenches().num("style"))
                add("workbenchs", JsonArray().apply {
                    customOf(u).forEach { w -> add(JsonObject().apply { addProperty("id", w.num("id")); addProperty("name", w.str("name")) }) }
                })
            })
        }
    }

    private fun customOf(u: JsonObject): List<JsonObject> {
        val mine = list(workbenches(), "custom").filter { u.str("account") in strings(it.getAsJsonArray("accounts")) }
        val order = strings(orders().getAsJsonArray(u.str("account")))
        return mine.sortedBy { w -> order.indexOf(w.str("id")).let { if (it < 0) Int.MAX_VALUE else it } }
    }

    /** Saves the user's order of their custom workbenches: workbench_ids must name each of them once. */
    private fun order(u: JsonObject, body: JsonObject): JsonObject {
        val ids = strings(body.getAsJsonArray("workbench_ids"))
        if (ids.sorted() != customOf(u).map { it.str("id") }.sorted()) throw Refused(400, "InvalidArgument", "工作台列表有误")
        orders().add(u.str("account"), JsonArray().apply { ids.forEach { add(it.toLong()) } })
        return ok()
    }

    /**
     * A workbench's preview (WorkbenchSchemaResp) by the token of its preview link: the company's workbench with that
     * preview_token, its layouts for the clients asked (client_type "mobile,pc"); only the company's members may see it.
     */
    private fun preview(u: JsonObject, token: String, clients: String): JsonObject {
        val w = list(workbenches(), "custom").firstOrNull { token.isNotEmpty() && it.str("preview_token") == token }
            ?: throw Refused(404, "NotFound", "工作台不存在或预览链接已失效")
        val company = state.getAsJsonObject("company").num("id")
        val members = list(state, "corps").firstOrNull { it.num("id") == company }?.getAsJsonArray("members")
        if (members != null && u.str("account") !in strings(members)) throw Refused(403, "permissionDenied", "无权预览该工作台")
        return schema(w, clients)
    }

    /** A custom workbench by id, only where it is published to the user (else the tab's no-permission answer). */
    private fun custom(id: String, u: JsonObject): JsonObject {
        val w = list(workbenches(), "custom").firstOrNull { it.str("id") == id } ?: throw Refused(404, "ErrWorkbenchNotFound", "工作台不存在")
        if (w !in customOf(u)) throw Refused(403, "permissionDenied", "无权查看该工作台")
        return w
    }

    /** Records the user's entry into each workbench named in enter_workbench (EnterWorkBenchParams), each published to him. */
    private fun report(u: JsonObject, body: JsonObject): JsonObject {
        val entered = strings(body.getAsJsonArray("enter_workbench")).map { custom(it, u) }
        entered.forEach { w ->
            val entries = w.getAsJsonObject("entries") ?: JsonObject().also { w.add("entries", it) }
            entries.addProperty(u.str("account"), System.currentTimeMillis())
        }
        return ok()
    }

    /** A workbench's schema (WorkbenchSchemaResp): its name, update time and its layouts for the clients asked ("mobile,pc"). */
    private fun schema(w: JsonObject, clients: String): JsonObject {
        val content = withServer(w.getAsJsonObject("content") ?: JsonObject()).asJsonObject
        return JsonObject().apply {
            addProperty("id", w.num("id"))
            addProperty("name", w.str("name"))
            addProperty("update_time", w.num("update_time"))
            add("packages", JsonArray())
            add("content", JsonObject().apply { clients.split(',').filter { content.has(it) }.forEach { add(it, content.get(it)) } })
        }
    }

    /** Whether a workbench changed (WorkbenchUpdateResp): its update time, with its release's type and note where it has them. */
    private fun update(w: JsonObject): JsonObject = JsonObject().apply {
        addProperty("update_time", w.num("update_time"))
        listOf("release_type", "release_note").forEach { k -> w.get(k)?.let { add(k, it) } }
    }

    /** The web workbench's page: the user's favourite apps, each a link to its home page. */
    private fun mobilePage(ex: HttpExchange, u: JsonObject) {
        val items = favorites(u).joinToString("") { a ->
            "<li><a href=\"${home(a, "mobile_home_page")}\">${a.str("name")}</a></li>"
        }
        val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>移动工作台</title></head>" +
            "<body><h3>${u.str("name")}的工作台</h3><ul>$items</ul></body></html>"
        val bytes = html.toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // ---------------------------------------------------------------- apps and groups

    /** The apps the user may see: not deleted, and for the user's type where the app names types. */
    private fun visible(u: JsonObject): List<JsonObject> = list(state, "apps").filter { a ->
        a.num("status") != 2L && (a.get("userTypes") == null || u.str("userType") in strings(a.getAsJsonArray("userTypes")))
    }

    private fun app(id: String, u: JsonObject): JsonObject {
        val a = list(state, "apps").firstOrNull { it.str("app_id") == id && it.num("status") != 2L }
            ?: throw Refused(404, "appIDNotExists", "应用不存在")
        if (a !in visible(u)) throw Refused(403, "permissionDenied", "无权使用该应用")
        return a
    }

    private fun favoriteIds(u: JsonObject): JsonArray =
        state.getAsJsonObject("appFavorites").getAsJsonArray(u.str("account"))
            ?: JsonArray().also { state.getAsJsonObject("appFavorites").add(u.str("account"), it) }

    private fun favorites(u: JsonObject): List<JsonObject> {
        val apps = visible(u)
        return strings(favoriteIds(u)).mapNotNull { id -> apps.firstOrNull { it.str("app_id") == id } }
    }

    private fun addFavorite(u: JsonObject, id: String): JsonObject {
        val a = app(id, u)
        if (a.num("status") == 1L) throw Refused(400, "appStatusNotEnableErr", "应用已停用")
        val ids = favoriteIds(u)
        if (id !in strings(ids)) {
            if (ids.size() >= workbenches().num("favoriteLimit")) throw Refused(400, "userFavoriteAppExceedLimit", "常用应用数量已达上限")
            ids.add(id)
        }
        return ok()
    }

    private fun removeFavorite(u: JsonObject, id: String): JsonObject {
        app(id, u)
        val ids = favoriteIds(u)
        ids.firstOrNull { it.asString == id }?.let { ids.remove(it) }
        return ok()
    }

    /** Moves a favourite (AppOrder) between its new neighbours prev_appid and next_appid (empty at either end). */
    private fun moveFavorite(u: JsonObject, body: JsonObject): JsonObject {
        val ids = strings(favoriteIds(u)).toMutableList()
        val id = body.str("appid")
        if (!ids.remove(id)) throw Refused(400, "InvalidArgument", "该应用不在常用应用中")
        val prev = ids.indexOf(body.str("prev_appid"))
        val next = ids.indexOf(body.str("next_appid"))
        ids.add(if (prev >= 0) prev + 1 else if (next >= 0) next else ids.size, id)
        state.getAsJsonObject("appFavorites").add(u.str("account"), JsonArray().apply { ids.forEach { add(it) } })
        return ok()
    }

    /** The groups holding at least one app the user may see. */
    private fun groups(u: JsonObject): JsonObject {
        val ids = visible(u).map { it.str("app_id") }
        return JsonObject().apply {
            add("groups", JsonArray().apply {
                list(state, "appGroups").filter { g -> strings(g.getAsJsonArray("apps")).any { it in ids } }.forEach { g ->
                    add(JsonObject().apply { addProperty("id", g.num("id")); addProperty("name", g.str("name")) })
                }
            })
        }
    }

    private fun groupApps(id: String, u: JsonObject): List<JsonObject> {
        val g = list(state, "appGroups").firstOrNull { it.str("id") == id } ?: throw Refused(404, "NotFound", "分组不存在")
        val apps = visible(u)
        return strings(g.getAsJsonArray("apps")).mapNotNull { a -> apps.firstOrNull { it.str("app_id") == a } }
    }

    /** A page of apps (KIMAppBriefData) from offset, count of them (all when count is absent or 0); next_offset -1 at the end. */
    private fun page(apps: List<JsonObject>, u: JsonObject, q: Map<String, String>): JsonObject {
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: apps.size
        val part = apps.drop(offset).take(count)
        return JsonObject().apply {
            add("apps", JsonArray().apply { part.forEach { add(brief(it, u)) } })
            addProperty("next_offset", if (offset + part.size < apps.size) (offset + part.size).toLong() else -1L)
            addProperty("total", apps.size)
        }
    }

    /** An app as the lists show it (KIMAppBrief). */
    private fun brief(a: JsonObject, u: JsonObject): JsonObject = JsonObject().apply {
        addProperty("app_id", a.str("app_id"))
        addProperty("name", a.str("name"))
        addProperty("avatar", a.str("avatar").replace("\${server}", server.url))
        add("home_page_object", homePage(a))
        addProperty("buss_type", a.num("buss_type"))
        addProperty("partner_app", false)
        addProperty("favorite_status", if (a.str("app_id") in strings(favoriteIds(u))) 1 else 0)
        addProperty("status", a.num("status"))
        addProperty("type", a.num("type"))
        addProperty("package_switch", a.bool("package_switch"))
    }

    private fun home(a: JsonObject, key: String) = a.str(key).replace("\${server}", server.url)

    private fun homePage(a: JsonObject) = JsonObject().apply {
        addProperty("mobile_home_page", home(a, "mobile_home_page"))
        addProperty("pc_home_page", home(a, "pc_home_page"))
        addProperty("pc_open_mode", 0)
        addProperty("mobile_home_page_switch", 0)
    }

    /** An app's details for its about page (AppInfo): its developer as the member with role 2, the user's favourite state. */
    private fun info(a: JsonObject, u: JsonObject): JsonObject = brief(a, u).apply {
        addProperty("corp_name", state.getAsJsonObject("company").str("name"))
        addProperty("desc", a.str("desc"))
        addProperty("developer_name", a.str("developer_name"))
        addProperty("version", a.str("version"))
        add("members", JsonArray().apply {
            list(state, "users").filter { it.str("account") == a.str("developer") }.forEach { d ->
                add(JsonObject().apply {
                    addProperty("role_id", 2)
                    addProperty("comp_id", state.getAsJsonObject("company").num("id"))
                    add("user", JsonObject().apply { addProperty("user_id", d.num("uid")); addProperty("name", d.str("name")); addProperty("avatar", "") })
                })
            }
        })
    }

    /** The scopes an app asks for, with the user's grant of each (GET); POST grants one, DELETE revokes it. */
    private fun scopes(a: JsonObject, u: JsonObject, method: String, scope: String?): JsonObject {
        val all = list(a, "scopes")
        if (method == "GET") return JsonObject().apply {
            add("data", JsonArray().apply {
                all.forEach { s ->
                    add(JsonObject().apply {
                        addProperty("scope", s.str("scope"))
                        addProperty("name", s.str("name"))
                        addProperty("auth", u.str("account") in strings(s.getAsJsonArray("granted")))
                    })
                }
            })
        }
        val s = all.firstOrNull { it.str("scope") == scope } ?: throw Refused(400, "InvalidArgument", "权限不存在")
        val granted = s.getAsJsonArray("granted") ?: JsonArray().also { s.add("granted", it) }
        granted.firstOrNull { it.asString == u.str("account") }?.let { granted.remove(it) }
        if (method == "POST") granted.add(u.str("account"))
        return ok()
    }

    // ---------------------------------------------------------------- badges

    private fun badgeOf(a: JsonObject, u: JsonObject): JsonObject? = a.getAsJsonObject("badges")?.getAsJsonObject(u.str("account"))

    /** The user's badge of each named app the user may see (BatchGetAppBadgesResp). */
    private fun badges(u: JsonObject, ids: List<String>): JsonArray = JsonArray().apply {
        visible(u).filter { it.str("app_id") in ids }.forEach { a ->
            add(JsonObject().apply {
                addProperty("app_id", a.str("app_id"))
                addProperty("notification_count", badgeOf(a, u)?.num("count") ?: 0L)
                addProperty("sequence", (badgeOf(a, u)?.num("sequence") ?: 0L).toString())
            })
        }
    }

    /** The sum of the user's badges over the apps the user may see, with the latest sequence (AppBadgeTotalCountResp). */
    private fun badgeSum(u: JsonObject): JsonObject {
        val own = visible(u).mapNotNull { badgeOf(it, u) }
        return JsonObject().apply {
            addProperty("notification_count", own.sumOf { it.num("count") })
            addProperty("sequence", (own.maxOfOrNull { it.num("sequence") } ?: 0L).toString())
        }
    }

    /** The {code, msg, data} form of the newer calls (WResult2). */
    private fun wrap(data: JsonElement) = JsonObject().apply { addProperty("code", 0); addProperty("msg", ""); add("data", data) }

    // ---------------------------------------------------------------- state and helpers

    private fun workbenches(): JsonObject = state.getAsJsonObject("workbenches")

    private fun orders(): JsonObject = workbenches().getAsJsonObject("orders") ?: JsonObject().also { workbenches().add("orders", it) }

    private fun withServer(e: JsonElement?): JsonElement = JsonParser.parseString(gson.toJson(e).replace("\${server}", server.url))

    private fun ok() = JsonObject().apply { addProperty("result", "ok"); addProperty("msg", "") }

    private fun list(o: JsonObject, name: String): List<JsonObject> = o.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    private fun JsonObject.bool(k: String): Boolean = get(k)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request (path under /woa and method) is one of the workbench and app-list calls. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return when {
                api == listOf("workbench", "mobile") || api == listOf("team-square") -> method == "GET"
                api == listOf("api", "v1", "workbenchs", "setting") -> method == "GET"
                api == listOf("api", "v1", "workbenchs", "order") -> method == "PUT"
                api == listOf("api", "v1", "workbenchs", "preview") -> method == "GET"
                api.size in 4..5 && api.take(3) == listOf("api", "v1", "workbenchs") -> method == "GET" && (api.size == 4 || api[4] == "update")
                api == listOf("v1", "workbench_block", "operation", "report") -> method == "POST"
                api == listOf("api", "v1", "workspace", "banner") || api == listOf("api", "v1", "workspace", "app", "groups") -> method == "GET"
                api.size == 7 && api.take(5) == listOf("api", "v1", "workspace", "app", "groups") && api[6] == "apps" -> method == "GET"
                api == listOf("api", "v2", "apps") || api == listOf("api", "v2", "apps", "favorite") -> method == "GET"
                api == listOf("api", "v1", "apps", "favorite", "order") -> method == "PUT"
                api.size == 5 && api.take(4) == listOf("api", "v1", "apps", "favorite") -> method == "POST" || method == "DELETE"
                api.size == 5 && api.take(4) == listOf("api", "v1", "apps", "info") -> method == "GET"
                api.size == 5 && api.take(4) == listOf("api", "v1", "apps", "auth") -> method in listOf("GET", "POST", "DELETE")
                api == listOf("api", "v1", "app_badges", "batch_get") -> method == "POST"
                api == listOf("api", "v1", "app_badges", "sum_notification_count") -> method == "GET"
                else -> false
            }
        }
    }
}
