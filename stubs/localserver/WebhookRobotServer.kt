/*
 * A group's webhook robots for the local replacement server (the chat kit's RobotService on woa, used by KAddWebhookVM,
 * KAddCallbackVM and the robot list/detail view models), and the webhook address each one hands out:
 * - POST woa/api/v1/chats/{chat}/robots with an AddWebhookRequest (type 0, no robotid; TaskCenterServer's add branch
 *   hands it over through [add] once the user is a member of the chat): a new webhook robot (type 0) named and described
 *   as given, made by the user, kept in the state's `robots` as the chat's own (its chatid: no other chat lists or finds
 *   it) and added to the chat (`chatRobots`), so the robot list shows it; its key, callback, security config and push
 *   switch are kept in `webhookRobots`. Answered as AddRobotResp with its robotid and webhook address;
 * - GET  woa/api/v1/chats/{chat}/robots/{robot} of such a robot: RobotInfoResp with its callback, securityConfig and
 *   enabled; `info.webhook` is its address `$entry(woa)$/api/v1/webhook/send?key=<key>`, which the kit fills with the
 *   woa service's address (this server's, a setting), given only to who may change it (privileged: its creator or the
 *   group's owner); a robot not in the chat (removed) is `chatRobotNotExists`;
 * - PUT  woa/api/v1/chats/{chat}/robots/{robot} (updateWebhook, an UpdateWebhookRequest): its name, desc, push switch
 *   (enabled 0 on, 1 off), callback (none sent: cleared; else an http(s) address) and security config (none sent: kept),
 *   by a privileged member only (else `PermissionDenied`);
 * - POST woa/api/v1/webhook/send?key=<key> (the address, posted to from outside, no sign-in) with
 *   {"msgtype":"text","text":{"content":".."}}: the text is stored in the robot's chat as a kim-text message sent by the
 *   robot (its robotid as sender), pushed to the members; an unknown key is `webhookNotExists`, a removed robot
 *   `chatRobotNotExists`, a robot whose push switch is off `robotDisabled`, anything else `InvalidArgument`.
 * Names and descs must not be empty. Refusals are the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.util.JsonFormat
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import java.util.UUID

internal class WebhookRobotServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) = answer(ex) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() } // woa api v1 chats {chat} robots {robot}
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (p[3] == "webhook") return@answer post(ex.requestURI.rawQuery.orEmpty(), body)
        val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
        val c = list("chats").firstOrNull { it.str("id") == p[4] } ?: throw Refused(404, "chatNotExists", "会话不存在")
        if (u.str("account") !in c.getAsJsonArray("members").map { it.asString }) throw Refused(403, "UserNotInThisChat", "用户不在会话中")
        val hook = list("webhookRobots").first { it.str("robotid") == p[6] }
        if (list("chatRobots").none { it.str("chatid") == p[4] && it.str("robotid") == p[6] }) throw Refused(404, "chatRobotNotExists", "机器人不存在")
        val robot = list("robots").first { it.str("robotid") == p[6] }
        val privileged = robot.num("creator_id") == u.num("uid") || c.str("owner") == u.str("account")
        if (ex.requestMethod == "GET") return@answer info(c, robot, hook, privileged)
        if (!privileged) throw Refused(403, "PermissionDenied", "无权修改该机器人")
        update(robot, hook, runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: throw Refused(400, "InvalidArgument", "参数错误"))
        JsonObject()
    }

    /** An AddWebhookRequest posted to the chat [c] by its member [u]: a new webhook robot of the user's, added to the chat. */
    fun add(ex: HttpExchange, c: JsonObject, u: JsonObject, req: JsonObject) = answer(ex) {
        val id = (list("robots").maxOfOrNull { it.num("robotid") } ?: 720000L) + 1
        val robot = JsonObject().apply {
            addProperty("robotid", id)
            addProperty("type", 0)
            addProperty("chatid", c.num("id")) // the group's own robot: in no other chat's lists or search
            addProperty("avatar", "")
            addProperty("creator", u.str("name"))
            addProperty("creator_id", u.num("uid"))
            addProperty("owner", u.str("name"))
            addProperty("owner_user_id", u.num("uid"))
            addProperty("robot_status", 0)
        }
        describe(robot, req)
        val hook = JsonObject().apply {
            addProperty("robotid", id)
            addProperty("chatid", c.num("id"))
            addProperty("key", UUID.randomUUID().toString().replace("-", ""))
            addProperty("enabled", 0)
        }
        state.getAsJsonArray("robots").add(robot)
        (state.getAsJsonArray("webhookRobots") ?: JsonArray().also { state.add("webhookRobots", it) }).add(hook)
        state.getAsJsonArray("chatRobots").add(JsonObject().apply {
            addProperty("chatid", c.num("id"))
            addProperty("robotid", id)
            addProperty("operator", u.num("uid"))
            addProperty("ctime", System.currentTimeMillis())
        })
        JsonObject().apply { addProperty("robotid", id); addProperty("webhook", address(hook)) }
    }

    private fun address(hook: JsonObject) = "\$entry(woa)\$/api/v1/webhook/send?key=" + hook.str("key")

    /** Sets the name and desc a request sends; neither may be emptied. */
    private fun describe(robot: JsonObject, req: JsonObject) {
        val name = req.get("name")?.takeIf { !it.isJsonNull }?.asString?.trim()
        val desc = req.get("desc")?.takeIf { !it.isJsonNull }?.asString
        if ((name ?: robot.str("name")).isEmpty() || (desc ?: robot.str("desc")).isEmpty()) throw Refused(400, "InvalidArgument", "机器人名称和描述不能为空")
        name?.let { robot.addProperty("name", it) }
        desc?.let { robot.addProperty("desc", it) }
    }

    private fun update(robot: JsonObject, hook: JsonObject, req: JsonObject) {
        val enabled = req.num("enabled").takeIf { it == 0L || it == 1L } ?: throw Refused(400, "InvalidArgument", "参数错误")
        val url = req.getAsJsonObject("callback")?.str("url")?.trim().orEmpty()
        if (url.isNotEmpty() && !Regex("https?://\\S+").matches(url)) throw Refused(400, "InvalidArgument", "回调地址无效")
        describe(robot, req)
        hook.addProperty("enabled", enabled)
        if (url.isEmpty()) hook.remove("callback") else hook.add("callback", JsonObject().apply { addProperty("url", url) })
        req.getAsJsonObject("securityConfig")?.let { hook.add("securityConfig", it.deepCopy().apply { addProperty("robotid", hook.num("robotid")) }) }
    }

    /** The robot as RobotInfoResp for the chat [c]; its address only for who may change it. */
    private fun info(c: JsonObject, r: JsonObject, hook: JsonObject, privileged: Boolean) = JsonObject().apply {
        listOf("robotid", "name", "desc", "avatar", "creator", "creator_id", "owner", "owner_user_id", "type", "robot_status")
            .forEach { k -> r.get(k)?.let { add(k, it) } }
        addProperty("chatid", c.num("id"))
        addProperty("enabled", hook.num("enabled"))
        addProperty("privileged", privileged)
        addProperty("deleted", false)
        hook.get("callback")?.let { add("callback", it) }
        hook.get("securityConfig")?.let { add("securityConfig", it) }
        add("info", JsonObject().apply {
            if (privileged) addProperty("webhook", address(hook))
            hook.get("callback")?.let { add("callback", it) }
            addProperty("owner_name", r.str("owner"))
            addProperty("owner_id", r.num("owner_user_id"))
        })
    }

    /** A message posted to a robot's webhook address: stored in its chat as the robot's text. */
    private fun post(query: String, body: String): JsonObject {
        val key = query.split('&').firstOrNull { it.startsWith("key=") }?.removePrefix("key=").orEmpty()
        val hook = list("webhookRobots").firstOrNull { key.isNotEmpty() && it.str("key") == key } ?: throw Refused(404, "webhookNotExists", "webhook 地址无效")
        if (list("chatRobots").none { it.str("chatid") == hook.str("chatid") && it.str("robotid") == hook.str("robotid") }) throw Refused(404, "chatRobotNotExists", "机器人已被移出群聊")
        if (hook.num("enabled") == 1L) throw Refused(403, "robotDisabled", "机器人已停用")
        val req = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
        val text = req?.takeIf { it.str("msgtype") == "text" }?.getAsJsonObject("text")?.str("content")?.takeIf { it.isNotBlank() }
            ?: throw Refused(400, "InvalidArgument", "消息格式错误")
        val c = list("chats").first { it.str("id") == hook.str("chatid") }
        val msg = ChatMsg.newBuilder()
        JsonFormat.parser().ignoringUnknownFields().merge(JsonObject().apply {
            addProperty("msg_type", "kim-text"); addProperty("cid", UUID.randomUUID().toString())
            add("text_msg", JsonObject().apply { addProperty("text", text) })
        }.toString(), msg)
        val robot = hook.str("robotid")
        val stored = server.storeMessage(c, JsonObject().apply { addProperty("uid", robot); addProperty("account", "robot:$robot") }, msg)
        return JsonObject().apply { add("msg_id", stored.get("msg_id")) }
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asLong ?: 0L

    /** Sends what [work] answers with result ok, or its refusal. */
    private fun answer(ex: HttpExchange, work: () -> JsonObject) {
        val (status, json) = try {
            200 to work().apply { addProperty("result", "ok") }
        } catch (e: Refused) {
            e.status to JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }
        }
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /**
         * Whether a request is one of these: GET or PUT /woa/api/v1/chats/{chat}/robots/{robot} of a webhook robot made in
         * a chat (in the state's `webhookRobots`), or POST /woa/api/v1/webhook/send.
         */
        fun handles(path: String, method: String, state: JsonObject): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p == listOf("woa", "api", "v1", "webhook", "send")) return method == "POST"
            return p.size == 7 && p.take(4) == listOf("woa", "api", "v1", "chats") && p[5] == "robots" && (method == "GET" || method == "PUT") &&
                state.getAsJsonArray("webhookRobots")?.any { it.asJsonObject.get("robotid")?.asString == p[6] } == true
        }
    }
}
