/*
 * The message-extension calls of the chat kit's sdk modules for the local replacement server: TaskCenterServer hands
 * it the requests under its paths. Answered from the server's state (seed.json, "_aboutMsgExt"):
 * - stickers (com.velberia.kim.sticker, service woa): the user's own stickers ("my stickers", seed `stickers`, at most
 *   `stickerLimit` a user; added from a received image, listed newest first in pages, deleted) and the server's sticker
 *   packs (seed `stickerPacks`: their versions in panel order, and the packs asked for by id);
 * - group votes (com.velberia.kim.sdk.vote on woa, .vote2 on woa-app; seed `votes`): a vote created in a group chat the
 *   user is in is stored and sent into the chat as a vote card message; its detail counts the members' choices; a
 *   member votes once, before the deadline; a vote is sent again as a new card;
 * - customer-service seats (com.velberia.kim.sdk.seats, woa; seed `seats`): the company's switches, the seats the user
 *   serves with the user's duty state, and going on or off duty (within the personal and the seat's duty limits).
 * Refusals are the kits' error JSON {result, msg} with a non-2xx status.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.AppCustomizeMsg
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.CustomizeMsg
import java.net.URLDecoder

internal class MsgExtServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        fun body(): JsonObject = runCatching { JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject }
            .getOrElse { throw Refused(400, "InvalidArgument", "参数错误") }
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val api = p.drop(1)
            val m = ex.requestMethod
            val answer: JsonElement = if (p[0] == "woa-app") {
                // votes (v2): api/v1/chatvote/create | {id} | {id}/choose | {id}/resend, the chat in chat_id
                val c = groupChat(q["chat_id"].orEmpty(), u)
                when {
                    api.size == 4 && api[3] == "create" -> createVote(c, u, body(), 2)
                    api.size == 4 -> voteJson(vote(api[3], c, 2), u)
                    api[4] == "choose" -> choose(vote(api[3], c, 2), c, u, body())
                    else -> resend(vote(api[3], c, 2), c, u, body())
                }
            } else when {
                api == listOf("api", "v1", "emojis") && m == "GET" -> myStickers(u, q)
                api == listOf("api", "v1", "emojis") -> addStickers(u, body())
                api.size >= 4 && api[2] == "emojis" -> deleteSticker(u, api.drop(3).joinToString("/"))
                api == listOf("api", "v1", "chat", "sticker", "version") -> JsonObject().apply {
                    add("version_list", JsonArray().apply {
                        list("stickerPacks").forEach { pack -> add(JsonObject().apply { add("id", pack.get("id")); add("version", pack.get("version")) }) }
                    })
                }
                api == listOf("api", "v1", "chat", "sticker", "collection") -> stickerPacks(q["collection_ids"].orEmpty())
                api.getOrNull(2) == "chats" -> {
                    // votes (v1): api/v1/chats/{chat}/votes | votes/{id} | votes/{id}/choose | votes/{id}/resend
                    val c = groupChat(api[3], u)
                    when {
                        api.size == 5 -> createVote(c, u, body(), 1)
                        api.size == 6 -> voteJson(vote(api[5], c, 1), u)
                        api[6] == "choose" -> choose(vote(api[5], c, 1), c, u, body())
                        else -> resend(vote(api[5], c, 1), c, u, body())
                    }
                }
                api == listOf("api", "v1", "seats", "config") -> JsonObject().apply { add("duty_enable", seats().get("dutyEnable")) }
                api == listOf("api", "v1", "seats", "switch") -> JsonObject().apply { add("status", seats().get("switch")) }
                api == listOf("api", "v1", "seats") -> mySeats(u, q)
                else -> updateDuty(u, body())
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- stickers

    /** The user's own stickers (EmojisResult): newest first (order desc) or oldest first, `limit` from `offset` on. */
    private fun myStickers(u: JsonObject, q: Map<String, String>): JsonObject {
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 30
        val mine = stickersOf(u).sortedBy { it.num("ctime") }.let { if (q["order"] == "asc") it else it.reversed() }
        return JsonObject().apply {
            add("emojis", JsonArray().apply { mine.drop(offset).take(limit).forEach { add(it.deepCopy().apply { remove("owner") }) } })
        }
    }

    /** Adds the images named by store key to the user's stickers; one the user has already, or past the limit, is refused. */
    private fun addStickers(u: JsonObject, body: JsonObject): JsonObject {
        val wanted = body.getAsJsonArray("emojis")?.map { it.asJsonObject }.orEmpty()
        if (wanted.isEmpty() || wanted.any { it.str("id").isEmpty() }) throw Refused(400, "InvalidArgument", "参数错误")
        for (e in wanted) {
            if (stickersOf(u).any { it.str("id") == e.str("id") }) throw Refused(400, "userEmojiAlreadyExists", "表情已存在")
            if (stickersOf(u).size >= state.get("stickerLimit").asInt) throw Refused(400, "userEmojiExceedLimit", "表情数量已达上限")
            state.getAsJsonArray("stickers").add(JsonObject().apply {
                addProperty("owner", u.str("account"))
                addProperty("id", e.str("id"))
                addProperty("type", e.str("type").ifEmpty { "image/png" })
                add("size", e.getAsJsonObject("size") ?: JsonObject().apply { addProperty("w", 0); addProperty("h", 0) })
                addProperty("ctime", System.currentTimeMillis())
                addProperty("thumbnail_key", e.str("thumbnail_key").ifEmpty { e.str("id") })
            })
        }
        return ok()
    }

    private fun deleteSticker(u: JsonObject, id: String): JsonObject {
        val found = stickersOf(u).firstOrNull { it.str("id") == id } ?: throw Refused(404, "userEmojiNotExists", "表情不存在")
        state.getAsJsonArray("stickers").remove(found)
        return ok()
    }

    private fun stickersOf(u: JsonObject) = list("stickers").filter { it.str("owner") == u.str("account") }

    /** The sticker packs named in the comma-separated ids (StickerCollection), in the order asked. */
    private fun stickerPacks(ids: String): JsonObject {
        val wanted = ids.split(',').map { it.trim().toLongOrNull() ?: throw Refused(400, "InvalidArgument", "参数错误") }
        return JsonObject().apply {
            add("collection_list", JsonArray().apply {
                wanted.forEach { id -> list("stickerPacks").firstOrNull { it.num("id") == id }?.let { add(it) } }
            })
        }
    }

    // ---------------------------------------------------------------- votes
    // a vote: {id, kind (1: woa v1, 2: woa-app v2), chat_id, creator, title, settings, selections [{item_id, text, choosers}], ctime}

    private fun vote(id: String, c: JsonObject, kind: Int): JsonObject =
        list("votes").firstOrNull { it.str("id") == id && it.str("chat_id") == c.str("id") && it.num("kind") == kind.toLong() }
            ?: throw Refused(404, "chatVoteNotExist", "投票不存在")

    /** Creates a vote from the request's content (title, 2 to 15 options, a deadline in seconds ahead) and sends its card. */
    private fun createVote(c: JsonObject, u: JsonObject, body: JsonObject, kind: Int): JsonObject {
        val content = body.getAsJsonObject("content") ?: throw Refused(400, "InvalidArgument", "参数错误")
        val title = content.str("title").trim()
        val options = content.getAsJsonArray("selections")?.map { it.asJsonObject }.orEmpty()
        val texts = options.map { it.str("text").trim() }
        if (title.isEmpty() || options.size !in 2..15 || texts.any { it.isEmpty() } || texts.distinct().size != texts.size ||
            options.map { it.str("item_id") }.let { ids -> ids.any { it.isEmpty() } || ids.distinct().size != ids.size }) {
            throw Refused(400, "InvalidArgument", "参数错误")
        }
        if (title.length > 100 || texts.any { it.length > 50 }) throw Refused(400, "ErrTextTooLong", "内容过长")
        val settings = content.getAsJsonObject("settings") ?: JsonObject()
        if (settings.num("deadline") <= System.currentTimeMillis() / 1000) throw Refused(400, "badDeadline", "截止时间无效")
        val v = JsonObject().apply {
            addProperty("id", (list("votes").maxOfOrNull { it.num("id") } ?: 0L) + 1)
            addProperty("kind", kind)
            addProperty("chat_id", c.num("id"))
            addProperty("creator", u.num("uid"))
            addProperty("title", title)
            add("settings", JsonObject().apply {
                addProperty("cryptonym", settings.get("cryptonym")?.asBoolean ?: false)
                addProperty("multi_select", settings.get("multi_select")?.asBoolean ?: false)
                addProperty("deadline", settings.num("deadline"))
            })
            add("selections", JsonArray().apply {
                options.forEach { o -> add(JsonObject().apply { addProperty("item_id", o.str("item_id")); addProperty("text", o.str("text").trim()); add("choosers", JsonArray()) }) }
            })
            addProperty("ctime", System.currentTimeMillis())
        }
        state.getAsJsonArray("votes").add(v)
        return card(v, c, u, body.str("cid"), "create", emptyList())
    }

    /** The user's choice: once per member, before the deadline; one option unless the vote is multi-select. */
    private fun choose(v: JsonObject, c: JsonObject, u: JsonObject, body: JsonObject): JsonObject {
        val picked = body.getAsJsonArray("select_value")?.map { it.asJsonObject.str("item_id") }.orEmpty().distinct()
        val selections = v.getAsJsonArray("selections").map { it.asJsonObject }
        if (expired(v)) throw Refused(400, "chatVoteExpired", "投票已截止")
        if (selections.any { s -> s.getAsJsonArray("choosers").any { it.asLong == u.num("uid") } }) throw Refused(400, "duplicateVote", "已投票")
        if (picked.isEmpty() || picked.any { id -> selections.none { it.str("item_id") == id } } ||
            (picked.size > 1 && !v.getAsJsonObject("settings").get("multi_select").asBoolean)) {
            throw Refused(400, "InvalidArgument", "参数错误")
        }
        selections.filter { it.str("item_id") in picked }.forEach { it.getAsJsonArray("choosers").add(u.num("uid")) }
        return card(v, c, u, body.str("cid"), "vote", picked)
    }

    private fun resend(v: JsonObject, c: JsonObject, u: JsonObject, body: JsonObject): JsonObject {
        if (expired(v)) throw Refused(400, "chatVoteExpired", "投票已截止")
        return card(v, c, u, body.str("cid"), "create", emptyList())
    }

    private fun expired(v: JsonObject) = v.getAsJsonObject("settings").num("deadline") < System.currentTimeMillis() / 1000

    /**
     * Sends the vote into its chat as the user: v1 a customize message of type "22", v2 an app-customize message
     * (chat_vote_create for the card, chat_vote_notify for a vote cast), its content the vote with the event. Answers
     * the stored message (VoteMsgResp).
     */
    private fun card(v: JsonObject, c: JsonObject, u: JsonObject, cid: String, action: String, items: List<String>): JsonObject {
        val content = voteJson(v, null).apply {
            add("event", JsonObject().apply {
                addProperty("action", action)
                addProperty("operator", u.num("uid"))
                add("items", JsonArray().apply { items.forEach { id -> add(JsonObject().apply { addProperty("item_id", id) }) } })
            })
        }
        val msg = ChatMsg.newBuilder().setCid(cid)
        if (v.num("kind") == 1L) {
            msg.setMsgType("kim-customize").setCustomizeMsg(CustomizeMsg.newBuilder().setCustomizeType("22").setContent(gson.toJson(content)))
        } else {
            msg.setMsgType("kim-app-customize").setAppCustomizeMsg(AppCustomizeMsg.newBuilder()
                .setCustomizeType(if (action == "vote") "chat_vote_notify" else "chat_vote_create")
                .setContent(gson.toJson(content)).setMsgDesc("[投票] " + v.str("title")))
        }
        val stored = server.storeMessage(c, u, msg)
        return JsonObject().apply {
            addProperty("id", stored.num("msg_id"))
            addProperty("chatid", c.num("id"))
            addProperty("sender", u.num("uid"))
            addProperty("seq", stored.num("seq"))
            addProperty("pos", stored.num("pos"))
            addProperty("ctime", stored.num("ctime"))
            addProperty("type", if (v.num("kind") == 1L) 22 else 0)
            addProperty("cid", cid)
            add("content", content)
            addProperty("process_status", "")
            addProperty("visibility", 0)
        }
    }

    /**
     * A vote as the cards and the detail page read it (GroupVoteMsg, KVote2Message): counts per option and the voters
     * (vote_info);
     * who chose what is shown only for an open ballot (an anonymous one shows the viewer's own choice alone).
     */
    private fun voteJson(v: JsonObject, viewer: JsonObject?): JsonObject = JsonObject().apply {
        val c = list("chats").first { it.str("id") == v.str("chat_id") }
        val cryptonym = v.getAsJsonObject("settings").get("cryptonym").asBoolean
        val selections = v.getAsJsonArray("selections").map { it.asJsonObject }
        addProperty("vote_id", v.num("id"))
        addProperty("title", v.str("title"))
        addProperty("creator", v.num("creator"))
        addProperty("creator_corpid", state.getAsJsonObject("company").num("id"))
        addProperty("state", if (expired(v)) 1 else 0)
        val voters = selections.flatMap { s -> s.getAsJsonArray("choosers").map { it.asLong } }.distinct()
        addProperty("vote_cnt", voters.size)
        // the voters so far, as the vote-cast line names them
        add("vote_info", JsonObject().apply {
            addProperty("count", voters.size)
            add("choosers", JsonArray().apply { voters.filter { !cryptonym || it == viewer?.num("uid") }.forEach { add(it) } })
        })
        addProperty("total_user", c.getAsJsonArray("members").size())
        addProperty("cryptonym", cryptonym)
        add("settings", v.getAsJsonObject("settings").deepCopy())
        add("selections", JsonArray().apply {
            selections.forEach { s ->
                val choosers = s.getAsJsonArray("choosers").map { it.asLong }
                add(JsonObject().apply {
                    addProperty("item_id", s.str("item_id"))
                    addProperty("text", s.str("text"))
                    addProperty("count", choosers.size)
                    add("choosers", JsonArray().apply {
                        choosers.filter { !cryptonym || it == viewer?.num("uid") }.forEach { add(it) }
                    })
                })
            }
        })
    }

    /** A group chat the user is a member of (votes are held in groups only). */
    private fun groupChat(id: String, u: JsonObject): JsonObject {
        val c = list("chats").firstOrNull { it.str("id") == id } ?: throw Refused(404, "chatNotExists", "会话不存在")
        if (u.str("account") !in c.getAsJsonArray("members").map { it.asString }) throw Refused(403, "UserNotInThisChat", "不在该会话中")
        if (c.num("type") != 2L) throw Refused(400, "NonsupportChatType", "仅群聊支持投票")
        return c
    }

    // ---------------------------------------------------------------- seats
    // seats: {dutyEnable, switch, personalDutyLimit, list [{id, name, avatar, desc, create_time, agents [account], onDuty [account], dutyLimit, unread}]}

    private fun seats(): JsonObject = state.getAsJsonObject("seats")

    private fun seatList() = seats().getAsJsonArray("list").map { it.asJsonObject }

    /** The company's seats (filter_mine: those the user serves; filter_on_duty: those it is on duty at) with its duty state. */
    private fun mySeats(u: JsonObject, q: Map<String, String>): JsonObject {
        val size = q["page_size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val offset = q["page_token"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val me = u.str("account")
        val found = seatList().filter { s ->
            (q["filter_mine"] != "true" || me in strings(s.getAsJsonArray("agents"))) &&
                (q["filter_on_duty"] != "true" || me in strings(s.getAsJsonArray("onDuty")))
        }
        val page = found.drop(offset).take(size)
        return JsonObject().apply {
            add("items", JsonArray().apply {
                page.forEach { s ->
                    add(JsonObject().apply {
                        for (k in listOf("id", "name", "avatar", "desc", "create_time")) add(k, s.get(k))
                        addProperty("duty_status", if (me in strings(s.getAsJsonArray("onDuty"))) 2 else 1)
                        if (q["with_unread"] == "true") addProperty("unread", s.num("unread"))
                    })
                }
            })
            addProperty("total", found.size)
            addProperty("next_page_token", if (offset + page.size < found.size) (offset + page.size).toString() else "")
        }
    }

    /** Puts the user on (duty_status 2) or off (1) duty at seats it serves, within the personal and each seat's limit. */
    private fun updateDuty(u: JsonObject, body: JsonObject): JsonObject {
        val me = u.str("account")
        val ids = body.getAsJsonArray("ids")?.map { it.asString }.orEmpty()
        val status = body.get("duty_status")?.asInt ?: 0
        val chosen = ids.map { id -> seatList().firstOrNull { it.str("id") == id } ?: throw Refused(404, "NotFound", "坐席不存在") }
        if (chosen.isEmpty() || status !in 1..2) throw Refused(400, "InvalidArgument", "参数错误")
        if (chosen.any { me !in strings(it.getAsJsonArray("agents")) }) throw Refused(403, "permissionDenied", "不是该坐席的客服")
        if (status == 2) {
            val mine = seatList().count { me in strings(it.getAsJsonArray("onDuty")) } + chosen.count { me !in strings(it.getAsJsonArray("onDuty")) }
            if (mine > seats().num("personalDutyLimit")) throw Refused(400, "ErrPersonalOnDutyCountOverLimit", "值班坐席数已达上限")
            if (chosen.any { me !in strings(it.getAsJsonArray("onDuty")) && it.getAsJsonArray("onDuty").size() >= it.num("dutyLimit") }) {
                throw Refused(400, "ErrSeatOnDutyCountOverLimit", "该坐席值班人数已达上限")
            }
        }
        chosen.forEach { s ->
            val onDuty = s.getAsJsonArray("onDuty")
            onDuty.remove(com.google.gson.JsonPrimitive(me))
            if (status == 2) onDuty.add(me)
        }
        return ok()
    }

    // ---------------------------------------------------------------- helpers

    private fun ok() = JsonObject().apply { addProperty("result", "ok") }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request (path and method) is one of the sticker, vote or seat calls (under /woa or /woa-app). */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            val api = p.drop(1)
            if (api.take(2) != listOf("api", "v1")) return false
            if (p[0] == "woa-app") {
                return api.getOrNull(2) == "chatvote" && when (api.size) {
                    4 -> (api[3] == "create" && method == "POST") || (api[3].toLongOrNull() != null && method == "GET")
                    5 -> api[3].toLongOrNull() != null && ((api[4] == "choose" && method == "PUT") || (api[4] == "resend" && method == "POST"))
                    else -> false
                }
            }
            if (p[0] != "woa") return false
            val rest = api.drop(2)
            return when {
                rest == listOf("emojis") -> method == "GET" || method == "POST"
                rest.size >= 2 && rest[0] == "emojis" -> method == "DELETE" // a store key may hold '/'s
                rest == listOf("chat", "sticker", "version") || rest == listOf("chat", "sticker", "collection") -> method == "GET"
                rest == listOf("seats") || rest == listOf("seats", "config") || rest == listOf("seats", "switch") -> method == "GET"
                rest == listOf("seats", "update_duty_status") -> method == "POST"
                rest.size >= 3 && rest[0] == "chats" && rest[2] == "votes" && rest[1].toLongOrNull() != null -> when (rest.size) {
                    3 -> method == "POST"
                    4 -> rest[3].toLongOrNull() != null && method == "GET"
                    5 -> rest[3].toLongOrNull() != null && ((rest[4] == "choose" && method == "PUT") || (rest[4] == "resend" && method == "POST"))
                    else -> false
                }
                else -> false
            }
        }
    }
}
