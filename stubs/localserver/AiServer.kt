/*
 * The AI answers of the chat kit (com.velberia.kim.kit: KSSEService, AIService, the SSE client KServerSentEvents that
 * SSEHandler drives) for the local replacement server: TaskCenterServer hands it the requests under its paths (service
 * woa). Answered from the server's state (seed.json, "gptTasks", "gptAnswers", "gptFeedbackLabels", "gptTipOffLabels"):
 * an AI answer is a task of a robot's markdown message (ChatMsg.streaming names the task, its target users and
 * timeout); its stream (api/v2/gpt/tasks/{task}/sse) answers the question the target user asked in the chat (a seed
 * answer whose keyword it holds, else one made from the question) in Server-Sent Events of KSSEStreamResp JSON (first a
 * seed answer's steps and sources, event "ai_ext_attrs" with field "actions", the first in full and the others added to
 * it, which SSEHandler merges into the message's reference cards; then event "message", markdown content, a few
 * characters each) and ends by closing; the text is then stored in the message, which is finished and pushed to the chat's
 * members over the long connection (LongConnection.pushUpdate: their stored copies take it, as a stopped one's). No "ping" is sent:
 * SSEHandler ignores it and the kit's SSE client reads with a one-day timeout. Stopping (sse/stop) ends a running task
 * with what was sent so far; retrying starts it again. A finished task's stream is refused. Also the like/dislike of an
 * answer per user (tips, with the dislike feedback's contents) read back by tips/batch_get, also of a document's AI
 * summary (a task DocsServer keeps here with its user and no chat, tipped under the summarised message by that user
 * only), the dislike feedback's labels, the tip-off labels and reports (kept in "gptReports"), and a new topic in an
 * AI chat (a topic-start message; refused when the chat's latest message starts one already). A text a member sends
 * into an AI chat (type 3) whose robot the chat names ("robot") is asked of it: TaskCenterServer.storeMessage hands
 * the stored question to [asked], which stores the robot's empty markdown answer with a new task (streaming INIT for
 * the asker, with its timeout) and pushes it like any message.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.util.JsonFormat
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.CustomizeMsg
import java.io.IOException
import java.net.URLDecoder
import java.util.UUID

internal class AiServer(private val server: TaskCenterServer, private val state: JsonObject) {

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
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val body by lazy { JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject }
            val answer: JsonElement = when {
                api.size == 6 && api[5] == "sse" -> return stream(ex, targetTask(api[4], u))
                api.size == 7 && api[6] == "stop" -> stop(targetTask(api[4], u))
                api == listOf("api", "v2", "gpt", "tips", "batch_get") -> tipsOf(body.getAsJsonArray("msgs"), u)
                api.size == 10 && api[9] == "tips" -> tip(taskOf(api, u), body, u)
                api.size == 10 && api[9] == "retry" -> retry(taskOf(api, u), u)
                api == listOf("api", "v2", "apps", "topic") -> newTopic(q["chat_id"], u)
                api == listOf("api", "v2", "gpt", "assistant", "feedback_content") -> JsonObject().apply { add("items", state.get("gptFeedbackLabels")) }
                ex.requestMethod == "GET" -> JsonObject().apply { add("labels", state.get("gptTipOffLabels")) }
                else -> report(body, u)
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- the answer's stream

    /**
     * The answer in events, a few characters each, with a pause between them in which the server's other requests (a
     * stop) are served; a stop ends it early. Closing the response ends the stream; the text sent is stored.
     */
    private fun stream(ex: HttpExchange, task: JsonObject) {
        when (task.str("status")) {
            "running" -> throw Refused(409, "TaskRunning", "回答正在生成")
            "finished", "stopped" -> throw Refused(400, "TaskFinished", "回答已结束")
        }
        task.addProperty("status", "running")
        val (answer, actions) = answerOf(task)
        val pieces = answer.codePoints().toArray().toList().chunked(CHUNK).map { String(it.toIntArray(), 0, it.size) }
        ex.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
        ex.responseHeaders.add("Cache-Control", "no-store")
        ex.sendResponseHeaders(200, 0)
        val sent = StringBuilder()
        try {
            ex.responseBody.use { out ->
                for ((i, action) in actions.withIndex()) {
                    if (task.str("status") != "running") break
                    val event = JsonObject().apply {
                        addProperty("task_id", task.str("id")); addProperty("event", "ai_ext_attrs"); addProperty("field", "actions")
                        addProperty("is_full", i == 0); add("actions", JsonArray().apply { add(action) })
                    }
                    out.write("event: ai_ext_attrs\ndata: ${gson.toJson(event)}\n\n".toByteArray())
                    out.flush()
                    (state as java.lang.Object).wait(PAUSE_MS)
                }
                for ((i, piece) in pieces.withIndex()) {
                    if (task.str("status") != "running") break
                    val event = JsonObject().apply {
                        addProperty("task_id", task.str("id"))
                        addProperty("event", "message")
                        add("content", JsonObject().apply { addProperty("type", "markdown"); addProperty("content", piece) })
                    }
                    out.write("id: $i\nevent: message\ndata: ${gson.toJson(event)}\n\n".toByteArray())
                    out.flush()
                    sent.append(piece)
                    // waiting on the state lets the server's other requests in (TaskCenterServer handles under it)
                    (state as java.lang.Object).wait(PAUSE_MS)
                }
            }
        } catch (e: IOException) {
            // the client went away: a running answer is made all the same
        }
        when (task.str("status")) {
            "running" -> finish(task, answer, "finished")
            "stopped" -> finish(task, sent.toString(), "stopped")
        }
    }

    /** Ends a task that has not ended: a running stream stops at its next event and keeps what it sent. */
    private fun stop(task: JsonObject): JsonObject {
        when (task.str("status")) {
            "finished", "stopped" -> throw Refused(400, "TaskFinished", "回答已结束")
            "running" -> task.addProperty("status", "stopped")
            else -> finish(task, "", "stopped")
        }
        (state as java.lang.Object).notifyAll()
        return ok()
    }

    /** Starts an ended task again: its message is emptied and streams anew within the timeout. */
    private fun retry(task: JsonObject, u: JsonObject): JsonObject {
        if (task.str("status") == "running" || task.str("status") == "init") throw Refused(409, "TaskRunning", "回答正在生成")
        targetTask(task.str("id"), u)
        task.addProperty("status", "init")
        setMessage(task, "", STATUS_INIT)
        messageOf(task).getAsJsonObject("streaming").addProperty("timeout", System.currentTimeMillis() + TIMEOUT_MS)
        return ok()
    }

    /** The stopped text or the whole answer goes into the message, which is finished. */
    private fun finish(task: JsonObject, text: String, status: String) {
        task.addProperty("status", status)
        setMessage(task, text, STATUS_FINISHED)
        // the members' stored copies (the asker's other devices too) take the ended answer over the empty one
        server.longConnection.pushUpdate(strings(list("chats").first { it.str("id") == task.str("chat_id") }.getAsJsonArray("members")), messageOf(task))
    }

    private fun setMessage(task: JsonObject, text: String, status: Int) {
        val m = messageOf(task)
        m.getAsJsonObject("customize_msg").addProperty("content", gson.toJson(JsonObject().apply {
            addProperty("text", text); addProperty("type", "markdown")
        }))
        m.getAsJsonObject("streaming").addProperty("status", status)
    }

    /**
     * The question is the text of the message the task answers; a seed answer whose keyword it holds (with its steps and
     * sources, "actions"), else one from it with none.
     */
    private fun answerOf(task: JsonObject): Pair<String, List<JsonElement>> {
        val question = list("messages").firstOrNull { it.str("chat_id") == task.str("chat_id") && it.str("msg_id") == task.str("question_msg_id") }
            ?.getAsJsonObject("text_msg")?.str("text").orEmpty().trim()
        val seed = list("gptAnswers").firstOrNull { a -> a.str("keyword").isNotEmpty() && question.contains(a.str("keyword")) }
        return (seed?.str("answer") ?: "关于“$question”，暂时没有找到可以引用的资料。可以换个问法再问一次，或者联系相关部门的老师。") to
            seed?.getAsJsonArray("actions")?.toList().orEmpty()
    }

    /**
     * A question stored in an AI chat with a robot: the robot's answer message (empty markdown, streaming INIT for the
     * asker until the timeout), stored and pushed to the chat's members by storeMessage, and its task answering the question.
     */
    fun asked(c: JsonObject, question: JsonObject) {
        val robot = c.str("robot")
        if (c.num("type") != 3L || robot.isEmpty() || question.str("sender") == robot || question.getAsJsonObject("text_msg") == null) return
        val taskId = "gpt-task-" + UUID.randomUUID()
        val msg = ChatMsg.newBuilder()
        JsonFormat.parser().ignoringUnknownFields().merge(gson.toJson(JsonObject().apply {
            addProperty("msg_type", "kim-customize"); addProperty("cid", UUID.randomUUID().toString())
            add("customize_msg", JsonObject().apply {
                addProperty("customize_type", "0")
                addProperty("content", gson.toJson(JsonObject().apply { addProperty("text", ""); addProperty("type", "markdown") }))
            })
            add("streaming", JsonObject().apply {
                addProperty("task_id", taskId); add("target_user_list", JsonArray().apply { add(question.num("sender")) })
                addProperty("timeout", System.currentTimeMillis() + TIMEOUT_MS); addProperty("status", STATUS_INIT)
            })
        }), msg)
        val robotUser = JsonObject().apply { addProperty("uid", robot); addProperty("account", "robot:$robot") }
        val answer = server.storeMessage(c, robotUser, msg)
        state.getAsJsonArray("gptTasks").add(JsonObject().apply {
            addProperty("id", taskId); addProperty("chat_id", c.num("id")); addProperty("msg_id", answer.num("msg_id"))
            addProperty("question_msg_id", question.num("msg_id")); addProperty("status", "init")
        })
    }

    // ---------------------------------------------------------------- tips, feedback, reports, topics

    /** Like (1), dislike (2, with the feedback's contents) or neither (0) of the user for an answer. */
    private fun tip(task: JsonObject, body: JsonObject, u: JsonObject): JsonObject {
        val tips = body.get("tips")?.asInt ?: 0
        if (tips !in 0..2) throw Refused(400, "InvalidArgs", "参数错误")
        val all = task.getAsJsonObject("tips") ?: JsonObject().also { task.add("tips", it) }
        all.add(u.str("account"), JsonObject().apply {
            addProperty("tips", tips)
            add("contents", if (tips == 2) body.get("contents") ?: JsonArray() else JsonArray())
        })
        return ok()
    }

    /** The user's tip of each asked answer that is a task of a chat the user is in. */
    private fun tipsOf(msgs: JsonArray?, u: JsonObject): JsonObject = JsonObject().apply {
        add("items", JsonArray().apply {
            msgs?.map { it.asJsonObject }?.forEach { m ->
                val task = tasks().firstOrNull { it.str("chat_id") == m.str("chat_id") && it.str("msg_id") == m.str("msg_id") ||
                    it.str("id") == m.str("task_id") && it.str("user") == u.str("account") }
                    ?.takeIf { memberOf(m.str("chat_id"), u) != null } ?: return@forEach
                add(JsonObject().apply {
                    addProperty("chat_id", m.num("chat_id")); addProperty("msg_id", m.num("msg_id")); addProperty("task_id", task.str("id"))
                    addProperty("tips", task.getAsJsonObject("tips")?.getAsJsonObject(u.str("account"))?.num("tips") ?: 0L)
                })
            }
        })
    }

    /**
     * A tip-off of an answer with one of the labels: from a chat, the messages named (the user's question and the answer)
     * must be the chat's; from a page with no chat (chat id 0), the conversation comes along.
     */
    private fun report(body: JsonObject, u: JsonObject): JsonObject {
        val label = body.get("label")?.asInt ?: 0
        if (list("gptTipOffLabels").none { it.num("id") == label.toLong() }) throw Refused(400, "InvalidLabel", "请选择举报类型")
        val chatId = body.get("chat_id")?.asLong ?: 0L
        val ids = strings(body.getAsJsonArray("messageids"))
        if (chatId != 0L) {
            val c = memberOf(chatId.toString(), u) ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
            if (ids.isEmpty() || ids.any { id -> list("messages").none { it.str("chat_id") == c.str("id") && it.str("msg_id") == id } }) {
                throw Refused(404, "MessageNotFound", "消息不存在")
            }
        } else if (body.getAsJsonArray("messages")?.size() ?: 0 == 0) {
            throw Refused(400, "InvalidArgs", "参数错误")
        }
        state.getAsJsonArray("gptReports").add(body.deepCopy().apply {
            addProperty("id", UUID.randomUUID().toString()); addProperty("reporter", u.str("account")); addProperty("ctime", System.currentTimeMillis())
        })
        return ok()
    }

    /** A new topic in an AI chat (type 3) the user is in: a topic-start message, unless the latest one is one. */
    private fun newTopic(chatId: String?, u: JsonObject): JsonObject {
        val c = memberOf(chatId.orEmpty(), u) ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
        if (c.num("type") != 3L) throw Refused(403, "permissionDenied", "不是 AI 会话")
        val latest = list("messages").filter { it.str("chat_id") == c.str("id") }.maxByOrNull { it.num("seq") }
        if (latest?.getAsJsonObject("customize_msg")?.str("customize_type") == "2") throw Refused(400, "ErrTopicExisted", "已是新话题")
        server.storeMessage(c, u, ChatMsg.newBuilder().setMsgType("kim-customize").setCid(UUID.randomUUID().toString())
            .setCustomizeMsg(CustomizeMsg.newBuilder().setCustomizeType("2").setContent("{\"action\":\"new_topic\"}")))
        return ok()
    }

    // ---------------------------------------------------------------- state

    /** The task the stream/stop names, which only its target users reach. */
    private fun targetTask(id: String, u: JsonObject): JsonObject {
        val task = tasks().firstOrNull { it.str("id") == id && it.has("msg_id") } ?: throw Refused(404, "TaskNotFound", "任务不存在")
        if (u.str("uid") !in strings(messageOf(task).getAsJsonObject("streaming").getAsJsonArray("target_user_list"))) {
            throw Refused(403, "permissionDenied", "没有权限")
        }
        return task
    }

    /** The task of .../chats/{chat}/messages/{msg}/tasks/{task}/..., in a chat the user is in (or the user's own summary task). */
    private fun taskOf(api: List<String>, u: JsonObject): JsonObject {
        memberOf(api[4], u) ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
        return tasks().firstOrNull { it.str("id") == api[8] && (it.str("chat_id") == api[4] && it.str("msg_id") == api[6] || it.str("user") == u.str("account")) }
            ?: throw Refused(404, "TaskNotFound", "任务不存在")
    }

    private fun messageOf(task: JsonObject): JsonObject =
        list("messages").first { it.str("chat_id") == task.str("chat_id") && it.str("msg_id") == task.str("msg_id") }

    private fun memberOf(chatId: String, u: JsonObject): JsonObject? =
        list("chats").firstOrNull { it.str("id") == chatId && u.str("account") in strings(it.getAsJsonArray("members")) }

    private fun tasks() = list("gptTasks")
    private fun list(name: String) = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun ok() = JsonObject().apply { addProperty("result", "ok") }
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val CHUNK = 6
        private const val PAUSE_MS = 40L
        private const val TIMEOUT_MS = 10 * 60_000L
        private const val STATUS_FINISHED = 2
        private const val STATUS_INIT = 4

        /** The paths it serves on woa, with their methods. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val a = p.drop(1)
            return when {
                a.size == 6 && a.take(4) == listOf("api", "v2", "gpt", "tasks") && a[5] == "sse" -> method == "POST" || method == "GET"
                a.size == 7 && a.take(4) == listOf("api", "v2", "gpt", "tasks") && a.drop(5) == listOf("sse", "stop") -> method == "POST"
                a == listOf("api", "v2", "gpt", "tips", "batch_get") || a == listOf("api", "v2", "apps", "topic") -> method == "POST"
                a.size == 10 && a.take(4) == listOf("api", "v2", "gpt", "chats") && a[5] == "messages" && a[7] == "tasks" ->
                    (a[9] == "tips" || a[9] == "retry") && method == "POST"
                a == listOf("api", "v2", "gpt", "assistant", "feedback_content") -> method == "GET"
                a == listOf("api", "v1", "gpt", "chats", "text", "warn") -> method == "GET" || method == "POST"
                else -> false
            }
        }
    }
}
