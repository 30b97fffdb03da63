/*
 * The AI chat hub and the AI search tab (com.velberia.kim.sdk.webapp.api.AIService) for the local
 * replacement server; TaskCenterServer hands it these exact GET paths alone. Both list the state's AI assistants
 * (`gptAssistantMeta`, the same ones AssistantMetaServer gives the meta of) that the signed-in user may see: its owner,
 * a user it is published to, or anyone when it names no `users`; a `deleted` one never.
 * - GET woa/api/v2/gpt/assistants?scene&count&offset (getAIChatHubList, KAIChatHubFloatViewModel for KAIChatHubFragment):
 *   AIChatHubResp, the assistants of the scene (an assistant's `scene`: "official-v1" the hub's official ones,
 *   "xiezuo-pc" the self-built ones), by `order` then id, `count` from `offset`; `next_offset` names the next page and is
 *   left out after the last one (the view model then stops paging). Each as AIChatHubAssistant: title, icon_url (the
 *   assistant's `avatar`), description, welcome, disabled (status not 0), url (a web page the hub opens, else none) and
 *   user_id, the robot's user as the kit's createChat takes it: the negative of the robot id, as KMainSearchAIItemView
 *   opens a chat robot by -id.
 * - GET woa/api/v1/search/chatrobot?name&offset&limit (searchAIChatRobot, KMainSearchAITab): AISearchRsp of the
 *   assistants whose name holds `name` (highlighted with <em>): under `p2p` those the user already has an AI chat with
 *   (a chat of type 3 naming the assistant as its `robot`, given as chat_id, which the cell opens), under `chatrobot` the
 *   others (the cell opens a chat with the robot by its id); each section's total and its `limit` from `offset`.
 * A refusal is the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class AIHubServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, val msg: String) : Exception(msg)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        ex.requestBody.readBytes()
        val api = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val offset = q["offset"]?.toIntOrNull() ?: 0
            val count = (if (api == HUB) q["count"] else q["limit"])?.toIntOrNull() ?: 10
            if (offset < 0 || count <= 0) throw Refused(400, "InvalidArgument", "参数错误")
            send(ex, 200, if (api == HUB) hub(u, q["scene"].orEmpty(), offset, count) else search(u, q["name"].orEmpty(), offset, count))
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.msg) })
        }
    }

    /** The user's assistants of a hub scene, one page. */
    private fun hub(u: JsonObject, scene: String, offset: Int, count: Int): JsonObject {
        val all = visible(u).filter { it.str("scene") == scene }.sortedWith(compareBy({ it.num("order") }, { it.num("assistant_id") }))
        return JsonObject().apply {
            add("assistants", JsonArray().apply {
                all.drop(offset).take(count).forEach { a ->
                    add(JsonObject().apply {
                        addProperty("assistant_id", a.num("assistant_id")); addProperty("title", a.str("name"))
                        addProperty("icon_url", a.str("avatar")); addProperty("description", a.str("description"))
                        addProperty("welcome", a.str("welcome")); addProperty("type", a.num("type")); addProperty("order", a.num("order"))
                        addProperty("deleted", false); addProperty("disabled", a.num("status") != 0L); addProperty("invisible", false)
                        addProperty("user_id", -a.num("assistant_id")); addProperty("url", a.str("url"))
                    })
                }
            })
            if (offset + count < all.size) addProperty("next_offset", (offset + count).toString())
        }
    }

    /** The user's assistants whose name holds the text: with the user's AI chat (p2p) or without one (chatrobot). */
    private fun search(u: JsonObject, name: String, offset: Int, limit: Int): JsonObject {
        if (name.isBlank()) throw Refused(400, "InvalidArgument", "参数错误")
        val found = visible(u).filter { it.str("name").contains(name, ignoreCase = true) }
        val chats = list("chats").filter { it.num("type") == 3L && u.str("account") in it.getAsJsonArray("members").map { m -> m.asString } }
        val withChat = found.mapNotNull { a -> chats.firstOrNull { it.str("robot") == a.str("assistant_id") }?.let { a to it } }
        fun section(items: List<JsonObject>) = JsonObject().apply {
            addProperty("total", items.size)
            add("list", JsonArray().apply { items.drop(offset).take(limit).forEach { add(it) } })
        }
        fun item(a: JsonObject, highlightKey: String) = JsonObject().apply {
            addProperty("id", a.num("assistant_id")); addProperty("name", a.str("name")); addProperty("avatar", a.str("avatar"))
            val marked = a.str("name").replace(Regex(Regex.escape(name), RegexOption.IGNORE_CASE)) { "<em>${it.value}</em>" }
            add("highlight", JsonObject().apply { add(highlightKey, JsonArray().apply { add(marked) }) })
        }
        return JsonObject().apply {
            add("p2p", section(withChat.map { (a, c) -> item(a, "chat_name").apply { addProperty("chat_id", c.num("id")) } }))
            add("chatrobot", section(found.filter { a -> withChat.none { it.first === a } }.map { item(it, "name") }))
        }
    }

    /** The assistants the user may see: not deleted, and his own, published to him or to everyone (no `users`). */
    internal fun visible(u: JsonObject): List<JsonObject> = list("gptAssistantMeta").filter { a ->
        val users = a.getAsJsonArray("users")
        a.get("deleted")?.asBoolean != true &&
            (a.str("owner") == u.str("account") || users == null || users.any { it.asString == u.str("account") })
    }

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
        private val HUB = listOf("api", "v2", "gpt", "assistants")
        private val SEARCH = listOf("api", "v1", "search", "chatrobot")

        /** GET /woa/api/v2/gpt/assistants and GET /woa/api/v1/search/chatrobot. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            return method == "GET" && p.firstOrNull() == "woa" && p.drop(1).let { it == HUB || it == SEARCH }
        }
    }
}
