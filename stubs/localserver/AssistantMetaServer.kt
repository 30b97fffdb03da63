/*
 * The robot / AI chat screen's extensions (KERobotMessageList and the input-top / bottom-left views) for the
 * local replacement server; TaskCenterServer hands it these exact paths and methods alone:
 * - GET woa/api/v1/gpt/assistants/{id}/meta (RobotService.getAIChatMeta, RobotChatRepository.loadAIChatInfo): an AI
 *   assistant's AIChatInfo from the state's `gptAssistantMeta` (by assistant_id, the robot id the chat's app robot
 *   names): its status, the signed-in user's role on it ("owner" for its owner, "normal" for a user it is published
 *   to, or to all when it names no `users`, else "unknown", which the chat page shows as invisible) and its
 *   feature_list (tag "operations": the quick actions above the input; tag "providers": the models the model switch
 *   offers). An unknown assistant is refused as `AssistantNotExist`.
 * - GET woa/api/v1/apps/menu?chat_id= (getRobotMenu): the menus of the chat's app (its customData appid) in
 *   `robotMenus`, for a chat the user is in (none for a chat of no app);
 * - POST woa/api/v1/apps/menu/message?chat_id= {id} (sendMessageByMenuId): a message menu (menu_type 1, at any level)
 *   of the chat's app makes the app's robot (by its robotid in `robots`) send the menu's `message` text into the chat,
 *   stored and pushed like any message; another menu is refused as `MenuNotExist`;
 * - POST woa/api/v1/apps/menu/{id}/trigger (menuClickReport): counts the menu's clicks (`clicks`);
 * - the AI agreements on account (ProtocolAccountService, CheckProtocolAction): GET api/agreement/latest?names= (those of
 *   `aiProtocol.agreements` with the names), GET api/user/agreement/accepted?agreementids= (those the user accepted,
 *   kept in the user's `aiAgreementsAccepted`), POST api/user/agreement?agreementids= (accepts them; an unknown id is
 *   refused as `InvalidArgument`), and on woa GET api/v1/3rd/account/p/identity (ProtocolWoaService.hadCertification:
 *   a user named in `aiProtocol.unverified` must verify).
 * A refusal is the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.google.protobuf.util.JsonFormat
import java.net.URLDecoder
import java.util.UUID

internal class AssistantMetaServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, val msg: String) : Exception(msg)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val api = p.drop(1)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val answer = when {
                p[0] == "account" && api == listOf("api", "agreement", "latest") -> ok().apply {
                    val names = q["names"].orEmpty().split(',')
                    add("agreements", JsonArray().apply { agreements().filter { it.str("name") in names }.forEach { add(it) } })
                }
                p[0] == "account" -> {
                    val ids = q["agreementids"].orEmpty().split(',').filter { it.isNotEmpty() }
                    val accepted = u.getAsJsonArray("aiAgreementsAccepted") ?: JsonArray().also { u.add("aiAgreementsAccepted", it) }
                    if (ex.requestMethod == "POST") {
                        if (ids.isEmpty() || ids.any { id -> agreements().none { it.str("id") == id } }) throw Refused(400, "InvalidArgument", "参数错误")
                        ids.filter { id -> accepted.none { it.asString == id } }.forEach { accepted.add(it.toLong()) }
                        ok()
                    } else ok().apply { add("accepted_ids", JsonArray().apply { accepted.filter { it.asString in ids }.forEach { add(it) } }) }
                }
                api.take(4) == listOf("api", "v1", "gpt", "assistants") -> meta(api[4], u)
                api.take(4) == listOf("api", "v1", "3rd", "account") -> ok().apply {
                    val unverified = protocol().getAsJsonArray("unverified")?.any { it.asString == u.str("account") } == true
                    addProperty("need_verify", unverified); addProperty("verified", if (unverified) 0 else 1); addProperty("userid", u.num("uid"))
                }
                api.size == 6 -> {
                    val menu = allMenus().firstOrNull { it.str("id") == api[4] } ?: throw Refused(404, "MenuNotExist", "菜单不存在")
                    menu.addProperty("clicks", menu.num("clicks") + 1)
                    ok()
                }
                api.size == 4 -> JsonObject().apply {
                    val menus = menusOf(appOf(memberChat(q["chat_id"].orEmpty(), u)))
                    add("menus", JsonArray().apply { menus.forEach { add(shown(it)) } })
                }
                else -> sendByMenu(memberChat(q["chat_id"].orEmpty(), u), JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject.str("id"))
            }
            send(ex, 200, answer)
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.msg) })
        }
    }

    /** AIChatInfo of an assistant for the user: status, the user's role, the feature list. */
    private fun meta(id: String, u: JsonObject): JsonObject {
        val a = list("gptAssistantMeta").firstOrNull { it.str("assistant_id") == id } ?: throw Refused(404, "AssistantNotExist", "助手不存在")
        val users = a.getAsJsonArray("users")
        val role = when {
            a.str("owner") == u.str("account") -> "owner"
            users == null || users.any { it.asString == u.str("account") } -> "normal"
            else -> "unknown"
        }
        return JsonObject().apply {
            addProperty("status", a.num("status")); addProperty("role", role); add("feature_list", a.get("feature_list") ?: JsonArray())
        }
    }

    /** The app's robot sends the text of a message menu of the chat's app into the chat. */
    private fun sendByMenu(c: JsonObject, menuId: String): JsonObject {
        val app = appOf(c)
        val menu = menusOf(app).flatMap { listOf(it) + (it.getAsJsonArray("children")?.map { s -> s.asJsonObject } ?: emptyList()) }
            .firstOrNull { it.str("id") == menuId && it.num("menu_type") == 1L } ?: throw Refused(404, "MenuNotExist", "菜单不存在")
        val robot = list("robots").firstOrNull { it.str("app_id") == app }?.str("robotid") ?: throw Refused(404, "appIDNotExists", "应用不存在")
        val msg = ChatMsg.newBuilder()
        JsonFormat.parser().ignoringUnknownFields().merge(JsonObject().apply {
            addProperty("msg_type", "kim-text"); addProperty("cid", UUID.randomUUID().toString())
            add("text_msg", JsonObject().apply { addProperty("text", menu.str("message")) })
        }.toString(), msg)
        server.storeMessage(c, JsonObject().apply { addProperty("uid", robot); addProperty("account", "robot:$robot") }, msg)
        return ok()
    }

    /** A menu as RobotMenu reads it (its message text stays on the server). */
    private fun shown(m: JsonObject): JsonObject = m.deepCopy().apply {
        remove("message"); remove("clicks")
        getAsJsonArray("children")?.forEach { s -> s.asJsonObject.remove("message"); s.asJsonObject.remove("clicks") }
    }

    private fun appOf(c: JsonObject): String = c.getAsJsonObject("customData")?.str("appid").orEmpty()
    private fun menusOf(app: String): List<JsonObject> =
        list("robotMenus").firstOrNull { app.isNotEmpty() && it.str("app_id") == app }?.getAsJsonArray("menus")?.map { it.asJsonObject }.orEmpty()
    private fun allMenus(): List<JsonObject> = list("robotMenus").flatMap { r ->
        r.getAsJsonArray("menus")?.map { it.asJsonObject }.orEmpty().flatMap { listOf(it) + (it.getAsJsonArray("children")?.map { s -> s.asJsonObject } ?: emptyList()) }
    }

    private fun memberChat(id: String, u: JsonObject): JsonObject =
        list("chats").firstOrNull { it.str("id") == id && u.str("account") in strings(it.getAsJsonArray("members")) }
            ?: throw Refused(404, "ChatNotExist", "会话不存在")

    private fun protocol(): JsonObject = state.getAsJsonObject("aiProtocol") ?: JsonObject()
    private fun agreements(): List<JsonObject> = protocol().getAsJsonArray("agreements")?.map { it.asJsonObject }.orEmpty()
    private fun ok() = JsonObject().apply { addProperty("result", "ok") }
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
        /** The exact paths and methods above (ids numeric). */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            val a = p.drop(1)
            return when (p.firstOrNull()) {
                "woa" -> when {
                    a.size == 6 && a.take(4) == listOf("api", "v1", "gpt", "assistants") && a[5] == "meta" -> method == "GET" && a[4].toLongOrNull() != null
                    a == listOf("api", "v1", "apps", "menu") -> method == "GET"
                    a == listOf("api", "v1", "apps", "menu", "message") -> method == "POST"
                    a.size == 6 && a.take(4) == listOf("api", "v1", "apps", "menu") && a[5] == "trigger" -> method == "POST" && a[4].toLongOrNull() != null
                    a == listOf("api", "v1", "3rd", "account", "p", "identity") -> method == "GET"
                    else -> false
                }
                "account" -> when (a) {
                    listOf("api", "agreement", "latest"), listOf("api", "user", "agreement", "accepted") -> method == "GET"
                    listOf("api", "user", "agreement") -> method == "POST"
                    else -> false
                }
                else -> false
            }
        }
    }
}
