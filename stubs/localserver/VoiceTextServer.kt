/*
 * A chat's voice message turned into text, for the local replacement server: the message ext's WoaWebService
 * voiceToTextTask (POST woa/api/v1/chats/{chat}/messages/{msg}/voice/text, answered as VoiceToTextResult {task_id,
 * chatid, msgid}) and getVoiceToTextTaskInfo (GET the same path with task_id, answered as GetVoiceToTextInfoResult
 * {status 0 done, 1 running, 2 failed; text, chatid, msgid}), which VoiceToTextHandler polls after starting a task.
 * No speech engine is served here: the recognising step is a stand-in whose "text" is only what the message carries,
 * its length ("[语音 N 秒]"); a voice with no length finishes failed with no text, which the handler shows as failed.
 * A task is started only for a member of the chat (403 UserNotInThisChat) on a stored message of that chat
 * (404 msgNotExists) that is a voice message (400 InvalidArgument); it is kept in the state's `voiceTextTasks`, for
 * its user, and read back by its task_id on its own chat and message only (else 404 TaskNotExist). Refusals are the
 * kits' error JSON {result, msg}, which the handler shows as "转文字失败".
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange

internal class VoiceTextServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() } // woa api v1 chats {chat} messages {msg} voice text
        val taskId = ex.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("task_id=") }?.substringAfter('=')
        ex.requestBody.readBytes()
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val answer = if (ex.requestMethod == "POST") start(p[4], p[6], u) else task(p[4], p[6], taskId.orEmpty(), u)
            send(ex, 200, answer.toString())
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }.toString())
        }
    }

    /** Starts the task for a voice message of a chat the user is in; the stand-in recogniser finishes it at once. */
    private fun start(chatId: String, msgId: String, u: JsonObject): JsonObject {
        list("chats").firstOrNull { it.str("id") == chatId && it.getAsJsonArray("members").any { m -> m.asString == u.str("account") } }
            ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
        val m = list("messages").firstOrNull { it.str("chat_id") == chatId && it.str("msg_id") == msgId }
            ?: throw Refused(404, "msgNotExists", "消息不存在")
        if (m.str("msg_type") != "kim-voice") throw Refused(400, "InvalidArgument", "不是语音消息")
        val seconds = m.getAsJsonObject("voice_msg")?.num("duration") ?: 0L
        val tasks = state.getAsJsonArray("voiceTextTasks") ?: JsonArray().also { state.add("voiceTextTasks", it) }
        val task = JsonObject().apply {
            addProperty("task_id", "vt-${tasks.size() + 1}")
            addProperty("user", u.str("account"))
            addProperty("chatid", chatId.toLong())
            addProperty("msgid", msgId.toLong())
            addProperty("status", if (seconds > 0) 0 else 2)
            addProperty("text", if (seconds > 0) "[语音 $seconds 秒]" else "")
        }
        tasks.add(task)
        return JsonObject().apply { for (k in listOf("task_id", "chatid", "msgid")) add(k, task.get(k)) }
    }

    /** The user's task by its id, on the chat and message it was started for. */
    private fun task(chatId: String, msgId: String, taskId: String, u: JsonObject): JsonObject {
        val t = list("voiceTextTasks").firstOrNull {
            it.str("task_id") == taskId && it.str("user") == u.str("account") && it.str("chatid") == chatId && it.str("msgid") == msgId
        } ?: throw Refused(404, "TaskNotExist", "转文字任务不存在")
        return JsonObject().apply { for (k in listOf("status", "text", "chatid", "msgid")) add(k, t.get(k)) }
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request is voice to text: POST or GET /woa/api/v1/chats/{chat}/messages/{msg}/voice/text. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            return (method == "POST" || method == "GET") && p.size == 9 && p.take(4) == listOf("woa", "api", "v1", "chats") &&
                p[5] == "messages" && p[7] == "voice" && p[8] == "text" && p[4].toLongOrNull() != null && p[6].toLongOrNull() != null
        }
    }
}
