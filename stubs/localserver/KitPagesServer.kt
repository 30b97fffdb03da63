/*
 * A group notice's (placard's) changes for the local replacement server, the calls of the notice pages
 * (ChatroomPlacardFragment, GroupPlacardDetailFragment through GroupService) that TaskCenterServer, which lists, creates,
 * reads and publishes the placards of its state `placards`, hands it:
 * - `PUT woa/api/v1/chats/{chat}/placards/{id}/name` {name}: its creator renames it (name_changed set); answers {name};
 * - `POST woa/api/v1/chats/{chat}/placards/{id}/top` {be_top}: its creator or the chat's owner pins it (top_setter, the
 *   user's uid, and top_time) or unpins it (both 0);
 * - `DELETE woa/api/v1/chats/{chat}/placards/{id}`: its creator or the chat's owner deletes it.
 * A placard is seen by the chat's members once published, a draft by its creator only. Refusals are the kits' error
 * JSON {result, msg}: userNotLogin, chatNotExists, UserNotInThisChat, placardNotExist, permissionDenied, InvalidArgument.
 * When TaskCenterServer publishes a draft, [published] posts its notice message into the chat as the publisher: a
 * customize message of type "19" (the group kit's GroupPlacard item, drawn by KEMessageGroupPlacardCell) whose content
 * is the placard as PlacardMsg reads it {id, creator, ctime, top_setter, name, name_changed}, stored and pushed to the
 * chat's members by TaskCenterServer.storeMessage.
 */
package localserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.CustomizeMsg
import java.util.UUID

internal class KitPagesServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val chat = state.getAsJsonArray("chats").map { it.asJsonObject }.firstOrNull { it.get("id").asString == p[4] }
                ?: throw Refused(404, "chatNotExists", "会话不存在")
            val me = u.get("account").asString
            if (chat.getAsJsonArray("members")?.any { it.asString == me } != true) throw Refused(403, "UserNotInThisChat", "用户不在会话中")
            val uid = u.get("uid").asLong
            val placards = state.getAsJsonArray("placards")
            val placard = placards.map { it.asJsonObject }.firstOrNull {
                it.get("chatid").asString == p[4] && it.get("id").asString == p[6] &&
                    (it.get("state")?.asInt == 1 || it.get("creator").asLong == uid)
            } ?: throw Refused(404, "placardNotExist", "公告不存在")
            val creator = placard.get("creator").asLong == uid
            if (!creator && (p.size == 8 && p[7] == "name" || chat.get("owner")?.asString != me)) {
                throw Refused(403, "permissionDenied", "没有权限")
            }
            val req = JsonParser.parseString(body.ifBlank { "{}" }).asJsonObject
            val answer = JsonObject()
            when (p.getOrNull(7)) {
                "name" -> {
                    val name = req.get("name")?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
                    if (name.isEmpty()) throw Refused(400, "InvalidArgument", "公告名称不能为空")
                    placard.addProperty("name", name)
                    placard.addProperty("name_changed", true)
                    answer.addProperty("name", name)
                }
                "top" -> {
                    val top = req.get("be_top")?.asBoolean == true
                    placard.addProperty("top_setter", if (top) uid else 0L)
                    placard.addProperty("top_time", if (top) System.currentTimeMillis() else 0L)
                    answer.addProperty("result", "ok")
                }
                else -> {
                    placards.remove(placard)
                    answer.addProperty("result", "ok")
                }
            }
            send(ex, 200, answer)
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) })
        }
    }

    /** Posts the notice message of [placard], which [u] publishes now, into its chat [c] (see the top comment). */
    fun published(server: TaskCenterServer, c: JsonObject, u: JsonObject, placard: JsonObject) {
        val content = JsonObject()
        for (k in listOf("id", "creator", "ctime", "top_setter", "name", "name_changed")) placard.get(k)?.let { content.add(k, it) }
        server.storeMessage(c, u, ChatMsg.newBuilder().setMsgType("kim-customize").setCid(UUID.randomUUID().toString())
            .setCustomizeMsg(CustomizeMsg.newBuilder().setCustomizeType("19").setContent(content.toString())))
    }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request is PUT .../placards/{id}/name, POST .../placards/{id}/top or DELETE .../placards/{id}. */
        fun handles(path: String, method: String): Boolean = path.split('/').filter { it.isNotEmpty() }.let {
            it.size >= 7 && it.take(4) == listOf("woa", "api", "v1", "chats") && it[5] == "placards" &&
                it[4].toLongOrNull() != null && it[6].toLongOrNull() != null && when (it.size) {
                    7 -> method == "DELETE"
                    8 -> method == "PUT" && it[7] == "name" || method == "POST" && it[7] == "top"
                    else -> false
                }
        }
    }
}
