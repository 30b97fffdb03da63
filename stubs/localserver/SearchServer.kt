/*
 * The search calls of the chat kit's search module (com.velberia.kim.sdk.search, service woa) for the local replacement
 * server: TaskCenterServer hands it the requests under its paths. Answered from the server's state (seed.json): the
 * stored messages (ChatMsg JSON) whose text or file name holds the keyword, of the kinds asked for (texts, links, files),
 * grouped by chat, across the user's chats (global search, the files tab) or in one of them (search in a chat, filtered
 * by sender and date); the user's group chats by name or member and the users by name, remark, email or account
 * (contacts, with their single chat: the contacts and groups tabs, the pickers' searchContactsV3), by the search scopes
 * asked (1 the user's company, 2 the other companies of its group, 3 the user's external contacts), in pages; the
 * oldest messages of a chat; the company's robots and service seats by name; the user's cloud-docs search privilege
 * (service woa-app). Also the pictures and videos of a chat (kim-img, kim-video) and its cloud documents (the docs cards
 * DocsServer stores), filtered by sender and date; the online preview of a chat's file message (a token kept in state
 * `filePreviews` and the page it opens), also of one inside a chat record (merged forward) in a chat the user is in; and
 * the global cloud-docs search by name (api/v1/search/files) over the documents of docFiles the user may see. Only chats
 * the user is a member of are searched; with from_favorites, only the user's own collected (favourite) text messages.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.UUID

internal class SearchServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val pairs = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.map {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val q = pairs.toMap()
        ex.requestBody.readBytes()
        try {
            if (p.size == 9 && p[8] == "page") return previewPage(ex, p[4], p[6], q["token"].orEmpty())
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val api = p.drop(1)
            val answer: JsonElement = when {
                api == listOf("api", "v3", "search", "messages") && ex.requestMethod == "GET" -> messages(u, q)
                api == listOf("api", "v2", "search", "messages") && ex.requestMethod == "GET" -> messages(u, q)
                api == listOf("api", "v3", "search", "chats") && ex.requestMethod == "GET" -> chats(u, q, pairs, company(ex))
                api == listOf("api", "v1", "search", "robots") && ex.requestMethod == "GET" -> robots(u, q)
                api == listOf("api", "v1", "search", "seats") && ex.requestMethod == "GET" -> seats(u, q)
                api == listOf("api", "v1", "search", "files") && ex.requestMethod == "GET" -> cloudFiles(u, q)
                api.size == 7 && api[2] == "chat" && api[6] == "preview" -> preview(previewChat(api[3], api[5], q["mergeid"], u), api[5], u)
                p.firstOrNull() == "woa-app" && api == listOf("api", "v1", "nativedoc", "user", "privilege") -> privileges(u, q)
                api.size == 5 && api.take(3) == listOf("api", "v1", "chats") && api[4] == "messages" && ex.requestMethod == "GET" ->
                    firstMessages(memberChat(api[3], u), q)
                else -> throw Refused(404, "NotFound", "数据不存在")
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- messages

    /**
     * Messages by the tags of filter_msg_tags (SearchMsgResult, or SearchMsgFileResult for files: the same JSON): a
     * text is tagged 1, and 8 too when it holds a link; a file (kim-file) is tagged 12. A hit holds the keyword in its
     * text or file name (inside one chat an empty keyword takes every message of the tags). In the chat search_chatid:
     * a page of offset/count of its hits, newest first. With page_size (the files across chats, default tag 12): at
     * most page_size hits from the chat next_chatid and, in it, below next_seq on; next_chatid/next_seq say where the
     * next page starts (both 0: no more). Else in all the user's chats, the chats with the newest hit first, `count`
     * chats a page from the chat next_chatid on (next_chatid 0: no more). sender_id and time_from/time_to
     * (nanoseconds, as the chat search page sends its dates; ctime is in milliseconds) narrow.
     */
    private fun messages(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["keyword"].orEmpty()
        val sender = q["sender_id"]?.toLongOrNull()?.takeIf { it > 0 }
        val from = q["time_from"]?.toLongOrNull()?.takeIf { it > 0 }
        val to = q["time_to"]?.toLongOrNull()?.takeIf { it > 0 }
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val one = q["search_chatid"]?.toLongOrNull()?.takeIf { it > 0 }
        val pageSize = q["page_size"]?.toIntOrNull()?.takeIf { it > 0 }
        val tags = q["filter_msg_tags"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toSet()
            ?: setOf(if (pageSize != null) 12 else 1)
        if (q["from_favorites"] == "true") return favorites(u, q, keyword, tags, one, count)
        fun matches(c: JsonObject) = list("messages").filter { m ->
            m.str("chat_id") == c.str("id") && tagsOf(m).any { it in tags } &&
                (if (keyword.isEmpty()) one != null else searchedText(m)?.contains(keyword) == true) &&
                (sender == null || m.num("sender") == sender) && (from == null || m.num("ctime") * 1_000_000 >= from) && (to == null || m.num("ctime") * 1_000_000 <= to)
        }.sortedByDescending { it.num("ctime") }
        val result = JsonObject()
        val chats = JsonArray()
        var nextChat = 0L
        var nextSeq = 0L
        if (one != null) {
            val c = memberChat(one.toString(), u)
            val found = matches(c)
            val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            if (found.isNotEmpty()) chats.add(msgChat(c, u, found.drop(offset).take(count), found.size))
        } else {
            val hits = mine(u).map { it to matches(it) }.filter { it.second.isNotEmpty() }
                .sortedByDescending { it.second.first().num("ctime") }
            val start = q["next_chatid"]?.toLongOrNull()?.takeIf { it > 0 }
                ?.let { id -> hits.indexOfFirst { it.first.num("id") == id }.coerceAtLeast(0) } ?: 0
            if (pageSize != null) {
                val below = q["next_seq"]?.toLongOrNull()?.takeIf { it > 0 }
                var left = pageSize
                for ((i, hit) in hits.withIndex().drop(start)) {
                    val found = if (i == start && below != null) hit.second.filter { it.num("seq") < below } else hit.second
                    if (left == 0) { nextChat = hit.first.num("id"); break }
                    val page = found.take(left)
                    left -= page.size
                    if (page.isNotEmpty()) chats.add(msgChat(hit.first, u, page, hit.second.size))
                    if (page.size < found.size) { nextChat = hit.first.num("id"); nextSeq = page.last().num("seq"); break }
                }
            } else {
                val page = hits.drop(start).take(count)
                page.forEach { (c, found) -> chats.add(msgChat(c, u, found, found.size)) }
                nextChat = hits.getOrNull(start + count)?.first?.num("id") ?: 0L
            }
        }
        result.addProperty("next_chatid", nextChat)
        result.addProperty("current_total", if (pageSize != null) chats.sumOf { it.asJsonObject.getAsJsonArray("msgs").size() } else chats.size())
        result.addProperty("next_seq", nextSeq)
        result.add("chats", chats)
        return result
    }

    /**
     * The search in the user's favourites (from_favorites; the favourites page searches its chat, search_chatid the user's
     * favouritesChat, another chat is refused): the text favourites TaskCenterServer.addFavorite keeps for the user whose
     * text holds the keyword (an empty keyword takes them all), by the text tags (1, 8 with a link), newest first, a page
     * of offset/count, each with the message it was collected from (favorite.src), which the detail page opens.
     */
    private fun favorites(u: JsonObject, q: Map<String, String>, keyword: String, tags: Set<Int>, one: Long?, count: Int): JsonObject {
        val chat = u.num("favoritesChat")
        if (one != null && one != chat) throw Refused(403, "UserNotInThisChat", "不在该会话中")
        val sender = q["sender_id"]?.toLongOrNull()?.takeIf { it > 0 }
        val found = list("favorites").filter { f ->
            val text = f.getAsJsonObject("content")?.takeIf { f.num("type") == 0L }?.str("text")
            f.str("owner") == u.str("account") && text != null && text.contains(keyword) && (sender == null || f.num("sender") == sender) &&
                (if (text.contains(Regex("https?://"))) setOf(1, 8) else setOf(1)).any { it in tags }
        }.sortedByDescending { it.num("ctime") }
        val page = found.drop(q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0).take(count)
        return JsonObject().apply {
            addProperty("next_chatid", 0L)
            addProperty("current_total", if (found.isEmpty()) 0 else 1)
            add("chats", JsonArray().apply {
                if (found.isNotEmpty()) add(JsonObject().apply {
                    addProperty("id", chat)
                    addProperty("name", "收藏")
                    addProperty("chat_type", 1)
                    add("avatar", avatar())
                    addProperty("total", found.size)
                    add("msgs", JsonArray().apply {
                        page.forEach { f ->
                            add(JsonObject().apply {
                                for (k in listOf("id", "sender", "type", "ctime", "seq")) addProperty(k, f.num(k))
                                addProperty("chatid", chat)
                                add("content", f.get("content"))
                                add("highlight", JsonObject().apply { add("text", JsonArray().apply { add(f.getAsJsonObject("content").str("text")) }) })
                                val src = f.getAsJsonObject("favorite") ?: JsonObject()
                                add("favorite", JsonObject().apply {
                                    add("src", JsonObject().apply {
                                        addProperty("chatid", src.num("src_chatid"))
                                        addProperty("msgid", src.num("src_msgid"))
                                        addProperty("sender", f.num("sender"))
                                        addProperty("sender_name", list("users").firstOrNull { it.num("uid") == f.num("sender") }?.str("name").orEmpty())
                                    })
                                })
                            })
                        }
                    })
                })
            })
        }
    }

    private fun msgChat(c: JsonObject, u: JsonObject, msgs: List<JsonObject>, total: Int): JsonObject = JsonObject().apply {
        addProperty("id", c.num("id"))
        addProperty("name", chatName(c, u))
        addProperty("chat_type", c.num("type"))
        add("avatar", avatar())
        addProperty("total", total)
        add("msgs", JsonArray().apply { msgs.forEach { add(searchMessage(it)) } })
    }

    /**
     * The search tags of a stored message (filter_msg_tags): text 1 (and 8 with a link), picture 3 and video 5 (the
     * media tab's "3,5"), cloud document 6 (a docs card; the cloud-file tab's "0,6,7,10,18"), file 12.
     */
    private fun tagsOf(m: JsonObject): Set<Int> = when (m.str("msg_type")) {
        "kim-text" -> if (textOf(m).orEmpty().contains(Regex("https?://"))) setOf(1, 8) else setOf(1)
        "kim-file" -> setOf(12)
        "kim-img" -> setOf(3)
        "kim-video" -> setOf(5)
        "kim-customize" -> if (card(m) != null) setOf(6) else emptySet()
        else -> emptySet()
    }

    private fun searchedText(m: JsonObject): String? = textOf(m) ?: m.getAsJsonObject("file_msg")?.str("name") ?: card(m)?.str("file_name")

    /** A docs card's content (customize type 6, as DocsServer stores it), or null. */
    private fun card(m: JsonObject): JsonObject? = m.getAsJsonObject("customize_msg")?.takeIf { it.str("customize_type") == "6" }
        ?.let { JsonParser.parseString(it.str("content")).asJsonObject }

    /**
     * A stored message as a search hit (SearchMessage, type 0): a text's content is {text, type}, its text highlighted;
     * a file's content is the older file form, {text: <x-file fid name size>store key</x-file>}, its name highlighted;
     * a picture's {text: <x-img w h type size>store key</x-img>}; a video (type 17) the video form (VideoMsg); a docs
     * card (type 6) the card's document (YunFileMsg), its name highlighted.
     */
    private fun searchMessage(m: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", m.num("msg_id"))
        addProperty("sender", m.num("sender"))
        addProperty("chatid", m.num("chat_id"))
        addProperty("type", 0)
        addProperty("ctime", m.num("ctime"))
        addProperty("seq", m.num("seq"))
        val file = m.getAsJsonObject("file_msg")
        val img = m.getAsJsonObject("img_msg")
        val video = m.getAsJsonObject("video_msg")
        val card = card(m)
        fun attr(v: String) = v.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
        if (img != null && m.str("msg_type") == "kim-img") {
            val xml = "<x-img w=\"${img.num("width")}\" h=\"${img.num("height")}\" type=\"${attr(img.str("format"))}\" size=\"${img.num("size")}\">" +
                "${attr(img.str("store_key"))}</x-img>"
            add("content", JsonObject().apply { addProperty("text", xml); addProperty("type", "plainText") })
        } else if (video != null && m.str("msg_type") == "kim-video") {
            addProperty("type", 17)
            add("content", JsonObject().apply {
                addProperty("store_key", video.str("store_key"))
                addProperty("name", video.str("name"))
                add("media", JsonObject().apply {
                    addProperty("format", video.str("format")); addProperty("size", video.num("size"))
                    addProperty("type", 2); addProperty("codec", video.str("codec"))
                    add("video", JsonObject().apply {
                        addProperty("duration", video.num("duration")); addProperty("width", video.num("cover_width"))
                        addProperty("height", video.num("cover_height")); addProperty("cover_store_key", video.str("cover_store_key"))
                    })
                })
            })
        } else if (card != null) {
            addProperty("type", 6)
            add("content", card)
            add("highlight", JsonObject().apply { add("file_name", JsonArray().apply { add(card.str("file_name")) }) })
        } else if (file != null && m.str("msg_type") == "kim-file") {
            val name = file.str("name")
            val xml = "<x-file fid=\"${m.num("msg_id")}\" name=\"${attr(name)}\" size=\"${file.num("size")}\">${attr(file.str("store_key"))}</x-file>"
            add("content", JsonObject().apply { addProperty("text", xml); addProperty("type", "plainText") })
            add("highlight", JsonObject().apply { add("file_name", JsonArray().apply { add(name) }) })
        } else {
            add("content", JsonObject().apply { addProperty("text", textOf(m)); addProperty("type", "plainText") })
            add("highlight", JsonObject().apply { add("text", JsonArray().apply { add(textOf(m)) }) })
        }
    }

    /** The oldest (order asc) or newest messages of a chat from next_seq on, in the older message form ({msgs}). */
    private fun firstMessages(c: JsonObject, q: Map<String, String>): JsonObject {
        val cursor = q["next_seq"]?.toLongOrNull() ?: 0L
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val all = list("messages").filter { it.str("chat_id") == c.str("id") }.sortedBy { it.num("seq") }
        val page = if (q["order"] == "desc") all.filter { cursor <= 0 || it.num("seq") < cursor }.takeLast(count).reversed()
            else all.filter { it.num("seq") > cursor }.take(count)
        return JsonObject().apply {
            add("msgs", JsonArray().apply {
                page.forEach { m ->
                    add(JsonObject().apply {
                        addProperty("id", m.num("msg_id"))
                        addProperty("seq", m.num("seq"))
                        addProperty("sender", m.num("sender"))
                        addProperty("ctime", m.num("ctime"))
                        addProperty("chatid", m.num("chat_id"))
                        add("content", JsonObject().apply { addProperty("text", textOf(m) ?: "[${m.str("msg_type")}]"); addProperty("type", "plainText") })
                    })
                }
            })
        }
    }

    // ---------------------------------------------------------------- file preview, cloud files

    /**
     * The online preview of a file message of the chat (FilePreviewResult): a token kept in `filePreviews` and the url
     * of the page it opens. Only a file message (kim-file) has one.
     */
    private fun preview(c: JsonObject, msgId: String, u: JsonObject): JsonObject {
        val m = list("messages").firstOrNull { it.str("chat_id") == c.str("id") && it.str("msg_id") == msgId && it.str("msg_type") == "kim-file" }
            ?: throw Refused(404, "msgNotExists", "消息不存在")
        val token = UUID.randomUUID().toString().replace("-", "")
        (state.getAsJsonArray("filePreviews") ?: JsonArray().also { state.add("filePreviews", it) }).add(JsonObject().apply {
            addProperty("token", token); addProperty("chat_id", c.num("id")); addProperty("msg_id", m.num("msg_id"))
            addProperty("account", u.str("account")); addProperty("ctime", System.currentTimeMillis())
        })
        return JsonObject().apply {
            addProperty("url", "${server.woaServer}/woa/api/v1/chat/${c.num("id")}/msg/${m.num("msg_id")}/preview/page?token=$token")
            addProperty("token", token)
        }
    }

    /**
     * The chat whose file message is previewed: one the user is in, or the source chat of a chat record (kim-mergeforward,
     * as TaskCenterServer stores a merged forward) holding the message in a chat the user is in, as the record's detail
     * page opens its files with their own chat and message ids (and mergeid, when given, names that record).
     */
    private fun previewChat(id: String, msgId: String, mergeId: String?, u: JsonObject): JsonObject {
        val chats = mine(u).map { it.str("id") }
        val merged = list("messages").any { m ->
            val record = m.getAsJsonObject("mf_msg")
            record != null && m.str("chat_id") in chats && (mergeId == null || m.str("msg_id") == mergeId) && record.str("from_chat_id") == id && msgId in strings(record.getAsJsonArray("msg_ids"))
        }
        return mine(u).firstOrNull { it.str("id") == id } ?: list("chats").firstOrNull { merged && it.str("id") == id }
            ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")
    }

    /** The preview page a token opens: the file's name and size; an unknown token, or another message's, is refused. */
    private fun previewPage(ex: HttpExchange, chatId: String, msgId: String, token: String) {
        val kept = list("filePreviews").firstOrNull { it.str("token") == token && it.str("chat_id") == chatId && it.str("msg_id") == msgId }
        val file = kept?.let { list("messages").firstOrNull { m -> m.str("chat_id") == chatId && m.str("msg_id") == msgId } }?.getAsJsonObject("file_msg")
        if (file == null) return send(ex, 404, "<html><body><p>预览已失效</p></body></html>", "text/html")
        val name = file.str("name").replace("&", "&amp;").replace("<", "&lt;")
        send(ex, 200, "<html><head><meta charset=\"utf-8\"><title>$name</title></head><body><h3>$name</h3>" +
            "<p>${file.num("size")} 字节</p></body></html>", "text/html")
    }

    /**
     * The cloud documents the user may see (SearchCloudFileResult; seed docFiles, the rule DocsServer reads them by: the
     * user's own, a team space's the user is in, shared with the user or into one of the user's chats) whose name holds
     * searchname (search_file_name; the content is not kept, so search_file_content finds none), folders only with
     * include_folder, ordered by sort_by (mtime or ctime) and order, `count` from `offset`; the link only with_link.
     */
    private fun cloudFiles(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["searchname"].orEmpty()
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val groups = list("docGroups").filter { u.str("account") in strings(it.getAsJsonArray("members")) }.map { it.num("id") }
        val chats = mine(u).map { it.num("id") }
        val files = list("docFiles")
        val found = files.filter { f ->
            f.str("status") == "normal" && keyword.isNotEmpty() && q["search_file_name"] != "false" && f.str("fname").contains(keyword) &&
                (f.str("ftype") != "folder" || q["include_folder"] == "true") &&
                (f.num("creator") == u.num("uid") || f.num("groupid") == u.num("uid") || f.num("groupid") in groups ||
                    u.str("account") in strings(f.getAsJsonObject("share")?.getAsJsonArray("members")) ||
                    f.getAsJsonArray("chats")?.any { it.asLong in chats } == true)
        }.sortedBy { it.num(if (q["sort_by"] == "ctime") "ctime" else "mtime") }.let { if (q["order"] == "asc") it else it.reversed() }
        fun path(f: JsonObject): String = files.firstOrNull { it.num("id") == f.num("parentid") && f.num("parentid") > 0 }
            ?.let { path(it) + "/" + f.str("fname") } ?: ("/" + f.str("fname"))
        return JsonObject().apply {
            add("files", JsonArray().apply {
                found.drop(offset).take(count).forEach { f ->
                    add(JsonObject().apply {
                        addProperty("id", f.num("id"))
                        addProperty("fname", f.str("fname"))
                        addProperty("new_path", path(f))
                        if (q["with_link"] == "true" && f.str("linkid").isNotEmpty()) {
                            addProperty("link_id", f.str("linkid"))
                            addProperty("link_url", server.woaServer + "/l/" + f.str("linkid"))
                        }
                        val creator = list("users").firstOrNull { it.num("uid") == f.num("creator") }
                        add("creator", JsonObject().apply { addProperty("id", f.num("creator")); addProperty("name", creator?.str("name").orEmpty()) })
                        addProperty("mtime", f.num("mtime"))
                        add("highlight", JsonObject().apply { add("file_name", JsonArray().apply { add(f.str("fname")) }) })
                    })
                }
            })
        }
    }

    // ---------------------------------------------------------------- chats and contacts

    /**
     * Chats and contacts (SearchChatResult) by search_type: the user's group chats (group), the user's single chats by
     * their other member (p2p) and users (contacts, each with the single chat the user has with them) by search_scopes
     * (none: all three; see scopesOf), a user found in several as the first of them in 1, 3, 2. A user is hit by the search_fields asked (the
     * query repeats the key): 1 name, 2 the user's remark for him, 3 email, 4 account (default 1 and 2); a group by 5
     * its name and 6 a member's name (default 5). Each item names the field it hit in `highlight` (user_name,
     * remark_name, email, login_name, chat_name), the keyword marked `<em>..</em>`, with the user's remark_name and
     * department (dept). A page is `count` items of each section from the offset in page_token; next_page_token, the
     * same in every section, is where the next page starts ("" when no section has more).
     */
    private fun chats(u: JsonObject, q: Map<String, String>, pairs: List<Pair<String, String>>, company: Long): JsonObject {
        val keyword = q["keyword"].orEmpty()
        val type = q["search_type"]?.toIntOrNull() ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val offset = q["page_token"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        fun many(k: String) = pairs.filter { it.first == k }.flatMap { it.second.split(',') }.map { it.trim() }.filter { it.isNotEmpty() }
        val fields = many("search_fields")
        val scopes = many("search_scopes")
        val remarks = u.getAsJsonObject("remarks") ?: JsonObject()
        val dept = state.getAsJsonObject("department")?.str("name").orEmpty()
        fun em(s: String) = s.replace(keyword, "<em>$keyword</em>")
        /** The highlight of a user the keyword hits by the fields asked, or null. */
        fun userHit(other: JsonObject): JsonObject? {
            val remark = remarks.get(other.str("uid"))?.asString.orEmpty()
            val hits = listOf("1" to ("user_name" to other.str("name")), "2" to ("remark_name" to remark),
                "3" to ("email" to other.str("email")), "4" to ("login_name" to other.str("account")))
                .filter { (f, hit) -> f in fields.ifEmpty { listOf("1", "2") } && keyword.isNotEmpty() && hit.second.contains(keyword) }
            return if (hits.isEmpty()) null else JsonObject().apply {
                hits.forEach { (_, hit) -> add(hit.first, JsonArray().apply { add(em(hit.second)) }) }
            }
        }
        fun person(id: Long, chatId: Long, other: JsonObject, hit: JsonObject) = chatItem(id, chatId, other.str("name"), 1, hit).apply {
            addProperty("email", other.str("email"))
            addProperty("remark_name", remarks.get(other.str("uid"))?.asString.orEmpty())
            addProperty("dept", dept)
            addProperty("status", other.str("status").ifEmpty { "active" })
        }
        val sections = JsonObject()
        if (type == 2 || type == 102 || type == 103) {
            sections.add("group", JsonArray().apply {
                mine(u).filter { it.num("type") == 2L }.forEach { c ->
                    val byName = "5" in fields.ifEmpty { listOf("5") } && keyword.isNotEmpty() && c.str("name").contains(keyword)
                    val member = if ("6" !in fields || keyword.isEmpty()) null else strings(c.getAsJsonArray("members"))
                        .mapNotNull { a -> list("users").firstOrNull { it.str("account") == a } }.firstOrNull { it.str("name").contains(keyword) }
                    if (byName || member != null) add(chatItem(c.num("id"), c.num("id"), c.str("name"), 2, JsonObject().apply {
                        if (byName) add("chat_name", JsonArray().apply { add(em(c.str("name"))) })
                        if (member != null) add("user_name", JsonArray().apply { add(em(member.str("name"))) })
                    }))
                }
            })
        }
        if (type == 1 || type in 102..104) {
            sections.add("p2p", JsonArray().apply {
                mine(u).filter { it.num("type") == 1L }.forEach { c ->
                    val other = other(c, u) ?: return@forEach
                    userHit(other)?.let { add(person(other.num("uid"), c.num("id"), other, it)) }
                }
            })
        }
        if ((type == 0 || type == 104) && (scopes.isEmpty() || scopes.any { it in listOf("1", "2", "3") })) {
            sections.add("contacts", JsonArray().apply {
                list("users").forEach { other ->
                    val (_, corp, relation) = scopesOf(u, other, company).firstOrNull { scopes.isEmpty() || it.first in scopes } ?: return@forEach
                    val single = mine(u).firstOrNull { c -> c.num("type") == 1L && other(c, u)?.str("account") == other.str("account") }
                    userHit(other)?.let { add(person(other.num("uid"), single?.num("id") ?: 0L, other, it).apply {
                        addProperty("corpid", corp)
                        if (relation != null) {
                            add("relation", relation)
                            addProperty("is_external", true)
                            addProperty("dept", list("corps").firstOrNull { it.num("id") == corp }?.str("name").orEmpty())
                        }
                    }) }
                }
            })
        }
        val more = sections.entrySet().any { it.value.asJsonArray.size() > offset + count }
        return JsonObject().apply {
            for ((name, items) in sections.entrySet()) add(name, JsonObject().apply {
                addProperty("next_page_token", if (more) (offset + count).toString() else "")
                addProperty("total", items.asJsonArray.size())
                add("list", JsonArray().apply { items.asJsonArray.drop(offset).take(count).forEach { add(it) } })
            })
        }
    }

    /**
     * The scopes the user u of `company` finds another user in, in the order 1, 3, 2, each with the company he is shown
     * with and his relation: 1 a member of the company (corps; all users when the company has no entry there), 3 the
     * user's external contact (extContacts.contacts: agreed ones) with its id, 2 a member of another company of the
     * company's group (partners: those PartnersServer lists).
     */
    private fun scopesOf(u: JsonObject, other: JsonObject, company: Long): List<Triple<String, Long, JsonObject?>> {
        val a = other.str("account")
        fun members(id: Long) = list("corps").firstOrNull { it.num("id") == id }?.let { strings(it.getAsJsonArray("members")) }
        fun relation(type: String) = JsonObject().apply { addProperty("relation_type", type) }
        val ext = state.getAsJsonObject("extContacts")?.getAsJsonArray("contacts")?.map { it.asJsonObject }.orEmpty()
            .firstOrNull { it.str("owner") == u.str("account") && it.str("user") == a }
        val group = state.getAsJsonObject("partners")?.let { g -> listOf(g.num("main")) + g.getAsJsonArray("companies").map { it.asLong } }.orEmpty()
        return listOfNotNull(
            Triple("1", company, null).takeIf { a in (members(company) ?: listOf(a)) },
            ext?.let { Triple("3", it.num("corp"), relation("ext_contact").apply { addProperty("ext_contact_id", it.num("id")) }) },
            group.takeIf { company in it }?.firstOrNull { it != company && a in members(it).orEmpty() }?.let { Triple("2", it, relation("company_partners")) })
    }

    /** The company of the request's session (corpSessions, as CorpServer sets it on joining), else the seed's one. */
    private fun company(ex: HttpExchange): Long = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
        .firstOrNull { it.startsWith("wps_sid=") }?.removePrefix("wps_sid=")?.let { state.getAsJsonObject("corpSessions")?.get(it)?.asLong }
        ?: state.getAsJsonObject("company").num("id")

    private fun chatItem(id: Long, chatId: Long, name: String, chatType: Int, highlight: JsonObject) = JsonObject().apply {
        addProperty("id", id)
        addProperty("chatid", chatId)
        addProperty("name", name)
        addProperty("chat_type", chatType)
        addProperty("corpid", state.getAsJsonObject("company").num("id"))
        addProperty("status", "active")
        add("avatar", avatar())
        add("highlight", highlight)
    }

    // ---------------------------------------------------------------- robots, seats, docs privileges

    /**
     * The company's robots whose name holds `name` (SearchRobotResult), `count` from `offset`: search_type 0 only those
     * the user has a robot chat with (a chat of type 3 naming its robotid), others all of them; chatid is the user's
     * robot chat (0: none yet).
     */
    private fun robots(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["name"].orEmpty()
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val robotChats = mine(u).filter { it.num("type") == 3L && it.has("robotid") }
        val found = list("robots").filter { r ->
            keyword.isNotEmpty() && !r.has("chatid") && r.str("name").contains(keyword) &&
                (q["search_type"] != "0" || robotChats.any { it.str("robotid") == r.str("robotid") })
        }
        val page = found.drop(offset).take(count)
        return JsonObject().apply {
            add("list", JsonArray().apply {
                page.forEach { r ->
                    add(JsonObject().apply {
                        addProperty("robot_id", r.num("robotid"))
                        addProperty("robot_name", r.str("name"))
                        addProperty("robot_avatar", r.str("avatar"))
                        addProperty("appid", r.str("app_id"))
                        addProperty("chatid", robotChats.firstOrNull { it.str("robotid") == r.str("robotid") }?.num("id") ?: 0L)
                        add("highlight", JsonObject().apply { add("robot_name", JsonArray().apply { add(r.str("name")) }) })
                        addProperty("has_homepage", false)
                        addProperty("jump_homepage", false)
                    })
                }
            })
            addProperty("has_next", offset + page.size < found.size)
            addProperty("next_offset", offset + page.size)
            addProperty("total", found.size)
        }
    }

    /**
     * The company's service seats (seed `seats.list`, kept by MsgExtServer) whose name holds `name` (SearchSeatsResp),
     * `limit` from `offset`: in p2p those the user has a chat with (a chat naming its seat_id), in seats all of them.
     */
    private fun seats(u: JsonObject, q: Map<String, String>): JsonObject {
        val keyword = q["name"].orEmpty()
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 50
        val all = state.getAsJsonObject("seats")?.getAsJsonArray("list")?.map { it.asJsonObject }.orEmpty()
        val found = all.filter { keyword.isNotEmpty() && it.str("name").contains(keyword) }
        fun chatOf(s: JsonObject) = mine(u).firstOrNull { it.str("seat_id") == s.str("id") }
        fun section(items: List<JsonObject>) = JsonObject().apply {
            addProperty("total", items.size)
            add("list", JsonArray().apply {
                items.drop(offset).take(limit).forEach { s ->
                    add(JsonObject().apply {
                        addProperty("id", s.str("id"))
                        addProperty("chatid", chatOf(s)?.str("id") ?: "0")
                        addProperty("name", s.str("name"))
                        addProperty("avatar", s.str("avatar"))
                        add("highlight", JsonObject().apply { add("name", JsonArray().apply { add(s.str("name")) }) })
                    })
                }
            })
        }
        return JsonObject().apply {
            add("p2p", section(found.filter { chatOf(it) != null }))
            add("seats", section(found))
        }
    }

    /**
     * Whether the user holds each cloud-docs privilege of privilege_ids (all known ones when absent): seed
     * `docPrivileges` names, per privilege, the accounts that hold it.
     */
    private fun privileges(u: JsonObject, q: Map<String, String>): JsonObject {
        val known = state.getAsJsonObject("docPrivileges") ?: JsonObject()
        val ids = q["privilege_ids"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: known.keySet().toList()
        return JsonObject().apply { ids.forEach { addProperty(it, u.str("account") in strings(known.getAsJsonArray(it))) } }
    }

    // ---------------------------------------------------------------- state and helpers

    private fun mine(u: JsonObject) = list("chats").filter { u.str("account") in strings(it.getAsJsonArray("members")) }

    private fun memberChat(id: String, u: JsonObject): JsonObject =
        mine(u).firstOrNull { it.str("id") == id } ?: throw Refused(403, "UserNotInThisChat", "不在该会话中")

    /** The other member of a single chat. */
    private fun other(c: JsonObject, u: JsonObject): JsonObject? =
        strings(c.getAsJsonArray("members")).firstOrNull { it != u.str("account") }?.let { a -> list("users").firstOrNull { it.str("account") == a } }

    /** A group's name, or the other member's name for a single chat. */
    private fun chatName(c: JsonObject, u: JsonObject): String =
        c.str("name").ifEmpty { other(c, u)?.str("name").orEmpty() }

    private fun textOf(m: JsonObject): String? = m.getAsJsonObject("text_msg")?.str("text")

    private fun avatar() = JsonObject().apply { add("list", JsonArray()); addProperty("type", "") }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String, type: String = "application/json") {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val searches = listOf("v3/search/messages", "v2/search/messages", "v3/search/chats", "v1/search/robots", "v1/search/seats",
            "v1/search/files")
            .map { listOf("api") + it.split('/') }

        /**
         * Whether a request is one of the search calls: a GET of the searches under /woa, of a chat's first messages
         * (api/v1/chats/{id}/messages with `order`; other reads of that path, e.g. by msg_ids, are not), or of the docs
         * privileges under /woa-app; of a file message's preview (api/v1/chat/{chat}/msg/{msg}/preview) and its page (.../page).
         */
        fun handles(path: String, method: String, query: String?): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (method != "GET") return false
            if (p.firstOrNull() == "woa-app") return p.drop(1) == listOf("api", "v1", "nativedoc", "user", "privilege")
            if (p.firstOrNull() != "woa") return false
            val api = p.drop(1)
            val preview = api.size in 7..8 && api.take(3) == listOf("api", "v1", "chat") && api[3].toLongOrNull() != null &&
                api[4] == "msg" && api[5].toLongOrNull() != null && api[6] == "preview" && (api.size == 7 || api[7] == "page")
            return api in searches || preview || (api.size == 5 && api.take(3) == listOf("api", "v1", "chats") && api[3] != "0" &&
                api[4] == "messages" && query.orEmpty().split('&').any { it.startsWith("order=") })
        }
    }
}
