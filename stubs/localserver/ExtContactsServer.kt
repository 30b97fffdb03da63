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
 * - GET /api/v1/companies/invite_allow (the call's absolute path: at the server's root): `inviteAllow`.
 * Refusals are the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.UUID

internal class ExtContactsServer(private val server: TaskCenterServer, private val state: JsonObject) {

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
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

        /** Whether a request is one of the exact paths and methods above. */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            return when (method) {
                "GET" -> p == EXT || p == listOf("woa", "api", "v1", "company", "contacts") || p == EXT + "applications" ||
                    (p.size == 6 && p.take(5) == EXT + "relation") || p == listOf("api", "v1", "companies", "invite_allow")
                "POST" -> p == EXT + "invitations"
                "PUT" -> p.size == 6 && (p.take(5) == EXT + "invitations" || (p.take(5) == EXT + "applies" && p[5].toLongOrNull() != null))
                else -> false
            }
        }
    }
}
