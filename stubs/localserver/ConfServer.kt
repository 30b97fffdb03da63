/*
 * The company configuration the kits read, for the local replacement server; TaskCenterServer hands it these three exact
 * paths alone. All are read from seed.json's `conf`:
 * - GET woa/api/v1/conf/all (KServerRecognizeService, AIService.getConfV7AISummarySwitch): the link templates
 *   (`template_expressions`: business -> regular expressions, `${server}` standing for this server, so that its own doc
 *   links `<server>/l/<linkid>`, as DocsServer makes them, match under `kdocs`), which the docs module syncs on its first
 *   connect for its recogniser chain (KServerRecognizeHandler) and for KDocsRecognizeUtil.isYunUrl; and the two AI
 *   switches of a private deployment (AIV7PriResp: woa_ai_im_summary_on, woa_ai_digitalemployee_session_on), on where
 *   the policies (as below) give the window visibility_aisummary or visibility_digitalemployee a policy id above 0;
 * - POST plus/ops/opsd/api/v2/policy (PlusService.getPolicy, which KAIAbilityManager asks instead on a public deployment,
 *   as this app is): each window asked in `entity_param` [{utm_source, window_key}] answered in `windows`
 *   [{window_key, policy_id}] with its policy id in `aiPolicies` (0, off, for one the company does not name), where the
 *   signed-in user's own `aiPolicies` (seed users) names a window, that one; the AI search tab (KMainSearchAITab.enable)
 *   and the AI entries read visibility_digitalemployee, the docs home's AI-doc tile aidocs_asking;
 * - GET woa/api/v1/domain_list (MsgService.whiteList, which KH5WhiteListManager asks on a public deployment once the chat
 *   core connects): the hosts of `domain_list` (`${host}` standing for this server's own host), the pages of which the
 *   app's browser gives the device-info cookies.
 * Without a signed-in user all are refused as the kits' error JSON {result, msg}; a policy request that names no window
 * as InvalidArgument.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.regex.Pattern

internal class ConfServer(private val server: TaskCenterServer, private val state: JsonObject) {

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val body = String(ex.requestBody.readBytes(), Charsets.UTF_8)
        if (user == null) return send(ex, 403, error("userNotLogin", "用户未登录"))
        val conf = state.getAsJsonObject("conf") ?: JsonObject()
        val policies = conf.getAsJsonObject("aiPolicies") ?: JsonObject()
        val own = user.getAsJsonObject("aiPolicies") ?: JsonObject()
        fun policy(window: String): Long = (own.get(window) ?: policies.get(window))?.takeIf { !it.isJsonNull }?.asLong ?: 0L
        if (ex.requestURI.path.endsWith("/domain_list")) return send(ex, 200, JsonObject().apply {
            addProperty("result", "ok")
            add("domain_list", JsonArray().apply {
                conf.getAsJsonArray("domain_list")?.forEach { add(it.asString.replace("\${host}", java.net.URI(server.url).host)) }
            })
        })
        if (ex.requestMethod == "GET") {
            val templates = JsonObject()
            conf.getAsJsonObject("template_expressions")?.entrySet()?.forEach { (business, patterns) ->
                templates.add(business, JsonArray().apply {
                    patterns.asJsonArray.forEach { add(it.asString.replace("\${server}", Pattern.quote(server.woaServer))) }
                })
            }
            return send(ex, 200, JsonObject().apply {
                add("template_expressions", templates)
                addProperty("woa_ai_im_summary_on", policy("visibility_aisummary") > 0)
                addProperty("woa_ai_digitalemployee_session_on", policy("visibility_digitalemployee") > 0)
            })
        }
        val asked = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("entity_param") }.getOrNull()
            ?.mapNotNull { (it as? JsonObject)?.get("window_key")?.takeIf { k -> !k.isJsonNull }?.asString }.orEmpty()
        if (asked.isEmpty()) return send(ex, 400, error("InvalidArgument", "参数错误"))
        send(ex, 200, JsonObject().apply {
            add("windows", JsonArray().apply {
                asked.distinct().forEach { w -> add(JsonObject().apply { addProperty("window_key", w); addProperty("policy_id", policy(w)) }) }
            })
        })
    }

    private fun error(result: String, msg: String) = JsonObject().apply { addProperty("result", result); addProperty("msg", msg) }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Whether a request is one of the three: GET /woa/api/v1/conf/all, GET /woa/api/v1/domain_list or POST /plus/ops/opsd/api/v2/policy. */
        fun handles(path: String, method: String): Boolean = path.split('/').filter { it.isNotEmpty() }.let {
            (method == "GET" && it == listOf("woa", "api", "v1", "conf", "all")) ||
                (method == "GET" && it == listOf("woa", "api", "v1", "domain_list")) ||
                (method == "POST" && it == listOf("plus", "ops", "opsd", "api", "v2", "policy"))
        }
    }
}
