/*
 * The chat core's notification settings and offline push registration on woa for the local replacement server (the
 * HTTP forms of KIMRequestService that PushRepository and KIMService use while the core has a sid); the
 * long connection's forms are not served here. State: seed.json's `pushSettings`.
 * - GET woa/api/v3/push_setting_v4?device_id=&offset=&count= (GetPushSettingResponse v4 as proto3 JSON): every key of
 *   `pushSettings.keys` with the user's value, first the user-level keys, then the device-level ones of the device
 *   named, each the value the user set (for that device) or the key's default; `count` of them from `offset`, with
 *   next_offset and has_next for the next page (PushRepository pages until has_next is false);
 * - PUT woa/api/v3/push_setting/user ({device_id, cfg_key, operate_status_value}): a user-level key, stored for the
 *   user (KIMCore.updatePushSetting with a KIMCoreUserLevelSetting: notify_new_msg, notify_meeting);
 * - PUT woa/api/v3/push_setting/user_device (the same body): a device-level key, stored for the user and the device
 *   named (KIMCoreUserDeviceLevelSetting: notify_msg_detail, notify_exclusive);
 * - PUT woa/api/v3/offline_push/info ({session_id, channels: [{type, token}], badge_class}, KIMCorePushController's
 *   syncPushInfo): the device's push channels, kept per user and long-connection session (a device's), replaced by
 *   the next registration of that session.
 * The settings are kept in `pushSettings.users` by account, the registrations in `pushSettings.registrations`. A key
 * of the other level or unknown, a value that is neither 1 (on) nor 2 (off), a device setting without a device or a
 * registration without a session or channel token is refused as the kits' error JSON {result, msg}, as is a request
 * without a signed-in user.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class PushSettingServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, override val message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val u = user ?: return send(ex, 403, error("userNotLogin", "用户未登录"))
        val account = u.get("account").asString
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val answer = try {
            synchronized(state) {
                val config = state.getAsJsonObject("pushSettings") ?: JsonObject().also { state.add("pushSettings", it) }
                when (p) {
                    GET -> settings(config, account, form(ex.requestURI.rawQuery))
                    USER -> set(config, account, "user", body(text), null)
                    USER_DEVICE -> body(text).let { b -> set(config, account, "device", b, b.str("device_id").ifEmpty { throw invalid() }) }
                    else -> register(config, account, body(text))
                }
            }
        } catch (e: Refused) {
            return send(ex, e.status, error(e.result, e.message))
        }
        send(ex, 200, answer)
    }

    /** The user's settings, the user-level keys and then the device's, a page of `count` from `offset`. */
    private fun settings(config: JsonObject, account: String, q: Map<String, String>): JsonObject {
        val device = q["device_id"].orEmpty()
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val mine = config.getAsJsonObject("users")?.getAsJsonObject(account)
        val all = keys(config, "user").map { (key, default) ->
            "user_level_settings" to JsonObject().apply {
                addProperty("key", key)
                addProperty("operate_status_value", status(mine?.getAsJsonObject("user")?.get(key)?.asInt ?: default))
            }
        } + keys(config, "device").filter { device.isNotEmpty() }.map { (key, default) ->
            "user_device_level_settings" to JsonObject().apply {
                addProperty("key", key)
                addProperty("device_id", device)
                addProperty("operate_status_value", status(mine?.getAsJsonObject("devices")?.getAsJsonObject(device)?.get(key)?.asInt ?: default))
            }
        }
        val page = all.drop(offset).take(count)
        return JsonObject().apply {
            add("user_level_settings", JsonArray().apply { page.filter { it.first == "user_level_settings" }.forEach { add(it.second) } })
            add("user_device_level_settings", JsonArray().apply { page.filter { it.first == "user_device_level_settings" }.forEach { add(it.second) } })
            addProperty("next_offset", offset + page.size)
            addProperty("has_next", offset + page.size < all.size)
        }
    }

    /** Stores one key of the level (user, or device for the device named) for the user. */
    private fun set(config: JsonObject, account: String, level: String, b: JsonObject, device: String?): JsonObject {
        val key = b.str("cfg_key")
        val value = b.get("operate_status_value")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()
        if (keys(config, level).none { it.first == key } || value !in STATUSES) throw invalid()
        val mine = config.obj("users").obj(account)
        (if (device == null) mine.obj("user") else mine.obj("devices").obj(device)).addProperty(key, value)
        return JsonObject()
    }

    /** Keeps the session's (device's) push channels for the user. */
    private fun register(config: JsonObject, account: String, b: JsonObject): JsonObject {
        val session = b.str("session_id")
        val channels = b.get("channels")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        if (session.isEmpty() || channels.isEmpty() || channels.any { it.str("type").isEmpty() || it.str("token").isEmpty() }) throw invalid()
        config.obj("registrations").obj(account).add(session, JsonObject().apply {
            add("channels", JsonArray().apply { channels.forEach { c -> add(JsonObject().apply { addProperty("type", c.str("type")); addProperty("token", c.str("token")) }) } })
            addProperty("badge_class", b.str("badge_class"))
            addProperty("updated", System.currentTimeMillis())
        })
        return JsonObject()
    }

    /** The keys of a level with their defaults, in the seed's order. */
    private fun keys(config: JsonObject, level: String): List<Pair<String, Int>> =
        config.getAsJsonObject("keys")?.getAsJsonObject(level)?.entrySet()?.map { it.key to it.value.asInt } ?: emptyList()

    private fun status(value: Int) = if (value == 1) "OPERATE_STATUS_VALUE_ENABLED" else "OPERATE_STATUS_VALUE_DISABLED"

    private fun invalid() = Refused(400, "InvalidArgument", "参数错误")

    private fun JsonObject.obj(k: String): JsonObject = getAsJsonObject(k) ?: JsonObject().also { add(k, it) }

    private fun JsonObject.str(k: String): String = get(k)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    private fun form(query: String?): Map<String, String> = query.orEmpty().split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun body(text: String): JsonObject =
        runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: throw invalid()

    private fun error(result: String, msg: String) = JsonObject().apply { addProperty("result", result); addProperty("msg", msg) }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val GET = listOf("woa", "api", "v3", "push_setting_v4")
        private val USER = listOf("woa", "api", "v3", "push_setting", "user")
        private val USER_DEVICE = listOf("woa", "api", "v3", "push_setting", "user_device")
        private val OFFLINE = listOf("woa", "api", "v3", "offline_push", "info")
        private val STATUSES = setOf(1, 2)

        /** Whether a request is GET .../v3/push_setting_v4 or PUT .../v3/push_setting/user, .../user_device, .../offline_push/info. */
        fun handles(path: String, method: String): Boolean = path.split('/').filter { it.isNotEmpty() }.let {
            (it == GET && method == "GET") || ((it == USER || it == USER_DEVICE || it == OFFLINE) && method == "PUT")
        }
    }
}
