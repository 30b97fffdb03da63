/*
 * Sharing a web app's page to chats as a card (the chat kit's share page, com.velberia.kim.kit.contacts.api.WoaWebService,
 * which the web apps' share reaches, and the message list's app-card bar, com.velberia.kim.message.ext.p.message.api.
 * WoaWebService; service woa) for the local replacement server: TaskCenterServer hands it this path alone. Answered
 * from the server's state: the chats and the users.
 * - POST api/v1/linkwebpage/chats: an app's web page ({app_id, chat_ids, user_ids, web_page{url, title, text, image}}, or
 *   the message list's form {appid, chatids, userids, webpage}) sent as a card (kim-card: header title the page's
 *   title, a text element its text, link its url) into each chosen chat the user is in and into the user's single
 *   chat with each chosen user (made where there is none), stored through TaskCenterServer.storeMessage; answered
 *   AppCardMsgRsp {successes[{chat_id}], failures[{chat_id, user{user_id}, error}]}: a chat the user is not in fails as
 *   UserNotInThisChat, a group whose owner silenced all members as DisableSendMsg (the code the app-card bar reads), an
 *   unknown user as UserNotExist. When no target took the card the whole request is refused with the first failure.
 * Refusals are the kits' error JSON {result, msg} with a non-2xx status.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.CardMsg
import com.velberia.kim.proto.kim.msg.v3.CardMsgElement
import com.velberia.kim.proto.kim.msg.v3.CardMsgHeader
import com.velberia.kim.proto.kim.msg.v3.CardMsgHrefUrlContent
import com.velberia.kim.proto.kim.msg.v3.CardMsgText
import com.velberia.kim.proto.kim.msg.v3.CardMsgTextContent
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import java.util.UUID

internal class ShareCardServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: throw Refused(400, "InvalidArgument", "参数错误")
            send(ex, 200, appCard(u, body))
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) })
        }
    }

    /** A target: the chat (null when it fails), the chat id asked or found, the user asked for, and the failure. */
    private class Target(val chat: JsonObject?, val chatId: Long, val userId: Long?, val error: String?, val msg: String?)

    /** The chosen chats and the user's single chats with the chosen users, each with its failure if it cannot take a card. */
    private fun targets(u: JsonObject, chatIds: List<Long>, userIds: List<Long>): List<Target> {
        val me = u.str("account")
        val chats = chatIds.distinct().map { id ->
            val c = list("chats").firstOrNull { it.num("id") == id && me in strings(it.getAsJsonArray("members")) }
            when {
                c == null -> Target(null, id, null, "UserNotInThisChat", "不在该会话中")
                c.getAsJsonObject("settings")?.num("disable_msg") == 2L && c.str("owner") != me ->
                    Target(null, id, null, "DisableSendMsg", "群已开启全员禁言")
                else -> Target(c, id, null, null, null)
            }
        }
        val singles = userIds.distinct().map { id ->
            val other = list("users").firstOrNull { it.num("uid") == id }
            if (other == null) Target(null, 0L, id, "UserNotExist", "用户不存在")
            else P2PChatServer(server, state).singleChat(u, other, create = true)!!.let { Target(it, it.num("id"), id, null, null) }
        }
        return (chats + singles).distinctBy { it.chat?.num("id") ?: "${it.chatId}/${it.userId}" }
    }

    private fun appCard(u: JsonObject, body: JsonObject): JsonObject {
        val page = (body.get("web_page") ?: body.get("webpage"))?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw Refused(400, "InvalidArgument", "参数错误")
        if (page.str("title").isEmpty() || page.str("url").isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
        val all = targets(u, longs(body, "chat_ids", "chatids"), longs(body, "user_ids", "userids"))
        if (all.isEmpty()) throw Refused(400, "InvalidArgument", "参数错误")
        val failed = all.filter { it.chat == null }
        if (failed.size == all.size) throw Refused(403, failed[0].error!!, failed[0].msg!!)
        val card = card(page.str("title"), page.str("text"), page.str("url"))
        val stored = all.mapNotNull { t -> t.chat?.let { server.storeMessage(it, u, card.clone().setCid(UUID.randomUUID().toString())) } }
        return ok().apply {
            add("successes", JsonArray().apply { stored.forEach { m -> add(JsonObject().apply { addProperty("chat_id", m.num("chat_id")) }) } })
            add("failures", JsonArray().apply {
                failed.forEach { t ->
                    add(JsonObject().apply {
                        addProperty("chat_id", t.chatId)
                        t.userId?.let { id -> add("user", JsonObject().apply { addProperty("user_id", id) }) }
                        addProperty("error", t.error)
                    })
                }
            })
        }
    }

    /** A card message: header title, one text element (when there is text), link url (when there is one). */
    private fun card(title: String, text: String, url: String): ChatMsg.Builder {
        fun plain(t: String) = CardMsgText.newBuilder().setContent(CardMsgTextContent.newBuilder().setType("plainText").setText(t))
        val card = CardMsg.newBuilder().setHeader(CardMsgHeader.newBuilder().setTitle(plain(title)))
        if (text.isNotEmpty()) card.addElements(CardMsgElement.newBuilder().setTag("text").setText(plain(text)))
        if (url.isNotEmpty()) card.setLink(CardMsgHrefUrlContent.newBuilder().setUrl(url))
        return ChatMsg.newBuilder().setMsgType("kim-card").setCardMsg(card)
    }

    // ---------------------------------------------------------------- helpers

    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

    private fun longs(body: JsonObject, vararg names: String): List<Long> =
        names.firstNotNullOfOrNull { n -> body.get(n)?.takeIf { it.isJsonArray }?.asJsonArray }
            ?.mapNotNull { runCatching { it.asLong }.getOrNull() }.orEmpty()

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = Gson().toJson(json).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** POST woa/api/v1/linkwebpage/chats alone. */
        fun handles(path: String, method: String): Boolean =
            method == "POST" && path.split('/').filter { it.isNotEmpty() } == listOf("woa", "api", "v1", "linkwebpage", "chats")
    }
}
