/*
 * The user's timezone, work status and phone on woa for the local replacement server (the person
 * card, the own profile's timezone, work status and phone pages), the calls of UserInfoRequestService that
 * TaskCenterServer hands it, kept per user in the state's users:
 * - POST woa/api/v1/users/timezone (TimezoneDetectReport): the device's zone {timezone}, stored as the user's `timezone`;
 * - GET woa/api/v1/users/show_timezone (TimezoneSettingViewModel, KIMSdkUserInfoServiceImpl): the user's own switch
 *   {show_type, show_timezone}, show_type empty until the user set one (the page then sets followingdevice);
 * - POST woa/api/v1/users/show_timezone (ShowTimezoneParam {show_type, timezone}): hidden, followingdevice or custom
 *   (custom with a zone), stored as the user's `showTimezone`;
 * - GET woa/api/v1/users/show_timezone/{userid} (the single chat's input top): another user's zone as that user lets
 *   it be shown: none when hidden, the custom zone, else (followingdevice, or never set) the reported one. The person
 *   card's summary carries the same zone as `show_timezone` (cardFields, which TaskCenterServer's contactOf adds);
 * - GET woa/api/v1/users/work_status/self and PUT woa/api/v1/users/self_work_status (WorkStatusSettingViewModel): the
 *   user's own work status {emoji, text}, stored as the user's `workStatus` (both empty: cleared), which the person
 *   card's summary carries as `work_status`; and the work status page's sync switches (GET and PUT
 *   woa/api/v1/users/sync_setting, {setting_opt: [{field, on}]}, field 1 OA, 2 meetings; off until set), kept in the
 *   user's `syncSwitches`, the GET answering the `fields` asked for;
 * - PUT woa/api/v1/users/setting (AccountInfoDetailViewModel.switchShowPhone: [{key, value}]): the user's switches, kept
 *   in the user's `settings`; `phone` false hides the phone from others, whose card then has phone_status 2 (else 1)
 *   and no number, and GET woa/api/v2/users/phone/{uid} (the card's dial, the own phone page) gives the seed's
 *   `cellphone` to the user himself, to others only while shown (else an empty phone).
 * - POST woa/api/v1/users/field_value (UpdateSummaryFieldBody from the own profile's field, link and leader pages):
 *   custom fields of the company's seed `profileFields` (text, or url {title, link}; only an editable one) and the system
 *   fields the seed's `profileEditable` names (leader: another user's uid or "0" for none; email, unique among the
 *   users, else ErrDuplicateEmail; alias_name; phone, the user's cellphone, not empty (ErrPhoneIsEmpty) nor another's
 *   (ErrDuplicatePhone)), kept on the user and read back by the summary/card (cardFields:
 *   custom_fields, leader, email, alias_name);
 * - POST account/p/user/avatar (AvatarPickerUtil's account upload: {data: "data:image/..;base64,..",
 *   csrfmiddlewaretoken}): the image is kept in the server's object store (state `uploads`, GET /objects/<ukey>) and
 *   its address answered {result: ok, pic} as the account's avatar, at most seed `avatarDailyLimit` a day (else
 *   ErrUpdateAvatarRateLimitExceede); GET account/api/v3/user/exam_avatar answers the account's avatar {avatar};
 *   POST woa/api/v1/self/callback/update (sent after an upload) takes the account's avatar into the user's woa profile,
 *   which the summary/card then shows as `avatar`, with a new `utime`.
 * A zone that is no zone id, an unknown show type or switch, a setting that is no boolean or an unknown user is
 * refused as the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.time.ZoneId
import java.util.Base64
import java.util.UUID

internal class ProfileServer(private val state: JsonObject, private val base: String = "") {

    private class Refused(val status: Int, val result: String, override val message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val u = user ?: return send(ex, 403, error("userNotLogin", "用户未登录"))
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val answer = try {
            when {
                p == TIMEZONE -> {
                    u.addProperty("timezone", zone(body(text).str("timezone")))
                    ok()
                }
                p == SHOW && ex.requestMethod == "GET" -> JsonObject().apply {
                    val set = u.getAsJsonObject("showTimezone")
                    addProperty("show_type", set?.str("show_type").orEmpty())
                    shownTimezone(u)?.let { addProperty("show_timezone", it) }
                }
                p == SHOW -> {
                    val b = body(text)
                    val type = b.str("show_type")
                    if (type !in TYPES) throw Refused(400, "InvalidArgument", "参数错误")
                    u.add("showTimezone", JsonObject().apply {
                        addProperty("show_type", type)
                        if (type == CUSTOM) addProperty("timezone", zone(b.str("timezone")))
                    })
                    ok()
                }
                p == WORK_STATUS -> u.getAsJsonObject("workStatus")?.deepCopy() ?: status("", "")
                p == SET_WORK_STATUS -> {
                    val b = body(text)
                    u.add("workStatus", status(b.str("emoji").trim(), b.str("text").trim()))
                    ok()
                }
                p == SYNC && ex.requestMethod == "GET" -> {
                    val on = u.getAsJsonObject("syncSwitches") ?: JsonObject()
                    val fields = form(ex.requestURI.rawQuery)["fields"].orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
                    JsonObject().apply {
                        add("setting_opt", JsonArray().apply {
                            fields.filter { it in SYNC_FIELDS }.forEach { f ->
                                add(JsonObject().apply { addProperty("field", f); addProperty("on", on.get("$f")?.asInt ?: 0) })
                            }
                        })
                    }
                }
                p == SYNC -> {
                    val opts = body(text).getAsJsonArray("setting_opt")?.map { it.asJsonObject }.orEmpty()
                    if (opts.isEmpty() || opts.any { it.str("field").toIntOrNull() !in SYNC_FIELDS || it.str("on") !in setOf("0", "1") })
                        throw Refused(400, "InvalidArgument", "参数错误")
                    val on = u.getAsJsonObject("syncSwitches") ?: JsonObject().also { u.add("syncSwitches", it) }
                    opts.forEach { on.addProperty(it.str("field"), it.str("on").toInt()) }
                    ok()
                }
                p == SETTING -> {
                    val opts = runCatching { JsonParser.parseString(text).asJsonArray.map { it.asJsonObject } }.getOrNull()
                    if (opts.isNullOrEmpty() || opts.any { it.str("key").isEmpty() || it.get("value")?.takeIf { v -> v.isJsonPrimitive }?.asJsonPrimitive?.isBoolean != true })
                        throw Refused(400, "InvalidArgument", "参数错误")
                    val settings = u.getAsJsonObject("settings") ?: JsonObject().also { u.add("settings", it) }
                    opts.forEach { settings.add(it.str("key"), it.get("value")) }
                    ok()
                }
                p == FIELD_VALUE -> {
                    updateFields(u, body(text))
                    ok()
                }
                p == AVATAR -> JsonObject().apply {
                    addProperty("result", "ok")
                    addProperty("pic", storeAvatar(u, body(text).str("data")))
                }
                p == EXAM_AVATAR -> JsonObject().apply {
                    addProperty("result", "ok")
                    addProperty("avatar", u.str("accountAvatar").ifEmpty { u.str("avatar") })
                }
                p == AVATAR_CALLBACK -> {
                    u.str("accountAvatar").takeIf { it.isNotEmpty() }?.let { u.addProperty("avatar", it) }
                    u.addProperty("utime", System.currentTimeMillis() / 1000)
                    ok()
                }
                p.size == 6 && p.take(5) == PHONE -> {
                    val other = userOf(p[5])
                    JsonObject().apply {
                        addProperty("phone", if (other.str("uid") == u.str("uid") || phoneShown(other)) other.str("cellphone") else "")
                        addProperty("ban_update_show", false)
                    }
                }
                else -> {
                    val other = userOf(p[5])
                    JsonObject().apply {
                        addProperty("show_type", other.getAsJsonObject("showTimezone")?.str("show_type").orEmpty())
                        shownTimezone(other)?.let { addProperty("show_timezone", it) }
                    }
                }
            }
        } catch (e: Refused) {
            return send(ex, e.status, error(e.result, e.message))
        }
        send(ex, 200, answer)
    }

    /** The custom and system fields of one field_value request, all checked before any is kept. */
    private fun updateFields(u: JsonObject, b: JsonObject) {
        val custom = b.getAsJsonArray("custom_fields")?.map { it.asJsonObject }.orEmpty()
        val system = b.getAsJsonArray("system_fields")?.map { it.asJsonObject }.orEmpty()
        if (custom.isEmpty() && system.isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
        val defs = state.getAsJsonArray("profileFields")?.map { it.asJsonObject }.orEmpty()
        val editable = state.getAsJsonArray("profileEditable")?.map { it.asString }.orEmpty()
        custom.forEach { c ->
            val def = defs.firstOrNull { it.str("id") == c.str("id") } ?: throw Refused(404, "FieldNotExists", "字段不存在")
            if (def.str("editable") != "1") throw Refused(403, "permissionDenied", "没有权限")
            val link = c.getAsJsonObject("url")
            if (if (def.str("type") == "url") link == null || link.str("link").isEmpty() && link.str("title").isNotEmpty() else c.str("text").length > 50)
                throw Refused(400, "InvalidArgument", "参数错误")
        }
        system.forEach { f ->
            val v = f.str("text").trim()
            if (f.str("key") !in editable || f.str("key") !in SYSTEM_KEYS) throw Refused(403, "permissionDenied", "没有权限")
            when (f.str("key")) {
                "leader" -> if (v != "0" && userOf(v) === u) throw Refused(400, "InvalidArgument", "参数错误")
                "email" -> if (v.isNotEmpty() && state.getAsJsonArray("users").any { it.asJsonObject.str("email").equals(v, true) && it.asJsonObject !== u })
                    throw Refused(400, "ErrDuplicateEmail", "此邮箱已存在")
                "phone" -> if (v.isEmpty()) throw Refused(400, "ErrPhoneIsEmpty", "手机号不能为空")
                    else if (state.getAsJsonArray("users").any { it.asJsonObject.str("cellphone") == v && it.asJsonObject !== u })
                        throw Refused(400, "ErrDuplicatePhone", "该手机号已被使用")
            }
        }
        val values = u.getAsJsonObject("customFields") ?: JsonObject().also { u.add("customFields", it) }
        custom.forEach { c ->
            values.add(c.str("id"), JsonObject().apply {
                addProperty("value", c.str("text"))
                c.getAsJsonObject("url")?.let { add("url", it.deepCopy()) }
            })
        }
        system.forEach { f ->
            val v = f.str("text").trim()
            when (f.str("key")) {
                "leader" -> if (v == "0") u.remove("leader") else u.addProperty("leader", v)
                "email" -> u.addProperty("email", v)
                "alias_name" -> u.addProperty("aliasName", v)
                "phone" -> u.addProperty("cellphone", v)
            }
        }
    }

    /** A data-URL image kept in the object store as the user's account avatar; answers its address. */
    private fun storeAvatar(u: JsonObject, data: String): String {
        val m = Regex("^data:(image/[\\w.+-]+);base64,(.+)$", RegexOption.DOT_MATCHES_ALL).find(data)
            ?: throw Refused(400, "InvalidArgument", "参数错误")
        val bytes = runCatching { Base64.getMimeDecoder().decode(m.groupValues[2]) }.getOrNull()
        if (bytes == null || !isImage(bytes)) throw Refused(400, "InvalidImage", "图片格式不正确")
        val now = System.currentTimeMillis()
        val times = u.getAsJsonArray("avatarTimes") ?: JsonArray().also { u.add("avatarTimes", it) }
        val limit = state.get("avatarDailyLimit")?.asInt ?: Int.MAX_VALUE
        if (times.count { it.asLong > now - 86_400_000L } >= limit)
            throw Refused(429, "ErrUpdateAvatarRateLimitExceede", "头像修改过于频繁，请明天再试")
        val ukey = UUID.randomUUID().toString().replace("-", "")
        val uploads = state.getAsJsonArray("uploads") ?: JsonArray().also { state.add("uploads", it) }
        uploads.add(JsonObject().apply {
            addProperty("ukey", ukey)
            addProperty("owner", u.str("account"))
            addProperty("size", bytes.size)
            addProperty("type", m.groupValues[1])
            addProperty("data", Base64.getEncoder().encodeToString(bytes))
            addProperty("stored", true)
        })
        times.add(now)
        return (base + "objects/" + ukey).also { u.addProperty("accountAvatar", it) }
    }

    /** PNG, JPEG, GIF or WebP by their first bytes. */
    private fun isImage(b: ByteArray): Boolean {
        fun at(i: Int, vararg v: Int) = b.size >= i + v.size && v.indices.all { b[i + it].toInt() and 0xff == v[it] }
        return at(0, 0x89, 0x50, 0x4E, 0x47) || at(0, 0xFF, 0xD8, 0xFF) || at(0, 0x47, 0x49, 0x46) ||
            (at(0, 0x52, 0x49, 0x46, 0x46) && at(8, 0x57, 0x45, 0x42, 0x50))
    }

    private fun form(query: String?): Map<String, String> = query.orEmpty().split('&').filter { '=' in it }.associate {
        java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun userOf(uid: String): JsonObject = state.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it.str("uid") == uid }
        ?: throw Refused(404, "userNotExists", "用户不存在")

    private fun body(text: String): JsonObject =
        runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: throw Refused(400, "InvalidArgument", "参数错误")

    /** A zone id as java.time knows it ("Asia/Shanghai"), else refused. */
    private fun zone(id: String): String {
        if (id.isBlank() || runCatching { ZoneId.of(id) }.isFailure) throw Refused(400, "InvalidTimezone", "时区不正确")
        return id
    }

    private fun status(emoji: String, text: String) = JsonObject().apply { addProperty("emoji", emoji); addProperty("text", text) }

    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

    private fun error(result: String, msg: String) = JsonObject().apply { addProperty("result", result); addProperty("msg", msg) }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val TIMEZONE = listOf("woa", "api", "v1", "users", "timezone")
        private val SHOW = listOf("woa", "api", "v1", "users", "show_timezone")
        private val WORK_STATUS = listOf("woa", "api", "v1", "users", "work_status", "self")
        private val SET_WORK_STATUS = listOf("woa", "api", "v1", "users", "self_work_status")
        private val SYNC = listOf("woa", "api", "v1", "users", "sync_setting")
        private val SYNC_FIELDS = setOf(1, 2)
        private val SETTING = listOf("woa", "api", "v1", "users", "setting")
        private val PHONE = listOf("woa", "api", "v2", "users", "phone")
        private val SYSTEM_KEYS = setOf("leader", "email", "alias_name", "phone")
        private val FIELD_VALUE = listOf("woa", "api", "v1", "users", "field_value")
        private val AVATAR_CALLBACK = listOf("woa", "api", "v1", "self", "callback", "update")
        private val AVATAR = listOf("account", "p", "user", "avatar")
        private val EXAM_AVATAR = listOf("account", "api", "v3", "user", "exam_avatar")
        private const val CUSTOM = "custom"
        private val TYPES = setOf("hidden", "followingdevice", CUSTOM)

        private fun JsonObject.str(k: String): String = get(k)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

        /**
         * What another user's person card (the summary) shows of these: his work status, the zone he lets be shown and
         * whether his phone is shown (phone_status 1) or hidden (2, with no number on the card).
         */
        fun cardFields(user: JsonObject, card: JsonObject, state: JsonObject? = null) {
            user.getAsJsonObject("workStatus")?.let { card.add("work_status", it.deepCopy()) }
            user.str("avatar").takeIf { it.isNotEmpty() }?.let { card.addProperty("avatar", it) }
            user.get("utime")?.let { card.add("utime", it) }
            user.str("aliasName").takeIf { it.isNotEmpty() }?.let { card.addProperty("alias_name", it) }
            card.addProperty("leader", user.str("leader"))
            card.addProperty("leader_show", true)
            state?.getAsJsonArray("profileEditable")?.forEach { card.addProperty(it.asString + "_editable", 1) }
            val values = user.getAsJsonObject("customFields")
            state?.getAsJsonArray("profileFields")?.let { defs ->
                card.add("custom_fields", JsonArray().apply {
                    defs.map { it.asJsonObject }.forEach { def ->
                        val v = values?.getAsJsonObject(def.str("id"))
                        add(JsonObject().apply {
                            for (k in listOf("id", "name", "type", "editable")) add(k, def.get(k))
                            addProperty("value", v?.str("value").orEmpty())
                            v?.getAsJsonObject("url")?.let { add("url", it.deepCopy()) }
                        })
                    }
                })
            }
            card.addProperty("phone_status", if (phoneShown(user)) 1 else 2)
            if (!phoneShown(user)) card.remove("telephone")
            shownTimezone(user)?.let { card.addProperty("show_timezone", it) }
        }

        private fun phoneShown(user: JsonObject) = user.getAsJsonObject("settings")?.get("phone")?.asBoolean != false

        /** The zone a user lets others see: none when hidden, the custom zone, else the zone the device reported. */
        private fun shownTimezone(user: JsonObject): String? {
            val set = user.getAsJsonObject("showTimezone")
            return when (set?.str("show_type")) {
                "hidden" -> null
                CUSTOM -> set.str("timezone")
                else -> user.str("timezone")
            }?.takeIf { it.isNotEmpty() }
        }

        /**
         * Whether a request is one of: POST .../users/timezone, GET or POST .../users/show_timezone, GET
         * .../show_timezone/{userid}, GET .../users/work_status/self, PUT .../users/self_work_status, GET or PUT
         * .../users/sync_setting, PUT .../users/setting,
         * GET woa/api/v2/users/phone/{uid}, POST .../users/field_value, POST woa/api/v1/self/callback/update, POST
         * account/p/user/avatar, GET account/api/v3/user/exam_avatar.
         */
        fun handles(path: String, method: String): Boolean = path.split('/').filter { it.isNotEmpty() }.let {
            (it == TIMEZONE && method == "POST") || (it == SETTING && method == "PUT") || (it == SYNC && (method == "GET" || method == "PUT")) ||
                (it.size == 6 && it.take(5) == PHONE && method == "GET") || (it == SHOW && (method == "GET" || method == "POST")) ||
                (it.size == 6 && it.take(5) == SHOW && method == "GET") || (it == WORK_STATUS && method == "GET") ||
                (it == SET_WORK_STATUS && method == "PUT") || ((it == FIELD_VALUE || it == AVATAR_CALLBACK || it == AVATAR) && method == "POST") ||
                (it == EXAM_AVATAR && method == "GET")
        }
    }
}
