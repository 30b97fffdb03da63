/*
 * The contacts kit's organisation calls on woa (com.velberia.kim.kit.contacts.api.WoaWebService) for the local
 * replacement server; TaskCenterServer hands it these exact GET paths alone. Answered from the server's state:
 * the seed's company (with its topDepartment and department, whose members are the company's members in corps), the
 * other companies of corps, and seed.json's `partners` (the group the companies form: its name and logo, its main
 * company and its member companies, and the departments of the member companies with their members) and `serverDesc`.
 * A user's company is the one of the session (corpSessions, as CorpServer sets it on joining) or else the seed's one.
 * - GET api/v1/company/partners?next_id=&limit=&source= (getAssociateGroups; source 1 the group's, 2 the associated
 *   organisations: both the same list here): the other companies of the user's group, in the group's order (main
 *   first), as AssociateGroupResult {has_next, next_id, infos: [{comp_uid, comp_id, name}]}; next_id "0" is the
 *   first page, else the comp_id of the last company of the previous page; comp_uid is the company's id as text;
 * - GET api/v1/company/partners/view (getRootLevelView): RootLevelViewResult {strategy, group_info {name, logo}},
 *   strategy 1 for the group's main company, 2 for a member company, 0 (no group_info) for a company in no group;
 * - GET api/v1/company/{comp_uid}/depts/{dept_id}/organization?next_id=&type=&limit= (getAssociateGroupNodes, the
 *   department picker AssociateGroupPanel): a page of a department's sub-departments (type 0) followed by its members
 *   (type 1, id the user's uid), AssociateGroupNodeResult {has_next, next_id, list: [{id, type, avatar, name}]};
 *   dept "0" is the company's root. next_id "0" starts the list (from its members when type is 1), else the list goes
 *   on after the node of that id and type, as the panel asks with the last node it has. Only the user's own company
 *   and the companies of its group may be browsed (403 PermissionDenied); an unknown company or department is 404;
 * - GET api/v1/serverdesc (getMultiTenantSwitch): GetMultiTenantSwitchResult {multi_tenant} from serverDesc.
 * - the user's own company as the contact picker opens it (its first page and its group panel): GET
 *   api/v1/3rd/drive/companies (getCompanies: Companies {companies: [{id}]}, the user's company), GET
 *   api/v1/3rd/plussvr/{company}/department/curlevel?comp_id=&parent_id= (getCurLevel: Levels {infos: [{id, comp_id,
 *   name, abs_path, id_path, parent_id, has_children, weight}]}, the sub-departments, parent "0" the root) and GET
 *   api/v1/3rd/plussvr/{company}/dept/users?dept_id=&page=&count= (getUsers: Users {total, userlist: [{userid,
 *   user_name, avatar, status, comp_id, comp_uid}]}, page from 1), for the seed's company alone, whose topDepartment
 *   and department the kit names by their numeric orgId, and for the departments of its group's companies (partners),
 *   named by their orgId too, as a person card's department path names them; another company or department is 404.
 * Errors are the kits' JSON {result, msg}; without a signed-in user all are refused as userNotLogin.
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class PartnersServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** One node of a department's list: a sub-department (type 0) or a member (type 1). */
    private class Node(val id: String, val type: Int, val name: String)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() }.drop(1)
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val sid = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("wps_sid=") }?.removePrefix("wps_sid=")
        ex.requestBody.readBytes()
        try {
            if (user == null) throw Refused(403, "userNotLogin", "用户未登录")
            val company = state.getAsJsonObject("corpSessions")?.get(sid)?.asLong ?: state.getAsJsonObject("company").num("id")
            val answer = when {
                p == PARTNERS -> partners(company, q)
                p == PARTNERS + "view" -> view(company)
                p == SERVER_DESC -> JsonObject().apply {
                    addProperty("multi_tenant", state.getAsJsonObject("serverDesc")?.get("multi_tenant")?.asBoolean ?: false)
                }
                p == COMPANIES -> JsonObject().apply { add("companies", JsonArray().apply { add(JsonObject().apply { addProperty("id", company) }) }) }
                p.size == 7 && p[5] == "department" -> levels(company, p[4], q["parent_id"].orEmpty())
                p.size == 7 && p[5] == "dept" -> users(company, p[4], q["dept_id"].orEmpty(), q)
                else -> organization(company, p[3], p[5], q)
            }
            send(ex, 200, Gson().toJson(answer))
        } catch (e: Refused) {
            send(ex, e.status, Gson().toJson(JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) }))
        }
    }

    private fun group(): JsonObject? = state.getAsJsonObject("partners")

    /** The companies of the group, main first; empty when there is no group. */
    private fun groupCompanies(): List<Long> = group()?.let { g -> listOf(g.num("main")) + g.getAsJsonArray("companies").map { it.asLong } }.orEmpty()

    private fun partners(company: Long, q: Map<String, String>): JsonObject {
        if (q["source"] !in listOf("1", "2")) throw Refused(400, "InvalidArgument", "参数错误")
        val others = groupCompanies().takeIf { company in it }.orEmpty().filter { it != company }
        val from = when (val next = q["next_id"] ?: "0") {
            "0" -> 0
            else -> others.indexOf(next.toLongOrNull()).takeIf { it >= 0 }?.plus(1) ?: throw Refused(400, "InvalidArgument", "参数错误")
        }
        val page = others.drop(from).take(limit(q))
        return JsonObject().apply {
            addProperty("has_next", from + page.size < others.size)
            addProperty("next_id", page.lastOrNull()?.toString() ?: "0")
            add("infos", JsonArray().apply {
                page.forEach { id ->
                    add(JsonObject().apply {
                        addProperty("comp_uid", id.toString())
                        addProperty("comp_id", id)
                        addProperty("name", corp(id)?.str("name").orEmpty())
                    })
                }
            })
        }
    }

    private fun view(company: Long): JsonObject = JsonObject().apply {
        val g = group()
        val companies = groupCompanies()
        addProperty("strategy", when {
            company !in companies -> 0
            company == g!!.num("main") -> 1
            else -> 2
        })
        if (company in companies) add("group_info", JsonObject().apply {
            addProperty("name", g!!.str("name"))
            addProperty("logo", g.str("logo"))
        })
    }

    private fun organization(company: Long, compUid: String, deptId: String, q: Map<String, String>): JsonObject {
        val target = compUid.toLongOrNull()?.takeIf { corp(it) != null } ?: throw Refused(404, "CompanyNotExist", "企业不存在")
        if (target != company && (company !in groupCompanies() || target !in groupCompanies())) {
            throw Refused(403, "PermissionDenied", "没有权限查看该企业的组织架构")
        }
        val type = q["type"]?.toIntOrNull()?.takeIf { it == 0 || it == 1 } ?: throw Refused(400, "InvalidArgument", "参数错误")
        val nodes = nodes(target, deptId) ?: throw Refused(404, "DepartmentNotExist", "部门不存在")
        val next = q["next_id"] ?: "0"
        val from = when {
            next == "0" && type == 0 -> 0
            next == "0" -> nodes.indexOfFirst { it.type == 1 }.takeIf { it >= 0 } ?: nodes.size
            else -> nodes.indexOfFirst { it.type == type && it.id == next }.takeIf { it >= 0 }?.plus(1)
                ?: throw Refused(400, "InvalidArgument", "参数错误")
        }
        val page = nodes.drop(from).take(limit(q))
        return JsonObject().apply {
            addProperty("has_next", from + page.size < nodes.size)
            addProperty("next_id", page.lastOrNull()?.id ?: "0")
            add("list", JsonArray().apply {
                page.forEach { n ->
                    add(JsonObject().apply {
                        addProperty("id", n.id)
                        addProperty("type", n.type)
                        addProperty("avatar", "")
                        addProperty("name", n.name)
                    })
                }
            })
        }
    }

    /** The seed's company's departments by their orgId: the topDepartment under the root "0", the department under it. */
    private fun ownDepartments(company: Long, companyId: String): List<JsonObject> {
        if (companyId != company.toString() || company != state.getAsJsonObject("company").num("id")) throw Refused(404, "CompanyNotExist", "企业不存在")
        return listOf(state.getAsJsonObject("topDepartment"), state.getAsJsonObject("department"))
    }

    /** Levels: the sub-departments of [parent] ("0" the root) of the user's company, or of a department of its group's companies. */
    private fun levels(company: Long, companyId: String, parent: String): JsonObject {
        val (top, dept) = ownDepartments(company, companyId)
        partnerDepartment(company, parent)?.let { p -> return partnerLevels(p) }
        val children = when (parent) {
            "0" -> listOf(top)
            top.str("orgId") -> listOf(dept)
            dept.str("orgId") -> emptyList()
            else -> throw Refused(404, "DepartmentNotExist", "部门不存在")
        }
        return JsonObject().apply {
            add("infos", JsonArray().apply {
                children.forEach { d ->
                    add(JsonObject().apply {
                        addProperty("id", d.num("orgId"))
                        addProperty("comp_id", company)
                        addProperty("name", d.str("name"))
                        addProperty("abs_path", if (d === top) top.str("name") else top.str("name") + "/" + d.str("name"))
                        addProperty("id_path", if (d === top) top.str("orgId") else top.str("orgId") + "," + d.str("orgId"))
                        addProperty("parent_id", parent)
                        addProperty("has_children", d === top)
                        addProperty("weight", "0")
                    })
                }
            })
        }
    }

    /**
     * Users: a page of the members of department [deptId] of the user's company (the department holds the company's
     * members) or of a department of its group's companies.
     */
    private fun users(company: Long, companyId: String, deptId: String, q: Map<String, String>): JsonObject {
        val (top, dept) = ownDepartments(company, companyId)
        val partner = partnerDepartment(company, deptId)
        val members = when (deptId) {
            partner?.str("orgId") -> strings(partner!!.getAsJsonArray("members")).mapNotNull { a -> list("users").firstOrNull { it.str("account") == a } }
            top.str("orgId") -> emptyList()
            dept.str("orgId") -> strings(corp(company)?.getAsJsonArray("members")).mapNotNull { a -> list("users").firstOrNull { it.str("account") == a } }
            else -> throw Refused(404, "DepartmentNotExist", "部门不存在")
        }
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val page = members.drop(((q["page"]?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * count).take(count)
        return JsonObject().apply {
            addProperty("total", members.size)
            add("userlist", JsonArray().apply {
                page.forEach { u ->
                    add(JsonObject().apply {
                        addProperty("userid", u.num("uid"))
                        addProperty("user_name", u.str("name"))
                        addProperty("avatar", "")
                        addProperty("status", "active")
                        addProperty("comp_id", partner?.num("comp") ?: company)
                        addProperty("comp_uid", (partner?.num("comp") ?: company).toString())
                    })
                }
            })
        }
    }

    /** The department of the group's member companies (partners) whose numeric orgId is [orgId], for a user's company of the group. */
    private fun partnerDepartment(company: Long, orgId: String): JsonObject? = group()?.getAsJsonArray("departments")?.map { it.asJsonObject }
        ?.firstOrNull { orgId.isNotEmpty() && it.str("orgId") == orgId }?.takeIf { company in groupCompanies() }

    /** Levels: the sub-departments of the group's department [p], each with its company's name and id first in its paths. */
    private fun partnerLevels(p: JsonObject): JsonObject {
        val depts = group()!!.getAsJsonArray("departments").map { it.asJsonObject }
        fun path(d: JsonObject): List<JsonObject> = depts.firstOrNull { it.str("id") == d.str("parent") }?.let { path(it) }.orEmpty() + d
        return JsonObject().apply {
            add("infos", JsonArray().apply {
                depts.filter { it.str("parent") == p.str("id") }.forEach { d ->
                    add(JsonObject().apply {
                        addProperty("id", d.num("orgId"))
                        addProperty("comp_id", d.num("comp"))
                        addProperty("name", d.str("name"))
                        addProperty("abs_path", (listOf(corp(d.num("comp"))?.str("name").orEmpty()) + path(d).map { it.str("name") }).joinToString("/"))
                        addProperty("id_path", (listOf(d.str("comp")) + path(d).map { it.str("orgId") }).joinToString(","))
                        addProperty("parent_id", p.str("orgId"))
                        addProperty("has_children", depts.any { it.str("parent") == d.str("id") })
                        addProperty("weight", "0")
                    })
                }
            })
        }
    }

    /**
     * A department's sub-departments, then its members; null for no such department. The seed's company is its
     * topDepartment (under the root "0") with the department under it, which holds the company's members; the member
     * companies' departments are partners.departments (parent "0" for a top one).
     */
    private fun nodes(company: Long, deptId: String): List<Node>? {
        val users = list("users")
        fun member(account: String) = users.firstOrNull { it.str("account") == account }?.let { Node(it.str("uid"), 1, it.str("name")) }
        if (company == state.getAsJsonObject("company").num("id")) {
            val top = state.getAsJsonObject("topDepartment")
            val dept = state.getAsJsonObject("department")
            return when (deptId) {
                "0" -> listOf(Node(top.str("id"), 0, top.str("name")))
                top.str("id") -> listOf(Node(dept.str("id"), 0, dept.str("name")))
                dept.str("id") -> strings(corp(company)?.getAsJsonArray("members")).mapNotNull { member(it) }
                else -> null
            }
        }
        val depts = group()?.getAsJsonArray("departments")?.map { it.asJsonObject }.orEmpty().filter { it.num("comp") == company }
        val dept = depts.firstOrNull { it.str("id") == deptId }
        if (deptId != "0" && dept == null) return null
        return depts.filter { it.str("parent") == deptId }.map { Node(it.str("id"), 0, it.str("name")) } +
            strings(dept?.getAsJsonArray("members")).mapNotNull { member(it) }
    }

    private fun limit(q: Map<String, String>): Int = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    private fun corp(id: Long): JsonObject? = list("corps").firstOrNull { it.num("id") == id }
    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val PARTNERS = listOf("api", "v1", "company", "partners")
        private val SERVER_DESC = listOf("api", "v1", "serverdesc")
        private val COMPANIES = listOf("api", "v1", "3rd", "drive", "companies")
        private val ORGANIZATION = Regex("/woa/api/v1/company/[^/]+/depts/[^/]+/organization")
        private val LEVELS = Regex("/woa/api/v1/3rd/plussvr/[^/]+/(department/curlevel|dept/users)")

        /**
         * Only GET woa/api/v1/company/partners, .../partners/view, .../{comp_uid}/depts/{dept_id}/organization,
         * api/v1/serverdesc, api/v1/3rd/drive/companies and api/v1/3rd/plussvr/{company}/department/curlevel and /dept/users.
         */
        fun handles(path: String, method: String): Boolean = method == "GET" && (ORGANIZATION.matches(path) || LEVELS.matches(path) ||
            path.split('/').filter { it.isNotEmpty() }.let { it.firstOrNull() == "woa" && it.drop(1).let { p -> p == PARTNERS || p == PARTNERS + "view" || p == SERVER_DESC || p == COMPANIES } })
    }
}
