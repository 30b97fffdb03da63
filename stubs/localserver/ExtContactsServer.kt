/*
 * External contacts, new-contact applications and invitations of the chat kit's contacts module for the local
 * replacement server (com.velberia.kim.kit.contacts.api.WoaWebService on woa, and UserInfoRequestService's approve
 * call): TaskCenterServer hands it these exact paths and methods alone. Answered from the server's state (seed.json's
 * `extContacts`: `contacts` each an owner's external contact with the company it is known by, `applications` each a
 * user's application to become a contact, `invitations` each user's current invite code, `inviteAllow`):
 * - GET woa/api/v1/extcontacts (count, offset, corpid) and woa/api/v1/company/contacts (count, offset, the V7 form):
 *   the user's external contacts in the order they were made, in pages (ContactExternalResult);
 * - GET woa/api/v1/extcontacts/applications (count, offset): the applications to the user, newest first
 *   (ContactApplyResult), each with its state `approve` (0 to approve, 1 agreed, 2 rejected);
 * - PUT woa/api/v1/extcontacts/applies/{apply_id} with ApproveContactReqParam {approve: 1 agree, 2 reject}: agreeing
 *   makes the applicant and the user each other's external contacts; an application that is not the user's or was
 *   handled already is refused as `ApplyIDInvalid`, an applicant already a contact as `AlreadyContact`;
 * - POST woa/api/v1/extcontacts/invitations: the user's invite code, made once and kept, with its link
 *   (InviteLinkResult); PUT woa/api/v1/extcontacts/invitations/{invite_code} replaces the user's code with a new one
 *   (another code is refused as `InviteCodeInvalid`); GET woa/api/v1/extcontacts/relation/{invite_code}: the inviter
 *   of a current code and whether the viewer already has the inviter as an external contact (an old or unknown code is
 *   refused as `InviteCodeInvalid`);
 * - GET /api/v1/companies/invite_allow (the call's absolute path: at the server's root): `inviteAllow`;
 * - GET/POST woa/extcontacts/invite/{invite_code}: the invite link's own page, which the app's browser opens when
 *   another user scans or taps the link (UrlRouter's default web handler): who invites and a form whose submit is
 *   the viewer's application to the inviter (one pending application a pair, its note renewed), which the inviter's
 *   applications list then shows; a browser not signed in goes to the account's login page and back, an old or
 *   unknown code shows 邀请已失效, the inviter himself or a contact already gets no form.
 * - GET/POST woa/page/contact/invite?origin=user_card&userid=&corpid=: the page the person card's apply button opens
 *   for another company's user (KIMUserDetailFragment.applyAddContact): the same page and application as the invite
 *   link's, to that user (an unknown user shows 用户不存在, the viewer himself or a contact already gets no form);
 *   relate() gives TaskCenterServer's person card summary the viewer's relation to a user, which shows that button.
 * Refusals are the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID

internal class ExtContactsServer(private val server: TaskCenterServer, private val state: JsonObject) {

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        if (p[1] == "extcontacts") return invitePage(ex, p[3], user, body)
        if (p[1] == "page") { // the person card's apply page: the user it names, in the company given if he is in it
            val target = list(state, "users").firstOrNull { it.num("uid").toString() == q["userid"] }?.str("account")
                ?: return html(ex, 404, "<p>用户不存在</p>")
            val corp = q["corpid"]?.toLongOrNull()?.takeIf { members(it)?.contains(target) == true } ?: corpOf(target)
            return applyPage(ex, target, corp, user, body, "申请添加为外部联系人", "不能添加自己为联系人")
        }
        val u = user ?: return error(ex, 403, "userNotLogin", "用户未登录")
        val me = u.str("account")
        val ext = state.getAsJsonObject("extContacts") ?: JsonObject().also { state.add("extContacts", it) }
        val contacts = ext.getAsJsonArray("contacts") ?: JsonArray().also { ext.add("contacts", it) }
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        when {
            p.first() == "api" -> send(ex, 200, JsonObject().apply { addProperty("allow", ext.get("inviteAllow")?.asBoolean != false) })
            p.size == 4 || p[3] == "company" -> {
                val corp = q["corpid"]?.toLongOrNull()
                val mine = contacts.map { it.asJsonObject }.filter { it.str("owner") == me && (corp == null || it.num("corp") == corp) }
                send(ex, 200, page(mine, count, offset, "contacts") { c ->
                    person(c.str("user"), c.num("corp")).apply { addProperty("id", c.num("id")) }
                })
            }
            p[4] == "applications" -> {
                val mine = list(ext, "applications").filter { it.str("to") == me }.sortedByDescending { it.num("ctime") }
                send(ex, 200, page(mine, count, offset, "applies") { a ->
                    person(a.str("from"), a.num("corp")).apply {
                        addProperty("id", a.num("id"))
                        addProperty("note", a.str("note"))
                        addProperty("approve", a.num("approve"))
                        addProperty("ctime", a.num("ctime"))
                    }
                })
            }
            p[4] == "applies" -> {
                val a = list(ext, "applications").firstOrNull { it.num("id") == p[5].toLongOrNull() && it.str("to") == me && it.num("approve") == 0L }
                    ?: return error(ex, 404, "ApplyIDInvalid", "申请已失效")
                val approve = runCatching { JsonParser.parseString(body).asJsonObject.get("approve").asInt }.getOrNull()
                if (approve != 1 && approve != 2) return error(ex, 400, "InvalidArgument", "参数不合法")
                if (approve == 1) {
                    if (contacts.any { it.asJsonObject.str("owner") == me && it.asJsonObject.str("user") == a.str("from") })
                        return error(ex, 409, "AlreadyContact", "已是联系人")
                    contacts.add(contact(contacts, me, a.str("from"), a.num("corp")))
                    contacts.add(contact(contacts, a.str("from"), me, state.getAsJsonObject("company").num("id")))
                }
                a.addProperty("approve", approve)
                send(ex, 200, JsonObject().apply { addProperty("result", "ok"); addProperty("msg", "") })
            }
            p[4] == "invitations" -> {
                val codes = ext.getAsJsonObject("invitations") ?: JsonObject().also { ext.add("invitations", it) }
                if (p.size == 6 && codes.get(me)?.asString != p[5]) return error(ex, 404, "InviteCodeInvalid", "邀请码已失效")
                if (p.size == 6 || !codes.has(me)) codes.addProperty(me, UUID.randomUUID().toString().replace("-", "").take(12))
                val code = codes.get(me).asString
                send(ex, 200, JsonObject().apply {
                    addProperty("invite_code", code)
                    addProperty("invite_url", server.woaServer + "/woa/extcontacts/invite/" + code)
                })
            }
            else -> { // relation/{invite_code}
                val inviter = ext.getAsJsonObject("invitations")?.entrySet()?.firstOrNull { it.value.asString == p[5] }?.key
                    ?: return error(ex, 404, "InviteCodeInvalid", "邀请码已失效")
                val corp = state.getAsJsonObject("company").num("id")
                send(ex, 200, person(inviter, corp).apply {
                    addProperty("is_extcontact", contacts.any { it.asJsonObject.str("owner") == me && it.asJsonObject.str("user") == inviter })
                })
            }
        }
    }

    /** The invite link's page (see the top): shows the inviter; a POST applies to him as the signed-in viewer. */
    private fun invitePage(ex: HttpExchange, code: String, user: JsonObject?, body: String) {
        val ext = state.getAsJsonObject("extContacts") ?: JsonObject().also { state.add("extContacts", it) }
        val inviter = ext.getAsJsonObject("invitations")?.entrySet()?.firstOrNull { it.value.asString == code }?.key
            ?: return html(ex, 404, "<p>邀请已失效</p>")
        applyPage(ex, inviter, corpOf(inviter), user, body, "邀请你成为外部联系人", "这是你自己的邀请链接")
    }

    /** A page applying to `target` as the signed-in viewer (the invite link's and the person card's): see the top. */
    private fun applyPage(ex: HttpExchange, target: String, corp: Long, user: JsonObject?, body: String, title: String, self: String) {
        val ext = state.getAsJsonObject("extContacts") ?: JsonObject().also { state.add("extContacts", it) }
        val here = server.woaServer + ex.requestURI.toString()
        if (user == null) {
            ex.responseHeaders.add("Location", "${server.woaServer}/account/accountlogin?cb=" + URLEncoder.encode(here, "UTF-8"))
            return ex.sendResponseHeaders(302, -1)
        }
        val me = user.str("account")
        val who = person(target, corp)
        val head = "<h3>${esc(who.str("user_name"))}</h3><p>${esc(who.str("corp_name"))}</p>"
        if (me == target) return html(ex, if (ex.requestMethod == "POST") 409 else 200, head + "<p>$self</p>")
        if (ext.getAsJsonArray("contacts")?.any { it.asJsonObject.str("owner") == me && it.asJsonObject.str("user") == target } == true)
            return html(ex, if (ex.requestMethod == "POST") 409 else 200, head + "<p>你们已是联系人</p>")
        val applies = ext.getAsJsonArray("applications") ?: JsonArray().also { ext.add("applications", it) }
        val pending = applies.map { it.asJsonObject }.firstOrNull { it.str("from") == me && it.str("to") == target && it.num("approve") == 0L }
        if (ex.requestMethod == "POST") {
            val note = body.split('&').firstOrNull { it.startsWith("note=") }?.let { URLDecoder.decode(it.removePrefix("note="), "UTF-8").trim() }
            val a = pending ?: JsonObject().apply {
                addProperty("id", (applies.maxOfOrNull { it.asJsonObject.num("id") } ?: 7000L) + 1)
                addProperty("to", target)
                addProperty("from", me)
                addProperty("corp", corpOf(me))
                addProperty("approve", 0)
            }.also { applies.add(it) }
            a.addProperty("note", note?.takeIf { it.isNotEmpty() } ?: ("我是" + user.str("name")))
            a.addProperty("ctime", System.currentTimeMillis())
            return html(ex, 200, head + "<p>申请已发送，等待对方通过</p>")
        }
        html(ex, 200, head + "<p>$title</p>" + (if (pending != null) "<p>已申请，等待对方通过</p>" else "") +
            "<form method=\"post\" action=\"${esc(here)}\"><p><textarea name=\"note\">我是${esc(user.str("name"))}</textarea></p>" +
            "<p><button type=\"submit\">申请添加为联系人</button></p></form>")
    }

    /**
     * The person card's relation of the viewer to another user, set on TaskCenterServer's summary: self, his company's
     * member, his external contact, one whose application to him is pending (apply_id, note), a member of another
     * company of the group, else another company's user not yet a contact; with the company he is known by.
     */
    internal fun relate(other: JsonObject, viewer: JsonObject, card: JsonObject) {
        val me = viewer.str("account")
        val a = other.str("account")
        val ext = state.getAsJsonObject("extContacts") ?: JsonObject()
        val contact = list(ext, "contacts").firstOrNull { it.str("owner") == me && it.str("user") == a }
        val apply = list(ext, "applications").firstOrNull { it.str("from") == a && it.str("to") == me && it.num("approve") == 0L }
        val mine = corpOf(me)
        val group = state.getAsJsonObject("partners")?.let { g -> listOf(g.num("main")) + g.getAsJsonArray("companies").map { it.asLong } }.orEmpty()
        val relation = when {
            me == a -> "self"
            members(mine)?.contains(a) != false -> "corp_in_default"
            contact != null -> "ext_contact"
            apply != null -> "ext_corp_applying"
            mine in group && group.any { it != mine && members(it)?.contains(a) == true } -> "company_partners"
            else -> "ext_corp_none"
        }
        card.addProperty("relation", relation)
        if (relation == "self" || relation == "corp_in_default") return
        val corp = contact?.num("corp") ?: corpOf(a)
        card.addProperty("corpid", corp)
        card.addProperty("corp_name", person(a, corp).str("corp_name"))
        apply?.let { card.addProperty("apply_id", it.num("id")); card.addProperty("note", it.str("note")) }
    }

    /** A company's members (corps), null when corps has no entry for it. */
    private fun members(corp: Long): List<String>? =
        list(state, "corps").firstOrNull { it.num("id") == corp }?.getAsJsonArray("members")?.map { it.asString }

    /** The company a user is known by: the first of `corps` he is a member of, else the server's company. */
    private fun corpOf(account: String): Long = list(state, "corps").firstOrNull { c -> c.getAsJsonArray("members")?.any { it.asString == account } == true }
        ?.num("id") ?: state.getAsJsonObject("company").num("id")

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun html(ex: HttpExchange, status: Int, body: String) {
        val bytes = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请你成为联系人</title></head><body>$body</body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** One page of rows from offset: next_offset is where the next page starts, 0 after the last. */
    private fun page(rows: List<JsonObject>, count: Int, offset: Int, key: String, row: (JsonObject) -> JsonObject) = JsonObject().apply {
        val next = offset + count
        add(key, JsonArray().apply { rows.drop(offset).take(count).forEach { add(row(it)) } })
        addProperty("has_next", next < rows.size)
        addProperty("next_offset", if (next < rows.size) next.toLong() else 0L)
    }

    /** A seed user as the contacts module shows one: with the company it is known by. */
    private fun person(account: String, corp: Long) = JsonObject().apply {
        val u = list(state, "users").firstOrNull { it.str("account") == account }
        addProperty("userid", u?.num("uid") ?: 0L)
        addProperty("user_name", u?.str("name") ?: account)
        addProperty("user_avatar", u?.str("avatar") ?: "")
        addProperty("corpid", corp)
        addProperty("corp_name", list(state, "corps").firstOrNull { it.num("id") == corp }?.str("name")
            ?: state.getAsJsonObject("company").str("name"))
    }

    private fun contact(contacts: JsonArray, owner: String, user: String, corp: Long) = JsonObject().apply {
        addProperty("id", (contacts.maxOfOrNull { it.asJsonObject.num("id") } ?: 0L) + 1)
        addProperty("owner", owner)
        addProperty("user", user)
        addProperty("corp", corp)
    }

    private fun list(o: JsonObject, name: String): List<JsonObject> = o.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun error(ex: HttpExchange, status: Int, result: String, msg: String) =
        send(ex, status, JsonObject().apply { addProperty("result", result); addProperty("msg", msg) })

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val EXT = listOf("woa", "api", "v1", "extcontacts")
        private val CARD_PAGE = listOf("woa", "page", "contact", "invite")

        /** Whether a request is one of the exact paths and methods above. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            return when (method) {
                "GET" -> p == EXT || p == listOf("woa", "api", "v1", "company", "contacts") || p == EXT + "applications" ||
                    (p.size == 6 && p.take(5) == EXT + "relation") || p == listOf("api", "v1", "companies", "invite_allow") ||
                    (p.size == 4 && p.take(3) == listOf("woa", "extcontacts", "invite")) || p == CARD_PAGE
                "POST" -> p == EXT + "invitations" || (p.size == 4 && p.take(3) == listOf("woa", "extcontacts", "invite")) || p == CARD_PAGE
                "PUT" -> p.size == 6 && (p.take(5) == EXT + "invitations" || (p.take(5) == EXT + "applies" && p[5].toLongOrNull() != null))
                else -> false
            }
        }
    }
}
