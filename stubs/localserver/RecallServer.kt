/*
 * The recall of a chat message for the local replacement server (the chat core's KIMHttpApiService.recallMessage,
 * POST woa/api/v3/chats/{chat}/messages/{msg}/recall with a RecallMessageRequest): TaskCenterServer hands it that path
 * alone. The message is recalled in the server's state (its "messages"): the stored ChatMsg gets `recall` and
 * `recall_info.operator` (the recaller's uid) as msg_type.proto names them, is pushed as a changed message to the chat's
 * members (LongConnection.pushUpdate: their stored copies show it recalled), and is answered as RecallMessageResponse
 * {recall_msg}. The rules are the kit's (KIMMessageMenuProcessor.canRecall): the sender recalls a message within the
 * company's `recall_msg_time_limit` (seconds, seed corpSettings; one day when not set), and a group's owner (role 1)
 * recalls any message while `admin_recall_nolimit` is not false. Refusals are the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange

internal class RecallServer(private val server: TaskCenterServer, private val state: JsonObject) {

    /** Serves one recall; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() } // woa api v3 chats {chat} messages {msg} recall
        ex.requestBody.readBytes() // the RecallMessageRequest repeats the path's ids
        val u = user ?: return error(ex, 403, "userNotLogin", "用户未登录")
        val me = u.str("account")
        val c = list("chats").firstOrNull { it.str("id") == p[4] && it.getAsJsonArray("members").any { m -> m.asString == me } }
            ?: return error(ex, 404, "ChatNotExist", "会话不存在")
        val m = list("messages").firstOrNull { it.str("chat_id") == p[4] && it.str("msg_id") == p[6] }
            ?: return error(ex, 404, "MsgNotExist", "消息不存在")
        val settings = state.getAsJsonObject("corpSettings") ?: JsonObject()
        val owner = c.num("type") == 2L && c.str("owner") == me && settings.get("admin_recall_nolimit")?.asBoolean != false
        if (!owner) {
            if (m.str("sender") != u.str("uid")) return error(ex, 403, "permissionDenied", "只能撤回自己发送的消息")
            val limit = settings.get("recall_msg_time_limit")?.asLong?.times(1000) ?: 86_400_000L
            if (System.currentTimeMillis() - m.num("ctime") >= limit) return error(ex, 403, "permissionDenied", "消息已超过可撤回时间")
        }
        if (m.get("recall")?.asBoolean != true) {
            m.addProperty("recall", true)
            m.add("recall_info", JsonObject().apply { addProperty("operator", u.str("uid")) })
            server.longConnection.pushUpdate(c.getAsJsonArray("members").map { it.asString }, m) // each member's copy
        }
        send(ex, 200, JsonObject().apply { add("recall_msg", m) }.toString())
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun error(ex: HttpExchange, status: Int, result: String, msg: String) =
        send(ex, status, JsonObject().apply { addProperty("result", result); addProperty("msg", msg) }.toString())

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request is the chat core's recall: POST /woa/api/v3/chats/{chat}/messages/{msg}/recall. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            return method == "POST" && p.size == 8 && p.take(4) == listOf("woa", "api", "v3", "chats") && p[5] == "messages" &&
                p[7] == "recall" && p[4].toLongOrNull() != null && p[6].toLongOrNull() != null
        }
    }
}
