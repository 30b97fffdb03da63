/*
 * The service-desk calls of the chat kit (com.velberia.kim.kit.provider.api.WoaServiceDeskService and the group
 * settings of a service-desk chat, service woa) for the local replacement server: TaskCenterServer hands it the
 * requests under its paths. Answered from the server's state (seed.json, "_aboutServiceDesk"): the helpdesks (their
 * customer services, ticket tags, custom fields and menus, the seat whose duty list says who is on duty) and their
 * tickets, each in its own service-desk chat of the customer and the ticket's customer services. A chat's settings give
 * the user's role in it (main customer service, customer service, customer) and the helpdesk; the work panel reads the
 * chat's ticket; its tags are set and removed, its custom fields written, its remarks listed and added, its main
 * customer service changed among the ticket's services, the ticket handed to an on-duty customer service of the
 * helpdesk (within the ticket's service limit unless the giver leaves) and finished; the customer's menus are listed
 * and triggered (a transfer-to-human menu makes the ticket a human one); a chat's customer services are named by user id.
 * In the chat list (TaskCenterServer) a ticket's chat carries its helpdesk as chat_custom_data, which the seat's
 * service-desk list reads; a customer service a ticket is handed to joins that chat, whose chat-list version moves on
 * (TaskCenterServer.nextChatVersion) so that his delta sync brings it. The giver who leaves stays a member (closed to him).
 * Refusals are the kits' error JSON {result, msg} with a non-2xx status, with the service desk's error codes.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class ServiceDeskServer(private val server: TaskCenterServer, private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    private val gson = Gson()

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        fun body(): JsonObject = runCatching { JsonParser.parseString(text.ifEmpty { "{}" }).asJsonObject }
            .getOrElse { throw Refused(400, "InvalidArgument", "参数错误") }
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val me = u.str("account")
            val m = ex.requestMethod
            val answer: JsonElement = when {
                p.size == 4 -> chatSettings(chatTicket(p[3]), me)
                p[2] == "chats" -> agents(member(chatTicket(p[3]), me), q["userids"].orEmpty())
                p[1] == "v2" -> menus(desk(p[3]), member(chatTicket(p[5]), me))
                p[3] == "chats" -> panel(service(chatTicket(p[4]), me))
                p.size == 7 -> trigger(desk(p[3]), p[5], member(chatTicket(q["chat_id"].orEmpty()), me))
                p[3] != "tickets" -> JsonObject().apply { add("tags", desk(p[3]).getAsJsonArray("tags")) }
                else -> {
                    val t = service(ticket(p[4]), me)
                    when (p[5]) {
                        "remarks" -> if (m == "GET") remarks(t, q) else addRemark(t, me, body())
                        "customer_service" -> persons(t, q)
                        "tags" -> setTags(open(t), body(), m == "PUT")
                        "custom_fields" -> setFields(open(t), body())
                        "main_custom_service" -> setMain(main(open(t), me), body())
                        "transfer" -> transfer(main(open(t), me), me, body())
                        else -> finish(main(t, me), body())
                    }
                }
            }
            send(ex, 200, gson.toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, gson.toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    // ---------------------------------------------------------------- the chat and its roles

    /**
     * A service-desk chat's settings as the group settings give them: the user's role (main_custom_service, custom_service
     * or customer), the helpdesk and its description, the member count; banned for a customer service that left the
     * ticket (its input is closed).
     */
    private fun chatSettings(t: JsonObject, me: String): JsonObject {
        val left = me in strings(t.getAsJsonArray("left"))
        if (!left) member(t, me)
        val d = desk(t.num("helpdesk").toString())
        return JsonObject().apply {
            add("settings", JsonObject().apply {
                addProperty("disable_msg", 0); addProperty("is_external", false); addProperty("is_helpdesk_chat", true)
            })
            add("info", JsonObject().apply {
                add("helpdesk", JsonObject().apply {
                    addProperty("id", d.num("id"))
                    addProperty("role", when {
                        left -> ""
                        t.str("main") == me -> "main_custom_service"
                        me in strings(t.getAsJsonArray("services")) -> "custom_service"
                        else -> "customer"
                    })
                    addProperty("admin_role", "")
                    addProperty("desc", d.str("desc"))
                })
                addProperty("member_count", 1 + t.getAsJsonArray("services").size())
            })
            addProperty("banned", left)
        }
    }

    /** The chat's customer services among the user ids asked for (CustomServicePersons: the name they serve under). */
    private fun agents(t: JsonObject, userIds: String): JsonObject {
        val ids = userIds.split(',').map { it.trim() }.toSet()
        return JsonObject().apply {
            add("data", JsonArray().apply {
                desk(t.num("helpdesk").toString()).getAsJsonArray("customServices").map { it.asJsonObject }
                    .filter { userOf(it.str("account")).str("uid") in ids }.forEach { cs ->
                        add(JsonObject().apply {
                            addProperty("id", cs.num("id"))
                            addProperty("user_id", userOf(cs.str("account")).num("uid"))
                            addProperty("name", cs.str("name"))
                            addProperty("avatar", cs.str("avatar"))
                        })
                    }
            })
        }
    }

    // ---------------------------------------------------------------- the work panel

    /** WorkPanelInfo: the ticket with its creator, tags, custom fields (values and options) and main customer service. */
    private fun panel(t: JsonObject): JsonObject {
        val d = desk(t.num("helpdesk").toString())
        val ticket = JsonObject().apply {
            addProperty("id", t.num("id"))
            addProperty("ticket_num", t.str("num"))
            addProperty("ticket_type", t.num("type"))
            addProperty("ticket_status", t.num("status"))
            for (k in listOf("ctime", "mtime", "first_response_time", "transfer_time")) addProperty(k, t.num(k))
            add("creator", userOf(t.str("customer")).let { c -> JsonObject().apply { addProperty("id", c.num("uid")); addProperty("name", c.str("name")) } })
            add("tags", JsonArray().apply { tagsOf(d).filter { it.num("id") in longs(t.getAsJsonArray("tags")) }.forEach { add(it) } })
            add("field_values", JsonArray().apply {
                d.getAsJsonArray("fields").map { it.asJsonObject }.forEach { f ->
                    val values = t.getAsJsonObject("fields")?.getAsJsonArray(f.str("id")) ?: JsonArray()
                    val keys = values.map { it.asJsonObject.str("key") }.toSet()
                    add(f.deepCopy().apply {
                        // a field with no answer has no values (FieldValue.values stays null)
                        if (values.size() > 0) add("values", values.deepCopy())
                        getAsJsonArray("options")?.let { add("options", selected(it, keys)) }
                    })
                }
            })
            add("main_custom_service", csOf(d, t.str("main")).let { cs ->
                JsonObject().apply { addProperty("id", cs.num("id")); addProperty("name", cs.str("name")); addProperty("avatar", cs.str("avatar")) }
            })
            add("disable_system_fields", d.getAsJsonArray("disableSystemFields") ?: JsonArray())
        }
        return JsonObject().apply { add("ticket", ticket) }
    }

    private fun selected(options: JsonArray, keys: Set<String>): JsonArray = JsonArray().apply {
        options.map { it.asJsonObject }.forEach { o ->
            add(o.deepCopy().apply {
                addProperty("selected", o.str("key") in keys)
                o.getAsJsonArray("children")?.let { add("children", selected(it, keys)) }
            })
        }
    }

    /** Sets the ticket's tags to tag_ids (PUT: the panel sends the whole selection) or removes them (POST). */
    private fun setTags(t: JsonObject, body: JsonObject, put: Boolean): JsonObject {
        val known = tagsOf(desk(t.num("helpdesk").toString())).map { it.num("id") }.toSet()
        val ids = body.getAsJsonArray("tag_ids")?.map { it.asLong } ?: throw Refused(400, "InvalidArgument", "参数错误")
        if (!known.containsAll(ids)) throw Refused(400, "InvalidArgument", "标签不存在")
        val now = if (put) ids.distinct() else longs(t.getAsJsonArray("tags")).filter { it !in ids }
        t.add("tags", JsonArray().apply { now.forEach { add(it) } })
        return touched(t)
    }

    /** Writes custom field values: a field of the helpdesk; an option field takes keys among its options (one unless multi). */
    private fun setFields(t: JsonObject, body: JsonObject): JsonObject {
        val d = desk(t.num("helpdesk").toString())
        val fields = t.getAsJsonObject("fields") ?: JsonObject().also { t.add("fields", it) }
        val given = body.getAsJsonArray("field_values")?.map { it.asJsonObject } ?: throw Refused(400, "InvalidArgument", "参数错误")
        for (fv in given) {
            val f = d.getAsJsonArray("fields").map { it.asJsonObject }.firstOrNull { it.num("id") == fv.num("id") }
                ?: throw Refused(400, "InvalidArgument", "字段不存在")
            val values = fv.getAsJsonArray("values")?.map { it.asJsonObject }.orEmpty()
            val options = f.getAsJsonArray("options")
            val stored = if (options == null) values.map { v -> JsonObject().apply { addProperty("key", v.str("key")); addProperty("value", v.str("value")) } }
            else {
                if (values.size > 1 && !(f.get("is_support_multi")?.asBoolean ?: false)) throw Refused(400, "InvalidArgument", "该字段只能选一项")
                values.map { v ->
                    val o = flatten(options).firstOrNull { it.str("key") == v.str("key") } ?: throw Refused(400, "InvalidArgument", "选项不存在")
                    JsonObject().apply { addProperty("key", o.str("key")); addProperty("value", o.str("value")) }
                }
            }
            fields.add(f.str("id"), JsonArray().apply { stored.forEach { add(it) } })
        }
        return touched(t)
    }

    private fun flatten(options: JsonArray): List<JsonObject> = options.map { it.asJsonObject }
        .flatMap { listOf(it) + (it.getAsJsonArray("children")?.let { c -> flatten(c) } ?: emptyList()) }

    /** A page (limit, offset) of the ticket's remarks, oldest first. */
    private fun remarks(t: JsonObject, q: Map<String, String>): JsonObject {
        val all = t.getAsJsonArray("remarks")?.map { it.asJsonObject }.orEmpty()
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        return JsonObject().apply { add("notes", JsonArray().apply { all.drop(offset).take(limit).forEach { add(note(t, it)) } }) }
    }

    private fun addRemark(t: JsonObject, me: String, body: JsonObject): JsonObject {
        val content = body.str("content").trim().ifEmpty { throw Refused(400, "InvalidArgument", "备注不能为空") }
        return note(t, remark(t, me, content))
    }

    private fun remark(t: JsonObject, account: String, content: String): JsonObject {
        val all = t.getAsJsonArray("remarks") ?: JsonArray().also { t.add("remarks", it) }
        val r = JsonObject().apply {
            addProperty("id", (all.maxOfOrNull { it.asJsonObject.num("id") } ?: 0L) + 1)
            addProperty("account", account)
            addProperty("content", content)
            addProperty("ctime", System.currentTimeMillis() / 1000)
        }
        all.add(r)
        return r
    }

    private fun note(t: JsonObject, r: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", r.num("id"))
        addProperty("content", r.str("content"))
        addProperty("ctime", r.num("ctime"))
        val cs = csOf(desk(t.num("helpdesk").toString()), r.str("account"))
        add("user", JsonObject().apply {
            addProperty("user_name", userOf(r.str("account")).str("name"))
            addProperty("custom_service_name", cs.str("name"))
            addProperty("avatar", cs.str("avatar"))
        })
    }

    // ---------------------------------------------------------------- customer services: main, transfer, finish

    /**
     * The helpdesk's customer services in the ticket (status added) or not in it (unadded), a page of limit from offset:
     * each the user (id, name) with the customer service it serves as (customer: id, name).
     */
    private fun persons(t: JsonObject, q: Map<String, String>): JsonObject {
        val inTicket = strings(t.getAsJsonArray("services"))
        val added = when (q["status"]) { "added" -> true; "unadded" -> false; else -> throw Refused(400, "InvalidArgument", "参数错误") }
        val all = desk(t.num("helpdesk").toString()).getAsJsonArray("customServices").map { it.asJsonObject }
            .filter { (it.str("account") in inTicket) == added }
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        return JsonObject().apply {
            add("customers", JsonArray().apply {
                all.drop(offset).take(limit).forEach { cs ->
                    val user = userOf(cs.str("account"))
                    add(JsonObject().apply {
                        addProperty("id", user.num("uid"))
                        addProperty("name", user.str("name"))
                        addProperty("avatar", cs.str("avatar"))
                        add("customer", JsonObject().apply { addProperty("id", cs.num("id")); addProperty("name", cs.str("name")); addProperty("avatar", cs.str("avatar")) })
                    })
                }
            })
        }
    }

    /** Makes another of the ticket's customer services its main one. */
    private fun setMain(t: JsonObject, body: JsonObject): JsonObject {
        val cs = csById(t, body.num("main_custom_service_id"))
        if (cs.str("account") !in strings(t.getAsJsonArray("services"))) throw Refused(400, "InvalidArgument", "该客服不在工单中")
        t.addProperty("main", cs.str("account"))
        return touched(t)
    }

    /**
     * Hands the ticket to another customer service of the helpdesk, who must be on duty at the helpdesk's seat and becomes
     * the main one; the giver stays in the chat unless exit_after_transfer, within the helpdesk's service limit. A remark
     * is kept as one of the ticket's remarks.
     */
    private fun transfer(t: JsonObject, me: String, body: JsonObject): JsonObject {
        val cs = csById(t, body.num("customer_service_id"))
        val to = cs.str("account")
        val services = t.getAsJsonArray("services")
        if (to in strings(services)) throw Refused(400, "InvalidArgument", "该客服已在工单中")
        val d = desk(t.num("helpdesk").toString())
        val seat = state.getAsJsonObject("seats")?.getAsJsonArray("list")?.map { it.asJsonObject }?.firstOrNull { it.str("id") == d.str("seat") }
        if (to !in strings(seat?.getAsJsonArray("onDuty"))) throw Refused(409, "ErrHelpdeskCustomServiceOffline", "客服不在线")
        val exit = body.get("exit_after_transfer")?.asBoolean ?: false
        if (!exit && services.size() + 1 > d.num("serviceLimit")) throw Refused(409, "ErrTicketCustServLimit", "超出客服接待上限")
        services.add(to)
        // the new customer service joins the ticket's chat (the seat side of the chat list); the chat's new version brings
        // it to him in the chat core's delta sync
        list("chats").firstOrNull { it.str("id") == t.str("chat_id") }?.let { c ->
            val m = c.getAsJsonArray("members")
            if (to !in strings(m)) { m.add(to); c.addProperty("version", server.nextChatVersion()) }
        }
        if (exit) {
            services.remove(services.indexOfFirst { it.asString == me })
            (t.getAsJsonArray("left") ?: JsonArray().also { t.add("left", it) }).add(me)
        }
        t.addProperty("main", to)
        t.addProperty("type", 2)
        t.addProperty("transfer_time", System.currentTimeMillis() / 1000)
        body.str("remark").trim().takeIf { it.isNotEmpty() }?.let { remark(t, me, it) }
        return touched(t)
    }

    /** Sets the ticket's status (1 pending, 2 processing, 3 finished); a finished ticket stays finished. */
    private fun finish(t: JsonObject, body: JsonObject): JsonObject {
        val status = body.num("status")
        if (status !in 1L..3L) throw Refused(400, "InvalidArgument", "参数错误")
        open(t).addProperty("status", status)
        return touched(t)
    }

    // ---------------------------------------------------------------- menus

    /** The helpdesk's active menus in a chat of one of its tickets. */
    private fun menus(d: JsonObject, t: JsonObject): JsonObject {
        if (t.num("helpdesk") != d.num("id")) throw Refused(404, "ErrHelpdeskTicketNotExist", "工单不存在")
        return JsonObject().apply {
            add("menus", JsonArray().apply {
                menusOf(d).filter { it.get("active")?.asBoolean != false }.forEach { m ->
                    add(JsonObject().apply { for (k in listOf("id", "name", "func_type", "content")) m.get(k)?.let { add(k, it) } })
                }
            })
        }
    }

    /** A menu triggered in the chat: a link menu (func_type 2) is opened by the app, not here; "human" makes it a human ticket. */
    private fun trigger(d: JsonObject, menuId: String, t: JsonObject): JsonObject {
        if (t.num("helpdesk") != d.num("id")) throw Refused(404, "ErrHelpdeskTicketNotExist", "工单不存在")
        val m = menusOf(d).firstOrNull { it.str("id") == menuId } ?: throw Refused(404, "ErrHelpdeskMenuNotExist", "菜单不存在")
        if (m.get("active")?.asBoolean == false) throw Refused(409, "ErrHelpdeskMenuInactive", "菜单已停用")
        if (m.num("func_type") == 2L) throw Refused(400, "ErrUnknowHelpdeskMenuMsgType", "未知的菜单类型")
        open(t)
        if (m.str("action") == "human" && t.num("type") != 2L) {
            t.addProperty("type", 2)
            t.addProperty("status", 2)
            t.addProperty("transfer_time", System.currentTimeMillis() / 1000)
        }
        return touched(t)
    }

    // ---------------------------------------------------------------- state

    private fun tickets() = list("tickets")
    private fun desk(id: String): JsonObject = list("helpdesks").firstOrNull { it.str("id") == id } ?: throw Refused(404, "NotFound", "服务台不存在")
    private fun ticket(id: String): JsonObject = tickets().firstOrNull { it.str("id") == id } ?: throw Refused(404, "ErrHelpdeskTicketNotExist", "工单不存在")
    /** The chat's latest ticket. */
    private fun chatTicket(chat: String): JsonObject = tickets().filter { it.str("chat_id") == chat }.maxByOrNull { it.num("ctime") }
        ?: throw Refused(404, "ErrHelpdeskTicketNotExist", "工单不存在")
    private fun member(t: JsonObject, me: String): JsonObject =
        if (t.str("customer") == me || me in strings(t.getAsJsonArray("services"))) t else throw Refused(403, "UserNotInThisChat", "您不在该会话中")
    private fun service(t: JsonObject, me: String): JsonObject =
        if (me in strings(t.getAsJsonArray("services"))) t else throw Refused(403, "ErrHelpdeskTicketPermissionDenied", "没有权限")
    private fun main(t: JsonObject, me: String): JsonObject =
        if (t.str("main") == me) t else throw Refused(403, "ErrHelpdeskTicketPermissionDenied", "只有主客服可以操作")
    private fun open(t: JsonObject): JsonObject =
        if (t.num("status") != 3L) t else throw Refused(409, "ErrHelpdeskTicketFinished", "工单已结束")
    private fun csById(t: JsonObject, id: Long): JsonObject = desk(t.num("helpdesk").toString()).getAsJsonArray("customServices")
        .map { it.asJsonObject }.firstOrNull { it.num("id") == id } ?: throw Refused(400, "InvalidArgument", "客服不存在")
    private fun csOf(d: JsonObject, account: String): JsonObject =
        d.getAsJsonArray("customServices").map { it.asJsonObject }.firstOrNull { it.str("account") == account } ?: JsonObject()
    private fun tagsOf(d: JsonObject) = d.getAsJsonArray("tags")?.map { it.asJsonObject }.orEmpty()
    private fun menusOf(d: JsonObject) = d.getAsJsonArray("menus")?.map { it.asJsonObject }.orEmpty()
    private fun userOf(account: String): JsonObject = list("users").firstOrNull { it.str("account") == account } ?: JsonObject()
    private fun touched(t: JsonObject): JsonObject {
        t.addProperty("mtime", System.currentTimeMillis() / 1000)
        return JsonObject().apply { addProperty("result", "ok") }
    }

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun longs(a: JsonArray?): List<Long> = a?.map { it.asLong }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /**
         * A chat's chat_custom_data in the chat list (KIMChatCustomData): the helpdesk of the ticket whose service-desk chat
         * it is, which puts it in the seat's service-desk list (KIMChatServiceDeskFragment); null for any other chat.
         */
        fun customData(state: JsonObject, chat: String): String? = state.getAsJsonArray("tickets")?.map { it.asJsonObject }
            ?.filter { it.get("chat_id")?.asString == chat }?.maxByOrNull { it.get("ctime")?.asLong ?: 0L }
            ?.let { t -> JsonObject().apply { add("helpdesk", JsonObject().apply { addProperty("helpdesk_id", t.get("helpdesk").asLong) }) }.toString() }

        private val ticketCalls = mapOf(
            "tags" to setOf("PUT", "POST"), "transfer" to setOf("PUT"), "status" to setOf("PUT"), "remarks" to setOf("GET", "POST"),
            "customer_service" to setOf("GET"), "main_custom_service" to setOf("PUT"), "custom_fields" to setOf("PUT"))

        /**
         * Whether a request is one of the service-desk calls on woa: api/v1/helpdesks/..., api/v2/helpdesks/{d}/chats/{c}/menus,
         * api/v1/chats/{c}/members/customer_services, and the settings (GET api/v1/chats/{c}) of a chat that is a ticket's
         * service-desk chat in the state (no other chat's).
         */
        fun handles(path: String, method: String, state: JsonObject): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.firstOrNull() != "woa") return false
            val a = p.drop(1)
            fun id(i: Int) = a.getOrNull(i)?.toLongOrNull() != null
            return when {
                a.size == 4 && a.take(3) == listOf("api", "v1", "chats") && method == "GET" ->
                    state.getAsJsonArray("tickets")?.any { it.asJsonObject.get("chat_id")?.asString == a[3] } == true
                a.size == 6 && a.take(3) == listOf("api", "v1", "chats") ->
                    id(3) && a[4] == "members" && a[5] == "customer_services" && method == "GET"
                a.size == 7 && a.take(3) == listOf("api", "v2", "helpdesks") ->
                    id(3) && a[4] == "chats" && id(5) && a[6] == "menus" && method == "GET"
                a.take(3) != listOf("api", "v1", "helpdesks") -> false
                a.size == 6 && a[3] == "chats" -> id(4) && a[5] == "tickets" && method == "GET"
                a.size == 6 && a[3] == "tickets" -> id(4) && method in ticketCalls[a[5]].orEmpty()
                a.size == 6 -> id(3) && a[4] == "tickets" && a[5] == "tags" && method == "GET"
                a.size == 7 -> id(3) && a[4] == "menus" && id(5) && a[6] == "trigger" && method == "POST"
                else -> false
            }
        }
    }
}
