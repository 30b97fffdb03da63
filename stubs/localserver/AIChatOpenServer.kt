/*
 * Making a chat (POST woa/api/v1/chats) for the local replacement server: an AI assistant's chat, a group and a
 * person's single chat; TaskCenterServer hands it this exact path and
 * method alone. The body is CreateChatInfo / GroupChatCreateInfo {name, mids, type} (type 0 single, 1 group), the
 * answer ChatCreateResponse {result, chatid}, whose chat the kit then opens.
 * - An AI chat (IMChatService.createChat from KIMISdkContactsServiceImpl.openChat -> startChatWith, which the AI chat
 *   hub's item without a url (KAIChatHubFragment, its user_id) and the AI search tab's hit under `chatrobot`
 *   (KMainSearchAIItemView.openChatByRobotId, -robot id) call): type 0 whose one member is a robot user, the negative
 *   of an assistant id of `gptAssistantMeta` the user may see (its owner, a user it is published to, or anyone when it
 *   names no `users`; never a `deleted` one). The user's AI chat with that assistant (a chat of type 3 naming it as its
 *   `robot`, as seed chat 504) is found, or else made: type 3, named after the assistant, the user its member, stored
 *   in the state's `chats`, so that the chat list, the chat page and the AI answers (AiServer) work on it. An assistant
 *   the user does not see is refused as `AssistantNotExist`.
 * - A group (type 1: the contact picker's confirm KCreateGroupHelper -> KChatClient.createGroupChat (WoaWebService),
 *   KChatClient.startGroupChat, ChatManagerService.createGroupChat, ShareFileUrisUtil): a new group chat (type 2, as
 *   seed chat 502) owned by the signed-in user, its members the user and the given users (each must be a user, else
 *   `UserNotExist`), named as given or, when no name is given, as ChatManagerService.getChatName joins it (the
 *   creator's name, then the others' with "、" while it stays within 16 characters), stored in the state's `chats`, so
 *   that it is in each member's chat list, members and settings; its first message is the system notice that the
 *   creator invited the others (kim-customize, customize_type 2, action member_entered, operator and targets uids),
 *   pushed to the members as any message, since the kit's chat list shows a chat by its last message.
 * - A person's single chat (type 0 with one positive user id: ChatManagerService.createChat, UserDetailUtil): the two
 *   users' single chat found or made by P2PChatServer.singleChat; an unknown user is `UserNotExist`.
 * Anything else is refused as `InvalidArgument`.
 * POST woa/api/v1/joined/chats (WoaWebService.findExistChat, which KShareHelper.gotoExistedChatPage asks before the
 * picker's group is made or its users are shared to) with ChatExistReq {members: [user id]}:
 * ChatExistResult {chats: [{chat_id, name, avatars: {list}}]}, the user's groups (type 2) whose members are the user
 * and exactly the given users, newest first; none lets the kit make the group, some open the existing-chat page.
 * A refusal is the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.CustomizeMsg
import java.util.UUID

internal class AIChatOpenServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, val msg: String) : Exception(msg)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            if (ex.requestURI.path.endsWith("/joined/chats")) return send(ex, 200, joined(u, body))
            val info = runCatching { JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject }.getOrNull() ?: JsonObject()
            val mids = info.getAsJsonArray("mids")?.map { it.asLong }.orEmpty()
            val type = info.get("type")?.takeIf { !it.isJsonNull }?.asLong
            val one = mids.singleOrNull()
            val chat = when {
                type == 1L && mids.isNotEmpty() -> group(u, info.str("name"), mids)
                type == 0L && one != null && one < 0 -> aiChat(u, -one)
                type == 0L && one != null && one > 0 -> P2PChatServer(server, state).singleChat(u, person(one), create = true)!!
                else -> throw Refused(400, "InvalidArgument", "参数错误")
            }
            send(ex, 200, JsonObject().apply { addProperty("result", "ok"); addProperty("chatid", chat.num("id")) })
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.msg) })
        }
    }

    /** The user's AI chat with the assistant, made when there is none yet. */
    private fun aiChat(u: JsonObject, assistantId: Long): JsonObject {
        val me = u.str("account")
        val a = AIHubServer(state).visible(u).firstOrNull { it.num("assistant_id") == assistantId }
            ?: throw Refused(404, "AssistantNotExist", "助手不存在")
        return list("chats").firstOrNull { c ->
            c.num("type") == 3L && c.num("robot") == assistantId && c.getAsJsonArray("members")?.any { it.asString == me } == true
        } ?: server.newChat(3, a.str("name"), listOf(me)).apply { addProperty("robot", assistantId) }
    }

    /** A new group (type 2) of the user, its owner, and the given users, named as given or after its members. */
    private fun group(u: JsonObject, name: String, mids: List<Long>): JsonObject {
        val me = u.str("account")
        val others = mids.distinct().map { person(it) }.filter { it.str("account") != me }
        val joined = others.map { it.str("name") }.fold(u.str("name")) { acc, n -> if (acc.length + 1 + n.length <= 16) "$acc、$n" else acc }
        return server.newChat(2, name.ifBlank { joined }, listOf(me) + others.map { it.str("account") }).apply {
            addProperty("owner", me)
            // its first message: the user invited the others
            val notice = JsonObject().apply {
                addProperty("action", "member_entered"); addProperty("operator", u.str("uid"))
                add("targets", JsonArray().apply { others.forEach { add(it.str("uid")) } })
            }
            server.storeMessage(this, u, ChatMsg.newBuilder().setMsgType("kim-customize").setCid(UUID.randomUUID().toString())
                .setCustomizeMsg(CustomizeMsg.newBuilder().setCustomizeType("2").setContent(notice.toString())))
        }
    }

    /** ChatExistResult: the user's groups of the user and exactly the given users. */
    private fun joined(u: JsonObject, body: String): JsonObject {
        val ids = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("members").map { it.asLong } }
            .getOrElse { throw Refused(400, "InvalidArgument", "参数错误") }
        val wanted = ids.map { person(it).str("account") }.toSet() + u.str("account")
        return JsonObject().apply {
            add("chats", JsonArray().apply {
                list("chats").filter { c -> c.num("type") == 2L && c.getAsJsonArray("members")?.map { it.asString }?.toSet() == wanted }
                    .sortedByDescending { it.num("id") }.forEach { c ->
                        add(JsonObject().apply {
                            addProperty("chat_id", c.num("id")); addProperty("name", c.str("name"))
                            add("avatars", JsonObject().apply { add("list", JsonArray()) })
                        })
                    }
            })
        }
    }

    private fun person(uid: Long): JsonObject =
        list("users").firstOrNull { it.num("uid") == uid } ?: throw Refused(404, "UserNotExist", "用户不存在")

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** POST /woa/api/v1/chats and /woa/api/v1/joined/chats alone. */
        fun handles(path: String, method: String): Boolean = method == "POST" &&
            path.split('/').filter { it.isNotEmpty() }.let { it == listOf("woa", "api", "v1", "chats") || it == listOf("woa", "api", "v1", "joined", "chats") }
    }
}
