/*
 * The single chats and the chat privilege of the person card on woa for the local replacement server;
 * TaskCenterServer hands it these exact paths and methods alone:
 * - GET woa/api/v1/user/p2p/chats?user_ids=a,b (IMChatService / WoaWebService.getUserChat, from the person card's
 *   UserDetailUtil.startChatWith and the share helper BatchCreateChatHelper.resolveChatIds): for each given user id the
 *   signed-in user's single chat with that user, found or else created: a single chat (type 1) with the two accounts as
 *   members, stored in the state's `chats`, so that the chat list, the chat's messages and sending work on it. Answered
 *   as ChatList {chats: [{chat_id, user_id}]} in the order asked; an id of no user is refused as `UserNotExist`.
 * - GET woa/api/v2/users/privileges/{userid} (UserInfoRequestService.getUserPrivileges, which the detail page and the
 *   chat input read through KIMSdkUserInfoServiceImpl.getUserP2PPrivileges): UserP2PPrivilege {result, data:
 *   {create_chat_deny, apply_chat_deny}}, the person's own setting in the seed's `chatPrivileges` (by uid; a person
 *   with none denies nothing): whether others may not chat with him, and whether they may not even apply to.
 * - POST woa/api/v2/users/privileges (UserInfoRequestService.batchGetUserPrivileges, which the contact pickers read
 *   through KIMSdkUserInfoServiceImpl.batchGetUserPrivileges to grey out or drop those who take no direct chats) with
 *   UserPrivilegeBody {items: [{userid}]}: UserPrivilegeBatch {result, data: [{userid, create_chat_deny,
 *   apply_chat_deny}]}, each known person's setting as above in the order asked; an id of no user is left out.
 * - PUT woa/api/v2/users/privileges/applychat (applyForChatPrivileges, the chat input's apply link) with {userid,
 *   chatid}: the application to chat with that person in the single chat the two share, kept once in the state's
 *   `chatApplies` ({from, to, chatid, ctime}); refused when the person denies applying (`ApplyChatDenied`), for an
 *   unknown user (`UserNotExist`) or a chat that is not the two's single chat (`ChatNotExist`).
 * A refusal is the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

internal class P2PChatServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, val msg: String) : Exception(msg)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val api = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val answer = when {
                api == P2P_CHATS -> chats(u, query(ex.requestURI.rawQuery)["user_ids"].orEmpty())
                api == APPLY -> apply(u, JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject)
                api == PRIVILEGES -> JsonObject().apply {
                    val ids = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("items").map { it.asJsonObject.get("userid").asString } }
                        .getOrElse { throw Refused(400, "InvalidArgument", "参数错误") }
                    addProperty("result", "ok")
                    add("data", JsonArray().apply {
                        ids.distinct().mapNotNull { id -> list("users").firstOrNull { id.isNotEmpty() && it.str("uid") == id } }
                            .forEach { p -> add(privilege(p).apply { addProperty("userid", p.num("uid")) }) }
                    })
                }
                else -> JsonObject().apply {
                    addProperty("result", "ok")
                    add("data", privilege(person(api[4])))
                }
            }
            send(ex, 200, answer)
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.msg) })
        }
    }

    /** ChatList: the user's single chat with each given user, created where there is none yet. */
    private fun chats(u: JsonObject, userIds: String): JsonObject {
        val others = userIds.split(',').map { it.trim() }.filter { it.isNotEmpty() }.distinct().map { person(it) }
        return JsonObject().apply {
            add("chats", JsonArray().apply {
                others.forEach { o ->
                    add(JsonObject().apply { addProperty("chat_id", singleChat(u, o, create = true)!!.num("id")); addProperty("user_id", o.num("uid")) })
                }
            })
        }
    }

    /** The single chat (type 1) of the two users; made and stored in the state's chats when asked to and there is none. */
    internal fun singleChat(u: JsonObject, other: JsonObject, create: Boolean): JsonObject? {
        val pair = setOf(u.str("account"), other.str("account"))
        return list("chats").firstOrNull { it.num("type") == 1L && strings(it.getAsJsonArray("members")).toSet() == pair }
            ?: if (!create) null else server.newChat(1, "", pair.toList())
    }

    /** An application to chat with a person who denies chats but not applications, kept once per chat and person. */
    private fun apply(u: JsonObject, body: JsonObject): JsonObject {
        val to = person(body.get("userid")?.asString.orEmpty())
        val chat = singleChat(u, to, create = false)?.takeIf { it.num("id") == body.get("chatid")?.asLong }
            ?: throw Refused(404, "ChatNotExist", "会话不存在")
        if (privilegeOf(to).get("apply_chat_deny")?.asBoolean == true) throw Refused(403, "ApplyChatDenied", "对方不接受聊天申请")
        val applies = state.getAsJsonArray("chatApplies") ?: JsonArray().also { state.add("chatApplies", it) }
        val from = u.str("account")
        if (applies.none { a -> a.asJsonObject.let { it.str("from") == from && it.str("to") == to.str("account") && it.num("chatid") == chat.num("id") } }) {
            applies.add(JsonObject().apply {
                addProperty("from", from); addProperty("to", to.str("account")); addProperty("chatid", chat.num("id"))
                addProperty("ctime", System.currentTimeMillis())
            })
        }
        return JsonObject().apply { addProperty("result", "ok") }
    }

    private fun person(uid: String): JsonObject =
        list("users").firstOrNull { uid.isNotEmpty() && it.str("uid") == uid } ?: throw Refused(404, "UserNotExist", "用户不存在")

    /** The person's {create_chat_deny, apply_chat_deny}. */
    private fun privilege(person: JsonObject): JsonObject = privilegeOf(person).let { p ->
        JsonObject().apply {
            addProperty("create_chat_deny", p.get("create_chat_deny")?.asBoolean ?: false)
            addProperty("apply_chat_deny", p.get("apply_chat_deny")?.asBoolean ?: false)
        }
    }

    private fun privilegeOf(p: JsonObject): JsonObject = list("chatPrivileges").firstOrNull { it.num("uid") == p.num("uid") } ?: JsonObject()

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
        private val P2P_CHATS = listOf("api", "v1", "user", "p2p", "chats")
        private val PRIVILEGES = listOf("api", "v2", "users", "privileges")
        private val APPLY = PRIVILEGES + "applychat"

        /**
         * GET /woa/api/v1/user/p2p/chats, POST /woa/api/v2/users/privileges, GET .../privileges/{userid} (numeric) and
         * PUT .../privileges/applychat.
         */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            return when {
                api == P2P_CHATS -> method == "GET"
                api == APPLY -> method == "PUT"
                api == PRIVILEGES -> method == "POST"
                api.size == 5 && api.take(4) == PRIVILEGES -> method == "GET" && api[4].toLongOrNull() != null
                else -> false
            }
        }
    }
}
