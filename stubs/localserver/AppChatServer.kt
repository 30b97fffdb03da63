/*
 * The chats with an app's robot on woa (com.velberia.kim.sdk.webapp.api.RobotService) for the local
 * replacement server; TaskCenterServer hands it these exact paths and methods alone:
 * - POST woa/api/v1/appchats?appid= (createRobot, from RobotRouter.goAppRobot and KIMKitServiceImpl.openAppRobot): the
 *   signed-in user's chat with the app's robot (the company's robot in the seed's `robots` whose app_id is the app),
 *   found or else created: a robot chat (type 3, which the kit's chat list shows with its robot cells) named after the
 *   robot, with the user and the robot (its robot id) as members and `customData` {custom_type "app", appid}, stored in
 *   the state's `chats`, so that the chat list, the chat's messages and sending work on it. Answered as CreateRobot
 *   {chatid, is_new}; the same app again gives the same chat. An app no robot serves is refused as `appIDNotExists`.
 * - GET woa/api/v2/chats/{chat}/meta (getChatInfo, the app's about page): RobotChatInfo of a chat the user is in, with
 *   its app robot (none for a chat of no app; its home_page the app's, with empty addresses for a robot app without a
 *   home page) and the user's settings of the chat (push_app_msg among them); an AI chat
 *   (one whose `robot` is an assistant of `gptAssistantMeta`) has user_type 3 (AI) and the assistant as its app robot
 *   (ai_assistant), whose robotid KERobotMessageList loads the AI meta of;
 * - PUT woa/api/v1/recent/chats/{chat} (chatListOpt): `agree_push_app_msg` / `refuse_push_app_msg` keep whether the
 *   user takes the app's pushed messages, in the chat's userSettings of the user.
 * A refusal is the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

internal class AppChatServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, val msg: String) : Exception(msg)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val api = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val answer = when {
                api == APPCHATS -> appChat(u, query(ex.requestURI.rawQuery)["appid"].orEmpty())
                api.size == 5 && api[4] == "meta" -> meta(memberChat(api[3], u), u)
                else -> {
                    val opt = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject.get("opt")?.asString
                    if (opt != "agree_push_app_msg" && opt != "refuse_push_app_msg") throw Refused(400, "InvalidArgument", "参数错误")
                    settingsOf(memberChat(api[4], u), u).addProperty("push_app_msg", opt == "agree_push_app_msg")
                    JsonObject().apply { addProperty("result", "ok") }
                }
            }
            send(ex, 200, answer)
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.msg) })
        }
    }

    /** The user's chat with the app's robot, created when there is none yet. */
    private fun appChat(u: JsonObject, appId: String): JsonObject {
        val robot = list("robots").firstOrNull { appId.isNotEmpty() && it.str("app_id") == appId }
            ?: throw Refused(404, "appIDNotExists", "应用不存在")
        val me = u.str("account")
        val found = list("chats").firstOrNull { c ->
            c.num("type") == 3L && c.getAsJsonObject("customData")?.str("appid") == appId && me in strings(c.getAsJsonArray("members"))
        }
        val chat = found ?: server.newChat(3, robot.str("name"), listOf(me, robot.str("robotid"))).apply {
            add("customData", JsonObject().apply { addProperty("custom_type", "app"); addProperty("appid", appId) })
        }
        return JsonObject().apply { addProperty("chatid", chat.num("id")); addProperty("is_new", found == null) }
    }

    /** RobotChatInfo: the chat, its app's robot (as AppRobot) and the user's own settings of it. */
    private fun meta(c: JsonObject, u: JsonObject): JsonObject = JsonObject().apply {
        addProperty("chatid", c.num("id"))
        addProperty("type", c.num("type"))
        val appId = c.getAsJsonObject("customData")?.str("appid").orEmpty()
        list("robots").firstOrNull { appId.isNotEmpty() && it.str("app_id") == appId }?.let { r ->
            add("app_robot", JsonObject().apply {
                addProperty("corpid", state.getAsJsonObject("company").num("id"))
                addProperty("corp_name", state.getAsJsonObject("company").str("name"))
                addProperty("robotid", r.num("robotid"))
                addProperty("appid", appId)
                addProperty("type_int", r.num("type"))
                addProperty("status", r.num("robot_status"))
                addProperty("name", r.str("name"))
                addProperty("desc", r.str("desc"))
                r.str("avatar").takeIf { it.isNotEmpty() }?.let { a -> add("avatars", JsonArray().apply { add(a) }) }
            })
        }
        val mine = c.getAsJsonObject("userSettings")?.getAsJsonObject(u.str("account")) ?: JsonObject()
        add("settings", JsonObject().apply {
            addProperty("box_type_v2", mine.num("box_type_v2"))
            addProperty("msg_notice_type", mine.num("msg_notice_type"))
            addProperty("disable_msg", 0)
            addProperty("stickied", mine.get("stickied")?.asBoolean ?: false)
            addProperty("push_app_msg", mine.get("push_app_msg")?.asBoolean ?: false)
            addProperty("disable_input", false)
        })
        // an AI chat (its `robot` an assistant of gptAssistantMeta): the AI user type (UserTypeEnum.AI, 3) and its assistant as app_robot
        val ai = list("gptAssistantMeta").firstOrNull { !has("app_robot") && c.str("robot").isNotEmpty() && it.str("assistant_id") == c.str("robot") }
        ai?.let { a -> add("app_robot", JsonObject().apply { addProperty("robotid", a.num("assistant_id")); addProperty("name", a.str("name")); addProperty("ai_assistant", true); addProperty("status", a.num("status")) }) }
        addProperty("user_type", if (ai != null) 3 else 0)
        // the robot's app home page as the about page reads it (AppRobot.home_page): empty urls for an app with none
        val app = list("apps").firstOrNull { it.str("app_id") == appId }
        getAsJsonObject("app_robot")?.add("home_page", JsonObject().apply {
            for (k in listOf("mobile_home_page", "pc_home_page")) addProperty(k, app?.str(k).orEmpty().replace("\${server}", server.url))
        })
    }

    private fun settingsOf(c: JsonObject, u: JsonObject): JsonObject {
        val all = c.getAsJsonObject("userSettings") ?: JsonObject().also { c.add("userSettings", it) }
        return all.getAsJsonObject(u.str("account")) ?: JsonObject().also { all.add(u.str("account"), it) }
    }

    private fun memberChat(id: String, u: JsonObject): JsonObject =
        list("chats").firstOrNull { it.str("id") == id && u.str("account") in strings(it.getAsJsonArray("members")) }
            ?: throw Refused(404, "ChatNotExist", "会话不存在")

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val APPCHATS = listOf("api", "v1", "appchats")

        /** POST /woa/api/v1/appchats, GET /woa/api/v2/chats/{id}/meta and PUT /woa/api/v1/recent/chats/{id} (ids numeric). */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return when {
                api == APPCHATS -> method == "POST"
                api.size == 5 && api.take(3) == listOf("api", "v2", "chats") && api[4] == "meta" -> method == "GET" && api[3].toLongOrNull() != null
                api.size == 5 && api.take(4) == listOf("api", "v1", "recent", "chats") -> method == "PUT" && api[4].toLongOrNull() != null
                else -> false
            }
        }
    }
}
