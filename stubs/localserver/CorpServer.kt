/*
 * The company-binding calls of the office kit's login (com.norvavio.woa.sdk.login, RequestApiService on service woa)
 * and the chat kit's main bottom tab bar (com.velberia.kim.sdk.webapp: MainTabBarService, InkService on woa) for the
 * local replacement server: TaskCenterServer hands it the requests under its paths. Answered from the server's state
 * (seed.json's corps, corpRules, corpSessions, mainTabBars, mainTabBarLimits):
 * - joining the companies that invited a phone: a code for the phone (users/corps/auth; the SMS stands in as the seed's
 *   corpRules.smsCode) gives a token, the token with that code lists the companies the phone is invited to and the user
 *   is not yet in (/api/v1/users/inactive_corps, at the server's root as the call's absolute path sends it), and joining
 *   them (POST users/corps) makes the user a member, uses up the invitations and sets a new wps_sid session in the
 *   first company joined; a company at its userLimit or a user at corpRules.companyLimit is refused;
 * - creating a company: whether the user may (3rd/account/user/permissions/create_company: the user's type is one of
 *   corpRules.createUserTypes, with the user's company count against the limit), and the sign-in the create page hands
 *   back (3rd/account/api/v3/login/app_add_login: a live session of that user is added to the device's signed-in group,
 *   the wps_sids cookie's group of the accounts switching, and answered with its company);
 * - the main tab bar: the user's items in the primary and more areas (v1/xz_ui/mobile/main_tab_bars), one added (app
 *   or widget, an app only when it exists and is enabled, once, within the area's limit), removed (not one whose
 *   operation_setting forbids it) and the whole bar saved in a new order (/update: items without an id are added,
 *   items left out are removed, a fixed item stays where it is). Answers are in the {code, msg, data} form;
 * - the shortcuts ("ink") list of the workbench (InkService.getInkList, api/v1/apps/shortcuts): the apps on the user's
 *   tab bar as added and removed above that the user may see, each with the time it was added (ctime), newest first;
 * - the digital watermark (K365ApiService on the service cloud, asked by kit.corp.DigitalWatermarkHandler when the chat
 *   core connects): v7/access/digitalwatermark/create, for a scene of digitalWatermark.scenes, names the image's address
 *   with a ticket kept for the user (header) and the params that tell one image from another (a hash of its text), or
 *   nothing when digitalWatermark.enable is off; the address answers the ticket's holder with {"data": a Base64 PNG}
 *   drawn here (java.awt) from the user's account, id and number as digitalWatermark's content, colour, size and angle say.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

internal class CorpServer(
    private val state: JsonObject,
    /** The server's signed-in sessions (wps_sid to account); joining a company adds one. */
    private val sids: MutableMap<String, String>,
) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val path = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val cookies = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val p = if (path.firstOrNull() == "woa") path.drop(1) else path
        val tabBar = p.take(4) == TAB_BARS || path.firstOrNull() == "cloud"
        try {
            if (path == WATERMARK_IMAGE) return send(ex, 200, gson.toJson(watermarkImage(ex.requestHeaders.getFirst(TICKET_HEADER), q)))
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val body by lazy { JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject }
            val answer: JsonElement = when {
                p == SHORTCUTS -> shortcuts(u, q["num_limit"], "http://${ex.requestHeaders.getFirst("Host")}/")
                path == WATERMARK_CREATE -> wrap(createWatermark(u, body.str("scene_type"), "http://${ex.requestHeaders.getFirst("Host")}/"))
                p == AUTH -> auth(q)
                p == INACTIVE -> JsonArray().apply { inactive(u, token(q["token"]), q["code"]).forEach { add(brief(it)) } }
                p == CORPS -> join(ex, u, body)
                p == CREATE -> canCreate(u)
                p == ADD_LOGIN -> addLogin(body, cookies["wps_sid"], cookies["wps_sids"])
                p == TAB_BARS -> wrap(tabBar(u))
                p == TAB_BARS + "add" -> wrap(add(u, body.str("area"), body.str("type"), body.str("item_key")))
                p == TAB_BARS + "delete" -> wrap(delete(u, body.str("id").toLongOrNull()))
                else -> wrap(update(u, body))
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply {
                if (tabBar) addProperty("code", e.status)
                addProperty("result", e.result)
                addProperty("msg", e.message)
            }))
        }
    }

    // ---------------------------------------------------------------- joining companies

    /** A code "sent" to the phone: the token that names it, for the phone (and the company named, when one is). */
    private fun auth(q: Map<String, String>): JsonObject {
        val phone = q["phone"].orEmpty()
        if (!PHONE.matches(phone)) throw Refused(400, "PhoneFormatError", "手机号格式错误")
        val name = q["companyName"].orEmpty()
        if (name.isNotEmpty() && corps().none { it.str("name") == name }) throw Refused(400, "WpsPlusCorpError", "企业不存在")
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens().add(token, JsonObject().apply {
            addProperty("phone", phone)
            addProperty("code", rules().str("smsCode"))
            addProperty("companyName", name)
        })
        return JsonObject().apply { addProperty("token", token) }
    }

    private fun token(t: String?): JsonObject =
        t?.let { tokens().getAsJsonObject(it) } ?: throw Refused(400, "WpsPlusTokenError", "凭证已失效，请重新获取验证码")

    /** The companies that invited the token's phone and are not yet the user's (the one named, when one is). */
    private fun inactive(u: JsonObject, token: JsonObject, code: String?): List<JsonObject> {
        if (code != token.str("code")) throw Refused(400, "InvalidAuthCode", "验证码错误")
        val name = token.str("companyName")
        return corps().filter { c ->
            token.str("phone") in strings(c.getAsJsonArray("invited")) && u.str("account") !in strings(c.getAsJsonArray("members")) &&
                (name.isEmpty() || c.str("name") == name)
        }
    }

    private fun join(ex: HttpExchange, u: JsonObject, body: JsonObject): JsonObject {
        val token = token(body.str("token"))
        val invited = inactive(u, token, body.str("authCode"))
        val ids = body.getAsJsonArray("companyIds")?.map { it.asLong }.orEmpty()
        if (ids.isEmpty()) throw Refused(400, "CompanyNotExist", "企业不存在")
        val joining = ids.map { id ->
            corps().firstOrNull { it.num("id") == id } ?: throw Refused(400, "CompanyNotExist", "企业不存在")
        }
        joining.forEach { c ->
            if (u.str("account") in strings(c.getAsJsonArray("members"))) throw Refused(400, "CompanyUserActive", "已是企业成员")
            if (c !in invited) throw Refused(400, "CompanyNotExist", "企业不存在")
            if (c.getAsJsonArray("members").size() >= c.num("userLimit")) throw Refused(400, "CompanyUserUpToLimit", "企业人数已达上限")
        }
        if (companiesOf(u).size + joining.size > rules().num("companyLimit")) throw Refused(400, "JoinCompanyExceedLimit", "加入的企业数已达上限")
        joining.forEach { c ->
            c.getAsJsonArray("members").add(u.str("account"))
            c.getAsJsonArray("invited").remove(JsonPrimitive(token.str("phone")))
        }
        tokens().remove(body.str("token"))
        val sid = UUID.randomUUID().toString().replace("-", "")
        sids[sid] = u.str("account")
        sessions().addProperty(sid, joining.first().num("id"))
        ex.responseHeaders.add("Set-Cookie", "wps_sid=$sid; Path=/")
        return ok()
    }

    // ---------------------------------------------------------------- creating a company

    private fun canCreate(u: JsonObject) = JsonObject().apply {
        addProperty("can_create_company", u.str("userType") in strings(rules().getAsJsonArray("createUserTypes")))
        addProperty("company_count_limit", rules().num("companyLimit"))
        addProperty("now_company_count", companiesOf(u).size)
    }

    /** Adds a live session of the user (ssid, its uid wps_uid) to the device's signed-in group and answers its company. */
    private fun addLogin(body: JsonObject, current: String?, groupToken: String?): JsonObject {
        val ssid = body.str("ssid")
        val account = sids[ssid]
        val owner = list("users").firstOrNull { it.str("account") == account }
        if (owner == null || owner.num("uid") != body.num("wps_uid")) throw Refused(403, "InvalidSsid", "登录凭证无效")
        val groups = state.getAsJsonObject("accounts").getAsJsonArray("groups")
        val g = groups.map { it.asJsonObject }.firstOrNull { it.str("token") == groupToken }
            ?: JsonObject().apply { addProperty("token", UUID.randomUUID().toString().replace("-", "")); add("sids", JsonArray()) }.also { groups.add(it) }
        val held = g.getAsJsonArray("sids")
        listOfNotNull(current.takeIf { sids.containsKey(it) }, ssid).forEach { s ->
            if (strings(held).none { it == s }) {
                if (held.size() >= (state.getAsJsonObject("accounts").get("limit")?.asInt ?: 5)) throw Refused(403, "exceedLimited", "登录的账号已达上限")
                held.add(s)
            }
        }
        val company = sessions().get(ssid)?.asLong ?: companiesOf(owner).lastOrNull()?.num("id") ?: 0L
        return ok().apply {
            add("userids", JsonArray().apply { strings(held).mapNotNull { s -> list("users").firstOrNull { it.str("account") == sids[s] } }.forEach { add(it.str("uid")) } })
            add("session", JsonObject().apply {
                addProperty("userid", owner.num("uid"))
                addProperty("wps_sid", ssid)
                addProperty("wps_sids", g.str("token"))
                addProperty("companyid", company)
            })
        }
    }

    // ---------------------------------------------------------------- main tab bar

    private fun itemsOf(u: JsonObject) = list("mainTabBars").filter { it.str("owner") == u.str("account") }

    private fun tabBar(u: JsonObject) = JsonObject().apply {
        AREAS.forEach { area -> add(area, JsonArray().apply { itemsOf(u).filter { it.str("area") == area }.forEach { add(shown(it)) } }) }
    }

    /** An item as the client reads it (MainTabBarItemResp): an app's name and icon are the app's. */
    private fun shown(i: JsonObject) = JsonObject().apply {
        val app = if (i.str("type") == "app") list("apps").firstOrNull { it.str("app_id") == i.str("item_key") } else null
        addProperty("id", i.num("id"))
        addProperty("type", i.str("type"))
        addProperty("item_key", i.str("item_key"))
        addProperty("operation_setting", i.num("operation_setting"))
        addProperty("name", app?.str("name") ?: i.str("name"))
        addProperty("icon", app?.str("avatar") ?: i.str("icon"))
    }

    private fun newItem(u: JsonObject, area: String, type: String, key: String): JsonObject {
        if (area !in AREAS || type !in listOf("app", "widget") || key.isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
        if (type == "app") {
            val app = list("apps").firstOrNull { it.str("app_id") == key } ?: throw Refused(404, "appNotExist", "应用不存在")
            if (app.num("status") != 0L) throw Refused(400, "appStatusNotEnableErr", "应用未启用")
        }
        if (itemsOf(u).any { it.str("type") == type && it.str("item_key") == key }) throw Refused(400, "mainTabBarItemExist", "已添加到导航栏")
        return JsonObject().apply {
            addProperty("id", (list("mainTabBars").maxOfOrNull { it.num("id") } ?: 750000L) + 1)
            addProperty("owner", u.str("account"))
            addProperty("area", area)
            addProperty("type", type)
            addProperty("item_key", key)
            addProperty("operation_setting", 0)
            addProperty("ctime", maxOf(System.currentTimeMillis(), (list("mainTabBars").maxOfOrNull { it.num("ctime") } ?: 0L) + 1))
        }
    }

    private fun limit(area: String) = state.getAsJsonObject("mainTabBarLimits")?.get(area)?.asInt ?: Int.MAX_VALUE

    private fun add(u: JsonObject, area: String, type: String, key: String): JsonObject {
        val item = newItem(u, area, type, key)
        if (itemsOf(u).count { it.str("area") == area } >= limit(area)) throw Refused(400, "mainTabBarExceedLimit", "导航栏已满")
        state.getAsJsonArray("mainTabBars").add(item)
        return shown(item)
    }

    private fun delete(u: JsonObject, id: Long?): JsonElement {
        val item = itemsOf(u).firstOrNull { it.num("id") == id } ?: throw Refused(404, "NotFound", "数据不存在")
        if (item.num("operation_setting") and 0x1L != 0L) throw Refused(400, "mainTabBarItemFixed", "该项不可移除")
        state.getAsJsonArray("mainTabBars").remove(item)
        return JsonObject()
    }

    /** The whole bar as saved: every item once, the fixed ones kept and in their places; the rest replaced. */
    private fun update(u: JsonObject, body: JsonObject): JsonElement {
        val mine = itemsOf(u)
        val saved = ArrayList<JsonObject>()
        AREAS.forEach { area ->
            val sent = body.getAsJsonArray(area)?.map { it.asJsonObject }.orEmpty()
            if (sent.size > limit(area)) throw Refused(400, "mainTabBarExceedLimit", "导航栏已满")
            sent.forEachIndexed { index, s ->
                val id = s.str("id").toLongOrNull()
                val item = if (id == null) newItem(u, area, s.str("type"), s.str("item_key"))
                    else mine.firstOrNull { it.num("id") == id && it.str("type") == s.str("type") && it.str("item_key") == s.str("item_key") }
                        ?.deepCopy()?.apply { addProperty("area", area) } ?: throw Refused(404, "NotFound", "数据不存在")
                val before = mine.firstOrNull { it.num("id") == id }
                if (before != null && before.num("operation_setting") and 0x10L != 0L &&
                    (before.str("area") != area || mine.filter { it.str("area") == area }.indexOf(before) != index)) {
                    throw Refused(400, "mainTabBarItemFixed", "该项不可移动")
                }
                if (saved.any { it.num("id") == item.num("id") || (it.str("type") == item.str("type") && it.str("item_key") == item.str("item_key")) }) {
                    throw Refused(400, "InvalidArgument", "参数错误")
                }
                saved.add(item)
            }
        }
        if (mine.any { m -> m.num("operation_setting") and 0x1L != 0L && saved.none { it.num("id") == m.num("id") } }) {
            throw Refused(400, "mainTabBarItemFixed", "该项不可移除")
        }
        var next = (list("mainTabBars").maxOfOrNull { it.num("id") } ?: 750000L) + 1
        saved.filter { s -> mine.none { it.num("id") == s.num("id") } }.forEach { it.addProperty("id", next++) }
        val all = state.getAsJsonArray("mainTabBars")
        mine.forEach { all.remove(it) }
        saved.forEach { all.add(it) }
        return JsonObject()
    }

    /**
     * The ink list: the apps on the user's bar (either area), newest added first, as KIMAppBriefData. num_limit caps
     * it; "server" (what InkService always sends) leaves the count to the server: all the bar holds.
     */
    private fun shortcuts(u: JsonObject, numLimit: String?, server: String): JsonObject {
        val max = if (numLimit == null || numLimit == "server") Int.MAX_VALUE
            else numLimit.toIntOrNull()?.takeIf { it >= 0 } ?: throw Refused(400, "InvalidArgument", "参数错误")
        val inks = itemsOf(u).filter { it.str("type") == "app" }.sortedByDescending { it.num("ctime") }
            .mapNotNull { i -> list("apps").firstOrNull { it.str("app_id") == i.str("item_key") && seen(u, it) }?.let { it to i.num("ctime") } }
        fun at(a: JsonObject, k: String) = a.str(k).replace("\${server}", server)
        return JsonObject().apply {
            add("apps", JsonArray().apply {
                inks.take(max).forEach { (a, ctime) ->
                    add(JsonObject().apply {
                        addProperty("app_id", a.str("app_id"))
                        addProperty("name", a.str("name"))
                        addProperty("avatar", at(a, "avatar"))
                        add("home_page_object", JsonObject().apply {
                            addProperty("mobile_home_page", at(a, "mobile_home_page"))
                            addProperty("pc_home_page", at(a, "pc_home_page"))
                            addProperty("mobile_home_page_switch", 0)
                        })
                        addProperty("buss_type", a.num("buss_type"))
                        addProperty("partner_app", false)
                        addProperty("status", a.num("status"))
                        addProperty("type", a.num("type"))
                        addProperty("ctime", ctime)
                    })
                }
            })
            addProperty("next_offset", -1L)
            addProperty("total", inks.size)
        }
    }

    /** An app the user may see: not deleted (status 2) and, where it names user types, for the user's. */
    private fun seen(u: JsonObject, a: JsonObject) = a.num("status") != 2L &&
        (a.get("userTypes") == null || u.str("userType") in strings(a.getAsJsonArray("userTypes")))

    // ---------------------------------------------------------------- state and helpers

    // ---------------------------------------------------------------- the digital watermark

    private fun watermark(): JsonObject = state.getAsJsonObject("digitalWatermark") ?: JsonObject()

    /** The lines the user's watermark shows: digitalWatermark.content with {name}, {account}, {uid} and {accountNo} filled. */
    private fun watermarkLines(u: JsonObject): List<String> = strings(watermark().getAsJsonArray("content")).map { line ->
        listOf("name", "account", "uid", "accountNo").fold(line) { text, k -> text.replace("{$k}", u.str(k)) }
    }

    /** Where the kit fetches the user's watermark image for a scene: the address, the ticket header and params (none when off). */
    private fun createWatermark(u: JsonObject, scene: String, server: String): JsonObject {
        if (scene !in strings(watermark().getAsJsonArray("scenes"))) throw Refused(400, "InvalidArgument", "scene_type invalid")
        if (watermark().get("enable")?.asBoolean != true) return JsonObject()
        val tickets = objectOf("digitalWatermarkTickets")
        val ticket = tickets.entrySet().firstOrNull { (_, t) -> t.asJsonObject.str("account") == u.str("account") && t.asJsonObject.str("scene") == scene }?.key
            ?: UUID.randomUUID().toString().replace("-", "").also { t ->
                tickets.add(t, JsonObject().apply { addProperty("account", u.str("account")); addProperty("scene", scene) })
            }
        val hash = MessageDigest.getInstance("SHA-1").digest((watermarkLines(u) + gson.toJson(watermark())).joinToString("\n").toByteArray())
        return JsonObject().apply {
            addProperty("url", server + WATERMARK_IMAGE.joinToString("/")); addProperty("method", "GET")
            add("header", JsonObject().apply { addProperty(TICKET_HEADER, ticket) })
            add("params", JsonObject().apply {
                addProperty("scene_type", scene); addProperty("uid", u.str("uid")); addProperty("v", hash.joinToString("") { "%02x".format(it) })
            })
        }
    }

    /** The image for a ticket's holder: a PNG with the user's lines, drawn as digitalWatermark says, in Base64. */
    private fun watermarkImage(ticket: String?, q: Map<String, String>): JsonObject {
        val t = ticket?.let { objectOf("digitalWatermarkTickets").getAsJsonObject(it) } ?: throw Refused(403, "permissionDenied", "没有权限")
        val u = list("users").first { it.str("account") == t.str("account") }
        if (q["uid"] != u.str("uid") || q["scene_type"] != t.str("scene")) throw Refused(400, "InvalidArgument", "参数错误")
        val w = watermark()
        if (w.get("enable")?.asBoolean != true) throw Refused(404, "watermarkClosed", "数字水印未开启")
        val width = w.get("width")?.asInt ?: 240
        val height = w.get("height")?.asInt ?: 120
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        val rgb = w.str("color").removePrefix("0x").toIntOrNull(16) ?: 0
        g.color = Color(rgb shr 16 and 0xff, rgb shr 8 and 0xff, rgb and 0xff, ((w.get("opacity")?.asDouble ?: 0.1) * 255).toInt().coerceIn(1, 255))
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, w.get("font_size")?.asInt ?: 14)
        g.rotate(Math.toRadians(-(w.get("angle")?.asDouble ?: 0.0)), width / 2.0, height / 2.0)
        val lines = watermarkLines(u)
        val fm = g.fontMetrics
        lines.forEachIndexed { i, line ->
            val y = height / 2 + (i * 2 - lines.size + 1) * fm.height / 2 + fm.ascent / 2
            g.drawString(line, (width - fm.stringWidth(line)) / 2, y)
        }
        g.dispose()
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return JsonObject().apply { addProperty("code", 0); addProperty("data", Base64.getEncoder().encodeToString(png)) }
    }

    private fun rules(): JsonObject = state.getAsJsonObject("corpRules")
    private fun corps() = list("corps")
    private fun companiesOf(u: JsonObject) = corps().filter { u.str("account") in strings(it.getAsJsonArray("members")) }
    private fun brief(c: JsonObject) = JsonObject().apply { addProperty("comp_id", c.num("id")); addProperty("comp_name", c.str("name")) }
    private fun tokens(): JsonObject = objectOf("corpTokens")
    private fun sessions(): JsonObject = objectOf("corpSessions")
    private fun objectOf(name: String): JsonObject = state.getAsJsonObject(name) ?: JsonObject().also { state.add(name, it) }

    private fun wrap(data: JsonElement) = JsonObject().apply { addProperty("code", 0); addProperty("msg", ""); add("data", data) }
    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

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
        private val PHONE = Regex("1\\d{10}")
        private val AREAS = listOf("primary", "more")
        private val USERS = listOf("api", "v1", "users")
        private val AUTH = USERS + listOf("corps", "auth")
        private val CORPS = USERS + "corps"
        private val INACTIVE = USERS + "inactive_corps"
        private val CREATE = listOf("api", "v1", "3rd", "account", "user", "permissions", "create_company")
        private val ADD_LOGIN = listOf("api", "v1", "3rd", "account", "api", "v3", "login", "app_add_login")
        private val TAB_BARS = listOf("v1", "xz_ui", "mobile", "main_tab_bars")
        private val SHORTCUTS = listOf("api", "v1", "apps", "shortcuts")
        private val WATERMARK_CREATE = listOf("cloud", "v7", "access", "digitalwatermark", "create")
        private val WATERMARK_IMAGE = listOf("cloud", "v7", "access", "digitalwatermark", "image")
        private const val TICKET_HEADER = "X-Watermark-Ticket"

        /** The exact paths and methods served: inactive_corps at the root (an absolute path), the watermark under cloud, the rest under woa. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p == INACTIVE) return method == "GET"
            if (p == WATERMARK_CREATE) return method == "POST"
            if (p == WATERMARK_IMAGE) return method == "GET"
            if (p.firstOrNull() != "woa") return false
            return when (p.drop(1)) {
                AUTH, CREATE, TAB_BARS, SHORTCUTS -> method == "GET"
                CORPS, ADD_LOGIN, TAB_BARS + "add", TAB_BARS + "delete", TAB_BARS + "update" -> method == "POST"
                else -> false
            }
        }
    }
}
