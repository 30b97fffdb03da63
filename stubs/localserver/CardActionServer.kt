/*
 * The actions of an interactive card message for the local replacement server (the card module's
 * KCardMessageRepository.onCardAction through the chat core's KIMHttpApiService.postCardAction,
 * POST woa/api/v3/chats/{chat}/messages/{msg}/card_action with an UpdateCardMessageActionRequest {chat_id, msg_id,
 * actions}): TaskCenterServer hands it that path alone. The cards are the chat's stored kim-card messages ("messages",
 * card_msg.elements[].action.actions[] as msg_type.proto names them). An action is taken only from a member of the chat
 * (else permissionDenied, which the card shows as kim_ui_card_action_permission_denied; an unknown chat chatNotExists) on
 * a card message of that chat (else msgNotExists) whose card offers it (else InvalidArgument): a selection's key with one
 * of its options' values, a date picker's key with a time in milliseconds, an input's key with its text, "action" with
 * the key of a button or a dropdown operation that is not disabled (plus the names of its dialog's fields); the cookies
 * the kit adds (xz_cookies) are not part of it. No card here names a callback of its own, so the server is the card's
 * callback: the chosen value becomes the element's content.value (what the action layouts show), a pressed button
 * disables the buttons of its action group (the card has been answered), and each action is recorded in the card's
 * config.kv. The changed message is pushed to the chat's members with a raised msg_version (LongConnection.pushUpdate:
 * their stored copies, which the card cell shows, take it); the answer is the empty UpdateCardMessageActionResponse.
 * A card whose config has update_single is answered by each member on his own: the action changes only the acting
 * member's copy of the card (state "cardCopies": account, chat, message, his card_msg and how often it changed), which
 * is pushed to him alone and which the chat's messages answer him from then on ([copyFor]); the others keep the card
 * as it was and may still answer it. The core sends a card action over the long connection
 * (MsgService/UpdateCardMessageAction) only when it holds no wps_sid, which the kit never connects without, so that
 * invoke is not served here.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

internal class CardActionServer(private val server: TaskCenterServer, private val state: JsonObject) {

    /** Serves one card action; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() } // woa api v3 chats {chat} messages {msg} card_action
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val u = user ?: return error(ex, 403, "userNotLogin", "用户未登录")
        val c = list("chats").firstOrNull { it.str("id") == p[4] } ?: return error(ex, 404, "chatNotExists", "会话不存在")
        if (c.getAsJsonArray("members").none { it.asString == u.str("account") }) return error(ex, 403, "permissionDenied", "无权操作此卡片")
        val m = list("messages").firstOrNull { it.str("chat_id") == p[4] && it.str("msg_id") == p[6] && it.has("card_msg") && it.get("recall")?.asBoolean != true }
            ?: return error(ex, 404, "msgNotExists", "消息不存在")
        val actions = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonObject("actions") }.getOrNull()
            ?.entrySet()?.associate { it.key to it.value.asString }?.filterKeys { it != "xz_cookies" }.orEmpty()
        // an update_single card: the acting member's own copy (made on his first action, kept once it is answered)
        val single = m.getAsJsonObject("card_msg").getAsJsonObject("config")?.get("update_single")?.asBoolean == true
        val copies = state.getAsJsonArray("cardCopies") ?: JsonArray().also { state.add("cardCopies", it) }
        val copy = if (!single) null else copies.map { it.asJsonObject }.firstOrNull { it.str("account") == u.str("account") && it.str("chat_id") == p[4] && it.str("msg_id") == p[6] }
            ?: JsonObject().apply { addProperty("account", u.str("account")); addProperty("chat_id", p[4]); addProperty("msg_id", p[6]); add("card_msg", m.getAsJsonObject("card_msg").deepCopy()); addProperty("msg_version", 0) }
        val card = copy?.getAsJsonObject("card_msg") ?: m.getAsJsonObject("card_msg")
        val groups = card.getAsJsonArray("elements")?.mapNotNull { it.asJsonObject.getAsJsonObject("action")?.getAsJsonArray("actions") }.orEmpty()
        val elements = groups.flatMap { g -> g.map { it.asJsonObject } }
        // the button or dropdown operation pressed, with the group it is in; its dialog's fields may come with it
        val pressed = actions["action"]?.let { key ->
            groups.firstNotNullOfOrNull { g ->
                g.map { it.asJsonObject }.firstNotNullOfOrNull { e ->
                    val button = e.getAsJsonObject("button")?.takeIf { it.str("key") == key && it.str("style") != "disable" }
                    val operation = e.getAsJsonObject("dropdown")?.getAsJsonArray("operations")?.map { it.asJsonObject }?.firstOrNull { it.str("key") == key }
                    (button ?: operation)?.let { Triple(g, button, (button ?: operation)!!) }
                }
            } ?: return error(ex, 400, "InvalidArgument", "卡片没有此操作")
        }
        val fields = pressed?.third?.getAsJsonObject("modal")?.getAsJsonArray("body")?.map { it.asJsonObject.str("name") }.orEmpty()
        val values = ArrayList<Pair<JsonObject, String>>() // a selection, date picker or input, and its new value
        for ((key, value) in actions) {
            if (key == "action" || key in fields) continue
            val target = elements.firstNotNullOfOrNull { e -> listOf("selection", "datePicker", "input").firstNotNullOfOrNull { tag -> e.getAsJsonObject(tag)?.takeIf { it.str("key") == key }?.let { tag to it } } }
                ?: return error(ex, 400, "InvalidArgument", "卡片没有此操作")
            val (tag, element) = target
            val accepted = element.getAsJsonObject("config")?.get("disable")?.asBoolean != true && when (tag) {
                "selection" -> element.getAsJsonArray("options")?.any { it.asJsonObject.str("value") == value } == true
                "datePicker" -> value.toLongOrNull()?.let { it > 0 } == true
                else -> element.get("size")?.asLong?.takeIf { it > 0 }?.let { value.length <= it } ?: true
            }
            if (!accepted) return error(ex, 400, "InvalidArgument", "卡片没有此操作")
            values.add(element to value)
        }
        if (values.isEmpty() && pressed == null) return error(ex, 400, "InvalidArgument", "卡片没有此操作")
        values.forEach { (element, value) ->
            (element.getAsJsonObject("content") ?: JsonObject().also { element.add("content", it) }).addProperty("value", value)
        }
        pressed?.takeIf { it.second != null }?.first?.forEach { e -> e.asJsonObject.getAsJsonObject("button")?.addProperty("style", "disable") }
        val config = card.getAsJsonObject("config") ?: JsonObject().also { card.add("config", it) }
        val kv = config.getAsJsonObject("kv") ?: JsonObject().also { config.add("kv", it) }
        actions.forEach { (key, value) -> kv.addProperty(key, value) }
        kv.addProperty("operator", u.str("uid"))
        if (copy == null) server.longConnection.pushUpdate(c.getAsJsonArray("members").map { it.asString }, m) // each member's copy
        else {
            if (copies.none { it === copy }) copies.add(copy)
            val own = copyFor(state, m, u.str("account")) // pushUpdate raises its msg_version by the change counted here
            copy.addProperty("msg_version", copy.get("msg_version").asLong + 1)
            server.longConnection.pushUpdate(listOf(u.str("account")), own) // only the acting member's copy
        }
        send(ex, 200, "{}")
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun error(ex: HttpExchange, status: Int, result: String, msg: String) =
        send(ex, status, JsonObject().apply { addProperty("result", result); addProperty("msg", msg) }.toString())

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /**
         * The stored message [m] as [account] sees it: with his own copy's card_msg where he answered an update_single card
         * (its msg_version raised by his copy's changes), else [m] itself.
         */
        fun copyFor(state: JsonObject, m: JsonObject, account: String): JsonObject {
            fun JsonObject.s(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
            val copy = state.getAsJsonArray("cardCopies")?.map { it.asJsonObject }
                ?.firstOrNull { it.s("account") == account && it.s("chat_id") == m.s("chat_id") && it.s("msg_id") == m.s("msg_id") } ?: return m
            return m.deepCopy().apply {
                add("card_msg", copy.getAsJsonObject("card_msg").deepCopy())
                addProperty("msg_version", (m.get("msg_version")?.asLong ?: 0L) + copy.get("msg_version").asLong)
            }
        }

        /** Whether a request is a card's action: POST /woa/api/v3/chats/{chat}/messages/{msg}/card_action. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            return method == "POST" && p.size == 8 && p.take(4) == listOf("woa", "api", "v3", "chats") && p[5] == "messages" &&
                p[7] == "card_action" && p[4].toLongOrNull() != null && p[6].toLongOrNull() != null
        }
    }
}
