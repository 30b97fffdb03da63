/*
 * Two company settings of the chat kit on woa for the local replacement server; TaskCenterServer hands it these two
 * exact GET paths alone. Both are read from the company's settings in the server's state (seed.json's `corpSettings`):
 * - GET woa/api/v1/chats/memberlimit (GroupService.getChatMemberLimit): the member limit of an all-staff group,
 *   `all_staff_member_limit`, answered as MemberLimitResp {count} (no count when the company sets none), which the
 *   group settings page (KChatSettingViewModel.checkChatMemberLimit) shows as reached to the group's owner or admin;
 * - GET woa/api/v1/chats/disable_msg_settings (MappingService.getCorpForbidState): whether the company silenced the
 *   signed-in user (its account in `silenced_users`), answered as UserDisableSettingResp {is_disable_msg}, which
 *   IUserSilentSettingImpl stores as KIMSetting's isSilentByUser.
 * Without a signed-in user both are refused as the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange

internal class GroupLimitsServer(private val state: JsonObject) {

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        ex.requestBody.readBytes()
        val u = user ?: return send(ex, 403, JsonObject().apply { addProperty("result", "userNotLogin"); addProperty("msg", "用户未登录") })
        val settings = state.getAsJsonObject("corpSettings") ?: JsonObject()
        val answer = JsonObject()
        if (ex.requestURI.path.endsWith("/memberlimit")) {
            settings.get("all_staff_member_limit")?.takeIf { !it.isJsonNull }?.let { answer.addProperty("count", it.asInt) }
        } else {
            val account = u.get("account")?.asString
            answer.addProperty("is_disable_msg", settings.getAsJsonArray("silenced_users")?.any { it.asString == account } == true)
        }
        send(ex, 200, answer)
    }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request is one of the two: GET /woa/api/v1/chats/memberlimit or /woa/api/v1/chats/disable_msg_settings. */
        fun handles(path: String, method: String): Boolean = method == "GET" &&
            path.split('/').filter { it.isNotEmpty() }.let { it == listOf("woa", "api", "v1", "chats", "memberlimit") || it == listOf("woa", "api", "v1", "chats", "disable_msg_settings") }
    }
}
