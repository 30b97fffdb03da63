/*
 * Who has and has not read a group message, for the local replacement server: the chat core's
 * `GET woa/api/v3/chats/{chat}/messages/{msg}/read_members?limit=&offset=&type=read|unread` (KIMHttpApiService.getReadMembers,
 * the path the core takes when signed in with a wps_sid cookie), answered as GetMessageReadMembersResponse in proto3 JSON
 * (total, unread, user_ids). Answered from TaskCenterServer's state: a member has read the message when the chat's
 * `msgReads` names them for it (messages/read_status) or their read seq in the chat's `reads` (ack_read) is at or past
 * the message's seq. The sender is in neither list; total counts the other members, unread those who have not read it;
 * user_ids is the page (offset, limit) of the asked list, in the chat's member order, as biz uids. Only a member of the
 * chat may ask (403 UserNotInThisChat); an unknown message is 404 msgNotExists.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class ReadMembersServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        ex.requestBody.readBytes()
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            send(ex, 200, Gson().toJson(readMembers(p[4], p[6], u, q)))
        } catch (e: Refused) {
            send(ex, e.status, Gson().toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    internal fun readMembers(chatId: String, msgId: String, u: JsonObject, q: Map<String, String>): JsonObject {
        val chat = list("chats").firstOrNull { it.str("id") == chatId }
            ?.takeIf { u.str("account") in strings(it.getAsJsonArray("members")) }
            ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
        val msg = list("messages").firstOrNull { it.str("chat_id") == chatId && it.str("msg_id") == msgId }
            ?: throw Refused(404, "msgNotExists", "消息不存在")
        val users = list("users")
        fun uid(account: String) = users.firstOrNull { it.str("account") == account }?.str("uid") ?: account
        val readers = strings(chat.getAsJsonObject("msgReads")?.getAsJsonArray(msgId))
        val seqs = chat.getAsJsonObject("reads")
        val others = strings(chat.getAsJsonArray("members")).filter { uid(it) != msg.str("sender") }
        val (read, unread) = others.partition { m -> m in readers || (seqs?.get(m)?.asLong ?: 0L) >= msg.num("seq") }
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val asked = if (q["type"] == "read") read else unread
        return JsonObject().apply {
            addProperty("total", others.size)
            addProperty("unread", unread.size)
            add("user_ids", JsonArray().apply { asked.drop(offset).take(limit).forEach { add(uid(it)) } })
        }
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val path = Regex("/woa/api/v3/chats/\\d+/messages/\\d+/read_members")

        /** Only the read-members path, GET. */
        fun handles(path: String, method: String): Boolean = method == "GET" && this.path.matches(path)
    }
}
