/*
 * Local replacement for the task centre's app server (the API of cn.edu.elvevel.taskcenter.net.ApiService), for
 * runs and tests on this machine: the JDK's HttpServer on the loopback interface. Its state starts from the seed
 * file beside it (stubs/localserver/seed.json, or the file named by the property localserver.seed) and is changed by
 * the requests: the login page checks the account and password, a todo handled on its page moves to done, an event
 * created appears in the schedule and in the event search. It serves the installation package that its latest version
 * names. Answers use the app's models' JSON forms (ApiResponse, ScheduleResponse).
 * It also serves the kits' services named in the service-entry table (the setting woa.server points them here): the
 * account service's login page and current user, and the woa service's login steps (pre_actions, checkin), chat token,
 * upgrade check, the department's titles (listed in pages, one set per user) and the chat core's HTTP calls (chat
 * list, a chat's members, messages, sending, read reports) in proto3 JSON. A sent
 * message is stored and becomes its chat's latest message, and is pushed to the chat's members over the long
 * connection (woa-sub, LongConnection beside it), which takes the server's address in front of the HTTP side.
 * Also served from the state: the message centre's page of the user's notices (h5/messages), forwarding to other chats
 * (copies or a merged chat record stored in the targets), quick replies, the person card, the user's own chat
 * properties (sticky, undisturb; also over the long connection), a group's robots and share link, attendance reports,
 * the object store's uploads (applied for, whole or in parts, then PUT to this server and committed) and a group's
 * avatar set from one.
 */
package localserver

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.protobuf.util.JsonFormat
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.CreateChatMsgRequest
import com.velberia.kim.proto.kim.push.v4.PushData
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class TaskCenterServer(seed: String = readSeed(), port: Int = 0) {

    private val gson = Gson()
    private val state: JsonObject = JsonParser.parseString(seed).asJsonObject
    private val tokens = HashMap<String, String>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private var nextId = 1

    init {
        server.createContext("/") { exchange ->
            try {
                synchronized(state) { handle(exchange) }
            } catch (e: Exception) {
                send(exchange, 500, json(api(null, 10004, e.toString())))
            } finally {
                exchange.close()
            }
        }
        // a thread a request, so that a request can wait on the state (AiServer's answer stream) while others are served
        server.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r, "localserver-http").apply { isDaemon = true } }
        server.start()
    }

    /** The server's address: the long connection, and the HTTP side behind it. */
    val longConnection = LongConnection(port, server.address.port, { token -> synchronized(state) { chatTokens["v1$token"] } },
        { account, method, args -> synchronized(state) { invoke(account, method, args) } },
        { account, token, sid -> synchronized(state) { chatTokens.remove("v1$token"); if (sid != null && sids[sid] == account) sids.remove(sid) } })

    /** The base address, ending in '/', as the app's setting SERVER_URL takes it. */
    val url: String get() = "http://localhost:${longConnection.port}/"

    fun stop() {
        longConnection.stop()
        server.stop(0)
    }

    /** The address the kits' service-entry table takes as its setting woa.server (no trailing '/'). */
    val woaServer: String get() = url.removeSuffix("/")

    /**
     * Points the app at this server: the setting that Global.getServerUrl reads, and the run-time property woa.server
     * that the kits' built-in service-entry table (Syncer) reads before its manifest meta-data.
     */
    fun use(context: Context) {
        context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString("SERVER_URL", url).commit()
        System.setProperty("woa.server", woaServer)
    }

    // ---------------------------------------------------------------- dispatch

    private class Req(val method: String, val path: List<String>, val query: Map<String, String>,
                      val body: String, val account: String?)

    private fun handle(ex: HttpExchange) {
        if (ConfServer.handles(ex.requestURI.path, ex.requestMethod)) return ConfServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (DocsServer.handles(ex.requestURI.path)) return DocsServer(this, state, sids).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (DocsImagesServer.handles(ex.requestURI.path, ex.requestMethod)) return DocsImagesServer(this, state, DocsServer(this, state, sids)).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (SearchServer.handles(ex.requestURI.path, ex.requestMethod, ex.requestURI.rawQuery)) return SearchServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (KitExtrasServer.handles(ex.requestURI.path, ex.requestMethod)) return KitExtrasServer(this, state, sids).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (MsgExtServer.handles(ex.requestURI.path, ex.requestMethod)) return longConnection.pushingStickerChanges({ list("stickers") }) { MsgExtServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid"))) }
        if (NoteServer.handles(ex.requestURI.path)) return NoteServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (WorkbenchServer.handles(ex.requestURI.path, ex.requestMethod)) return WorkbenchServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (AiServer.handles(ex.requestURI.path, ex.requestMethod)) return AiServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (ServiceDeskServer.handles(ex.requestURI.path, ex.requestMethod, state)) return ServiceDeskServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (CorpServer.handles(ex.requestURI.path, ex.requestMethod)) return CorpServer(state, sids).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (CalendarShareServer.handles(ex.requestURI.path, ex.requestMethod)) return CalendarShareServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (ShareCardServer.handles(ex.requestURI.path, ex.requestMethod)) return ShareCardServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (ReadMembersServer.handles(ex.requestURI.path, ex.requestMethod)) return ReadMembersServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (RecallServer.handles(ex.requestURI.path, ex.requestMethod)) return RecallServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (CardActionServer.handles(ex.requestURI.path, ex.requestMethod)) return CardActionServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (GroupLimitsServer.handles(ex.requestURI.path, ex.requestMethod)) return GroupLimitsServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (GroupManageServer.handles(ex.requestURI.path, ex.requestMethod)) return GroupManageServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (KitPagesServer.handles(ex.requestURI.path, ex.requestMethod)) return KitPagesServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (AppChatServer.handles(ex.requestURI.path, ex.requestMethod)) return AppChatServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (PartnersServer.handles(ex.requestURI.path, ex.requestMethod)) return PartnersServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (ExtContactsServer.handles(ex.requestURI.path, ex.requestMethod)) return ExtContactsServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (ProfileServer.handles(ex.requestURI.path, ex.requestMethod)) return ProfileServer(state, url).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (AssistantMetaServer.handles(ex.requestURI.path, ex.requestMethod)) return AssistantMetaServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (AIHubServer.handles(ex.requestURI.path, ex.requestMethod)) return AIHubServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (P2PChatServer.handles(ex.requestURI.path, ex.requestMethod)) return P2PChatServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (AIChatOpenServer.handles(ex.requestURI.path, ex.requestMethod)) return AIChatOpenServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (PushSettingServer.handles(ex.requestURI.path, ex.requestMethod)) return PushSettingServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (WebhookRobotServer.handles(ex.requestURI.path, ex.requestMethod, state)) return WebhookRobotServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (DutyRobotServer.handles(ex.requestURI.path, ex.requestMethod)) return DutyRobotServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (VoiceTextServer.handles(ex.requestURI.path, ex.requestMethod)) return VoiceTextServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (EmailServer.handles(ex.requestURI.path, ex.requestMethod)) return EmailServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (RiliServer.handles(ex.requestURI.path, ex.requestMethod)) return RiliServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (JsapiServer.handles(ex.requestURI.path, ex.requestMethod)) return JsapiServer(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (NativeH5Server.handles(ex.requestURI.path, ex.requestMethod)) return NativeH5Server(this, state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (EventsServer.handles(ex.requestURI.path, ex.requestMethod)) return EventsServer(state).serve(ex, woaUser(cookie(ex, "wps_sid")))
        if (ex.requestURI.path.startsWith("/objects/")) return objectStore(ex, ex.requestURI.path.removePrefix("/objects/"))
        val uri = ex.requestURI
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val auth = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            ?: ex.requestHeaders.getFirst("Cookie")?.split(';')?.map { it.trim() }
                ?.firstOrNull { it.startsWith("tc_token=") }?.removePrefix("tc_token=")
        val req = Req(ex.requestMethod, uri.path.split('/').filter { it.isNotEmpty() }, form(uri.rawQuery),
            body, auth?.let { tokens[it] })
        val p = req.path
        when {
            p == listOf("login") && req.method == "GET" -> html(ex, 200, loginPage(""))
            p == listOf("login") && req.method == "POST" -> login(ex, form(body))
            p == listOf("login", "done") -> html(ex, 200, page("登录成功", "<p>登录成功</p>"))
            p.size == 2 && p[0] == "tasks" -> taskPage(ex, req, p[1])
            p.size == 3 && p[0] == "tasks" && p[2] == "handle" && req.method == "POST" -> handleTask(ex, req, p[1])
            p.firstOrNull() == "account" -> accountService(ex, req, p.drop(1), cookie(ex, "wps_sid"))
            p.firstOrNull() == "woa" -> woaService(ex, req, p.drop(1), cookie(ex, "wps_sid"))
            p == listOf("api", "app", "version") -> send(ex, 200, json(api(withServer(state.get("appVersion")))))
            p.size == 3 && p.take(2) == listOf("mobile", "android") -> apk(ex, p[2])
            p.size == 2 && p[0] == "apps" -> appPage(ex, p[1])
            p.firstOrNull() == "h5" && p.getOrNull(1) == "messages" -> messageCenter(ex, req, p.drop(2))
            p.firstOrNull() == "api" && req.account == null -> send(ex, 200, json(api(null, 10002, "Authentication failed")))
            p.take(2) == listOf("api", "schedule") -> send(ex, 200, json(schedule(req, p.drop(2))))
            p.firstOrNull() == "api" -> send(ex, 200, json(appApi(req, p.drop(1))))
            else -> send(ex, 404, "")
        }
    }

    // ---------------------------------------------------------------- login and pages

    private fun login(ex: HttpExchange, f: Map<String, String>) {
        val user = users().firstOrNull { it.str("account") == f["account"] && it.str("password") == f["password"] }
        if (user == null) {
            html(ex, 200, loginPage("账号或密码错误"))
            return
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = user.str("account")
        val authCode = UUID.randomUUID().toString().replace("-", "")
        authCodes[authCode] = user.str("account")
        ex.responseHeaders.add("Set-Cookie", "tc_token=$token; Path=/")
        ex.responseHeaders.add("Location", url + "login/done?access_token=$token&account=" + enc(user.str("account")) + "&auth_code=$authCode")
        ex.sendResponseHeaders(302, -1)
    }

    private fun loginPage(error: String) = page("统一身份认证",
        (if (error.isEmpty()) "" else "<p style=\"color:#D33\">$error</p>") +
            "<form method=\"post\" action=\"${url}login\">" +
            "<p><input name=\"account\" placeholder=\"账号\"></p>" +
            "<p><input name=\"password\" type=\"password\" placeholder=\"密码\"></p>" +
            "<p><button type=\"submit\">登录</button></p></form>")

    private fun taskPage(ex: HttpExchange, req: Req, id: String) {
        val task = tasks().firstOrNull { it.str("id") == id } ?: return html(ex, 404, page("待办", "<p>数据不存在</p>"))
        val process = process(task.str("process"))
        val text = StringBuilder("<h3>${process.str("name")}</h3><p>${process.str("entry")}</p><p>${task.str("name")}</p>")
        if (task.num("status") == 0L && task.str("assignee") == req.account) {
            for (a in state.getAsJsonArray("actions").map { it.asJsonObject }) {
                text.append("<form method=\"post\" action=\"${url}tasks/$id/handle\">")
                    .append("<input type=\"hidden\" name=\"code\" value=\"${a.str("code")}\">")
                    .append("<button type=\"submit\">${a.str("name")}</button></form>")
            }
        } else if (task.num("status") != 0L) {
            text.append("<p>已办理：${task.str("actionName")}</p>")
        }
        html(ex, 200, page(task.str("name"), text.toString()))
    }

    /** Handles a todo with one of the actions: the task is done and its process shows in the handler's done list. */
    private fun handleTask(ex: HttpExchange, req: Req, id: String) {
        val task = tasks().firstOrNull { it.str("id") == id } ?: return html(ex, 404, page("待办", "<p>数据不存在</p>"))
        val action = state.getAsJsonArray("actions").map { it.asJsonObject }.firstOrNull { it.str("code") == form(req.body)["code"] }
        if (req.account == null || task.str("assignee") != req.account || task.num("status") != 0L || action == null) {
            return html(ex, 403, page("待办", "<p>不能办理</p>"))
        }
        task.addProperty("status", 1)
        task.addProperty("actionName", action.str("name"))
        task.addProperty("actionTime", System.currentTimeMillis())
        html(ex, 200, page("待办", "<p>已办理：${action.str("name")}</p>"))
    }

    /**
     * The installation package that the latest version (appVersion) names, release or beta: a zip holding the version
     * record it was announced with (META-INF/version.json). A name the version record does not announce is not found.
     */
    private fun apk(ex: HttpExchange, name: String) {
        val latest = state.getAsJsonObject("appVersion")
        val version = when (name) {
            latest.str("apk") -> latest.str("version")
            latest.str("apkBeta") -> latest.str("versionBeta")
            else -> return send(ex, 404, "")
        }
        val bytes = java.io.ByteArrayOutputStream().also { out ->
            java.util.zip.ZipOutputStream(out).use { zip ->
                zip.putNextEntry(java.util.zip.ZipEntry("META-INF/version.json"))
                zip.write(json(JsonObject().apply { addProperty("version", version); addProperty("apk", name) }).toByteArray())
                zip.closeEntry()
            }
        }.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>"

    // ---------------------------------------------------------------- message centre (h5/messages, MessageCenterFrag)

    /**
     * The message centre's page for the user whose token it names (the web view sends no header): the user's notices,
     * newest first, unread ones marked; it reports the unread count to the app through the bridge messageCenter and
     * offers window.readAll, which the fragment's "all read" button calls. Opening a notice reads it; POST
     * h5/messages/read reads the one named by id, or all of them, then shows the list again.
     */
    private fun messageCenter(ex: HttpExchange, req: Req, p: List<String>) {
        val f = form(req.body)
        val token = req.query["token"] ?: f["token"].orEmpty()
        val me = tokens[token] ?: return html(ex, 403, page("消息中心", "<p>登录已失效，请重新登录</p>"))
        val mine = list("notices").filter { it.str("account") == me }.sortedByDescending { it.num("time") }
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        fun unreadScript() = "<script>if (window.messageCenter) messageCenter.setUnread(${mine.count { !it.get("read").asBoolean }});</script>"
        when {
            p == listOf("read") && req.method == "POST" -> {
                val chosen = mine.filter { f["id"].isNullOrEmpty() || it.str("id") == f["id"] }
                if (chosen.isEmpty()) return html(ex, 404, page("消息中心", "<p>消息不存在</p>"))
                chosen.forEach { it.addProperty("read", true) }
                ex.responseHeaders.add("Location", url + "h5/messages?token=" + enc(token))
                ex.sendResponseHeaders(303, -1)
            }
            p.isEmpty() -> {
                val items = StringBuilder()
                mine.forEach { n ->
                    items.append("<li class=\"").append(if (n.get("read").asBoolean) "read" else "unread").append("\">")
                        .append("<a href=\"${url}h5/messages/${n.str("id")}?token=${enc(token)}\">")
                        .append("<b>${n.str("title")}</b> <span>${time.format(n.num("time"))}</span><p>${n.str("content")}</p></a></li>")
                }
                html(ex, 200, page("消息中心",
                    (if (mine.isEmpty()) "<p>暂无消息</p>" else "<ul>$items</ul>") +
                        "<form id=\"readAll\" method=\"post\" action=\"${url}h5/messages/read\">" +
                        "<input type=\"hidden\" name=\"token\" value=\"$token\"></form>" +
                        "<script>window.readAll = function () { document.getElementById('readAll').submit(); };</script>" +
                        unreadScript()))
            }
            p.size == 1 && req.method == "GET" -> {
                val n = mine.firstOrNull { it.str("id") == p[0] } ?: return html(ex, 404, page("消息中心", "<p>消息不存在</p>"))
                n.addProperty("read", true)
                html(ex, 200, page(n.str("title"), "<h3>${n.str("title")}</h3><p>${time.format(n.num("time"))}</p><p>${n.str("content")}</p>" +
                    "<p><a href=\"${url}h5/messages?token=${enc(token)}\">返回</a></p>" + unreadScript()))
            }
            else -> html(ex, 404, page("消息中心", "<p>数据不存在</p>"))
        }
    }

    // ---------------------------------------------------------------- the app's API (ApiResponse)

    private fun appApi(req: Req, p: List<String>): JsonObject {
        val me = req.account!!
        return when {
            p == listOf("me", "profile") -> api(JsonArray().apply { add(profile(user(me))) })
            p == listOf("tasks", "todo") -> {
                val list = tasks().filter { it.str("assignee") == me && it.num("status") == 0L }
                    .sortedByDescending { it.num("assignTime") }
                api(JsonArray().apply { list.forEach { add(taskPo(it, true)) } }, total = list.size)
            }
            p == listOf("processes", "done") || p == listOf("processes", "done", "doing") -> {
                val keyword = req.query["keyword"].orEmpty()
                val mine = req.query["sep"] == "false"
                val list = processes().filter { pr ->
                    val taken = tasks().any { it.str("process") == pr.str("id") && it.str("assignee") == me && it.num("status") != 0L }
                    (taken || (!mine && pr.getAsJsonArray("cc")?.any { it.asString == me } == true)) &&
                        (p.size == 2 || status(pr) == "doing") &&
                        (keyword.isEmpty() || pr.str("name").contains(keyword) || pr.str("entry").contains(keyword))
                }.sortedByDescending { updated(it) }
                val start = req.query["start"]?.toIntOrNull() ?: 0
                val limit = req.query["limit"]?.toIntOrNull() ?: 20
                api(JsonArray().apply { list.drop(start).take(limit).forEach { add(processPo(it, false)) } }, total = list.size)
            }
            p.size == 3 && p[0] == "processes" && p[2] == "tasks" -> {
                val pr = processes().firstOrNull { it.str("id") == p[1] } ?: return api(null, 10008, "数据不存在")
                api(processPo(pr, true).getAsJsonArray("tasks"))
            }
            p == listOf("home", "categories") -> api(withServer(home().get("categories")))
            p == listOf("home", "banners") ->
                api(JsonArray().apply { home().getAsJsonArray("banners").filter { it.asJsonObject.str("type") == req.query["type"] }.forEach { add(withServer(it)) } })
            p == listOf("home", "announce") -> api(withServer(home().get("announce")))
            p.size == 3 && p.take(2) == listOf("home", "icons") -> {
                val icon = home().getAsJsonObject("icons").get(p[2]) ?: return api(null, 10008, "数据不存在")
                api(JsonObject().apply { add("data", withServer(icon)); addProperty("checked", false); addProperty("name", p[2]) })
            }
            p == listOf("push", "register") -> {
                val f = form(req.body)
                if (f["account"] != me || f["token"].isNullOrEmpty()) return api(null, 10001, "Invalid Parameters")
                val devices = state.getAsJsonArray("pushDevices")
                devices.filter { it.asJsonObject.str("token") == f["token"] }.forEach { devices.remove(it) }
                devices.add(JsonObject().apply { f.forEach { (k, v) -> addProperty(k, v) } })
                api(null)
            }
            p == listOf("push", "logout") -> {
                if (form(req.body)["account"] != me) return api(null, 10001, "Invalid Parameters")
                val devices = state.getAsJsonArray("pushDevices")
                devices.filter { it.asJsonObject.str("account") == me }.forEach { devices.remove(it) }
                api(null)
            }
            p == listOf("behaviors") -> {
                val upload = JsonParser.parseString(req.body).asJsonObject
                upload.addProperty("account", me)
                state.getAsJsonArray("behaviors").add(upload)
                api(null)
            }
            p.size == 3 && p[0] == "processes" && p[2] == "rate" -> {
                val pr = processes().firstOrNull { it.str("id") == p[1] } ?: return api(null, 10008, "数据不存在")
                val f = form(req.body)
                val rate = f["rate"]?.toIntOrNull() ?: return api(null, 10001, "Invalid Parameters")
                pr.addProperty("rating", rate)
                pr.addProperty("review", f["mark"].orEmpty())
                api(null)
            }
            else -> api(null, 10008, "数据不存在")
        }
    }

    private fun home(): JsonObject = state.getAsJsonObject("home")

    /** A copy of a seed value with ${server} in its strings replaced by this server's address (app pages, icons). */
    private fun withServer(e: JsonElement?): JsonElement? = when {
        e == null || e.isJsonNull -> e
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, withServer(v)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(withServer(it)) } }
        e.asJsonPrimitive.isString -> JsonParser.parseString(gson.toJson(e.asString.replace("\${server}", url)))
        else -> e
    }

    /** The page of a service in the home categories (its url points here). */
    private fun appPage(ex: HttpExchange, code: String) {
        fun find(items: JsonArray?): JsonObject? = items?.map { it.asJsonObject }?.firstNotNullOfOrNull { item ->
            item.takeIf { it.str("url").endsWith("apps/$code") } ?: find(item.getAsJsonArray("subs")) ?: find(item.getAsJsonArray("apps"))
        }
        val app = find(home().getAsJsonArray("categories")) ?: return html(ex, 404, page("服务", "<p>数据不存在</p>"))
        html(ex, 200, page(app.str("title"), "<h3>${app.str("title")}</h3><p>${app.str("remark")}</p>"))
    }

    private fun api(entities: JsonElement?, errno: Int = 0, error: String? = null, total: Int? = null): JsonObject = JsonObject().apply {
        add("entities", entities)
        addProperty("errno", errno)
        error?.let { addProperty("error", it) }
        total?.let { addProperty("total", it) }
    }

    private fun profile(u: JsonObject): JsonObject = JsonObject().apply {
        for (k in listOf("account", "accountNo", "name", "userType", "gender", "cellphone")) addProperty(k, u.str(k))
        addProperty("id", u.str("account"))
        add("organize", state.get("department"))
        add("topOrganize", state.get("topDepartment"))
        // the account's identity (one here): its type with the type's name, as the mine page shows it
        add("users", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("code", u.str("accountNo"))
                addProperty("userType", u.str("userType"))
                addProperty("userTypeName", state.getAsJsonObject("userTypes")?.get(u.str("userType"))?.asString ?: "")
                addProperty("isDefault", true)
                add("organize", state.get("department"))
                add("topOrganize", state.get("topDepartment"))
            })
        })
    }

    private fun person(account: String): JsonObject = JsonObject().apply {
        addProperty("account", account)
        addProperty("name", users().firstOrNull { it.str("account") == account }?.str("name") ?: account)
    }

    /**
     * A task as the app reads it, its times in seconds (the state keeps milliseconds): status 1 pending (the state's 0)
     * with its assigned user the one it waits on, 2 handled.
     */
    private fun taskPo(t: JsonObject, withProcess: Boolean): JsonObject = JsonObject().apply {
        for (k in listOf("id", "name", "code")) addProperty(k, t.str(k))
        addProperty("uri", url + "tasks/" + t.str("id"))
        addProperty("status", if (t.num("status") == 0L) 1 else 2)
        addProperty("assignTime", t.num("assignTime") / 1000)
        add("assignUser", person(t.str("assignee")))
        add("actions", state.get("actions"))
        if (t.num("status") != 0L) {
            addProperty("actionName", t.str("actionName"))
            addProperty("actionTime", t.num("actionTime") / 1000)
            add("actionUser", person(t.str("assignee")))
        }
        if (withProcess) add("process", processPo(process(t.str("process")), false))
    }

    private fun processPo(pr: JsonObject, withTasks: Boolean): JsonObject = JsonObject().apply {
        for (k in listOf("id", "name", "entry", "system")) addProperty(k, pr.str(k))
        addProperty("uri", url + "tasks/" + (tasksOf(pr).lastOrNull()?.str("id") ?: ""))
        add("owner", person(pr.str("owner")))
        addProperty("create", pr.num("create") / 1000)
        addProperty("update", updated(pr) / 1000)
        addProperty("sort", updated(pr) / 1000)
        addProperty("status", status(pr))
        addProperty("rating", pr.num("rating"))
        addProperty("review", pr.str("review"))
        addProperty("pendingTasks", tasksOf(pr).filter { it.num("status") == 0L }.joinToString(",") { it.str("name") })
        if (withTasks) add("tasks", JsonArray().apply { tasksOf(pr).forEach { add(taskPo(it, false)) } })
    }

    private fun tasksOf(pr: JsonObject): List<JsonObject> = tasks().filter { it.str("process") == pr.str("id") }.sortedBy { it.num("assignTime") }
    private fun status(pr: JsonObject): String = if (tasksOf(pr).any { it.num("status") == 0L }) "doing" else "done"
    private fun updated(pr: JsonObject): Long = tasksOf(pr).maxOfOrNull { maxOf(it.num("assignTime"), it.num("actionTime")) } ?: pr.num("create")

    // ---------------------------------------------------------------- schedule (ScheduleResponse)

    private fun schedule(req: Req, p: List<String>): JsonObject {
        val me = req.account!!
        val mine = calendars().filter { it.str("owner") == me }
        return when {
            p == listOf("calendars") && req.method == "GET" -> sched(JsonObject().apply {
                add("my", JsonArray().apply { mine.forEach { add(calendarBase(it)) } })
                add("share", JsonArray())
            })
            p == listOf("calendars") && (req.method == "POST" || req.method == "PUT") -> {
                val body = JsonParser.parseString(req.body).asJsonObject
                val cal = if (req.method == "POST") JsonObject().also {
                    it.addProperty("id", "c-new-" + nextId++)
                    it.addProperty("owner", me)
                    state.getAsJsonArray("calendars").add(it)
                } else mine.firstOrNull { it.str("id") == body.str("id") } ?: return sched(null, "日历不存在")
                cal.addProperty("name", body.str("name"))
                cal.addProperty("color", body.str("color"))
                cal.addProperty("inUse", body.get("use")?.asBoolean ?: true)
                sched(JsonParser.parseString(gson.toJson(cal.str("id"))))
            }
            p == listOf("calendars", "use") -> {
                val f = form(req.body)
                val cal = mine.firstOrNull { it.str("id") == f["id"] } ?: return sched(null, "日历不存在")
                cal.addProperty("inUse", f["show"] == "true")
                sched(null)
            }
            p.size == 2 && p[0] == "calendars" && req.method == "DELETE" -> {
                val cal = mine.firstOrNull { it.str("id") == p[1] } ?: return sched(null, "日历不存在")
                state.getAsJsonArray("calendars").remove(cal)
                events().filter { it.str("calendarId") == p[1] }.forEach { state.getAsJsonArray("events").remove(it) }
                sched(null)
            }
            p == listOf("days") -> {
                val ids = req.query["ids"]?.split(',')?.filter { it.isNotEmpty() }
                val cals = mine.filter { if (ids.isNullOrEmpty()) it.get("inUse").asBoolean else it.str("id") in ids }
                sched(days(req.query["start"] ?: "", req.query["end"] ?: "", cals))
            }
            p == listOf("search") -> {
                // events of the calendars (the named ones, else all of the user's) whose title, place or text holds the
                // key, by start time, a page of pageSize from page 0, grouped by day
                val ids = req.query["ids"]?.split(',')?.filter { it.isNotEmpty() }
                val cals = mine.filter { ids.isNullOrEmpty() || it.str("id") in ids }
                val key = req.query["key"].orEmpty()
                val found = events().filter { e ->
                    cals.any { it.str("id") == e.str("calendarId") } &&
                        listOf("title", "location", "body").any { e.str(it).contains(key) }
                }.sortedBy { it.str("startTime") }
                val size = req.query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
                val page = req.query["page"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
                sched(JsonObject().apply {
                    addProperty("totalPages", (found.size + size - 1) / size)
                    add("eventList", searchDays(found.drop(page * size).take(size), cals))
                })
            }
            p.size == 2 && p[0] == "events" && req.method == "GET" -> {
                val e = myEvent(mine, p[1]) ?: return sched(null, "日程不存在")
                sched(eventDetail(e, calendars().first { it.str("id") == e.str("calendarId") }))
            }
            p == listOf("events") && (req.method == "POST" || req.method == "PUT") -> {
                val body = JsonParser.parseString(req.body).asJsonObject
                if (mine.none { it.str("id") == body.str("calendarId") }) return sched(null, "日历不存在")
                val event = if (req.method == "POST") JsonObject().also {
                    it.addProperty("id", newEventId())
                    state.getAsJsonArray("events").add(it)
                } else myEvent(mine, body.str("id")) ?: return sched(null, "日程不存在")
                for (k in listOf("calendarId", "title", "location", "startTime", "endTime", "body")) event.addProperty(k, body.str(k))
                event.addProperty("allDay", body.get("allDay")?.asBoolean ?: false)
                for (k in listOf("reminderOn", "reminderMinutes", "recurrence")) body.get(k)?.let { event.add(k, it) }
                sched(JsonParser.parseString(gson.toJson(event.str("id"))))
            }
            p.size == 2 && p[0] == "events" && req.method == "DELETE" -> {
                val e = myEvent(mine, p[1]) ?: return sched(null, "日程不存在")
                state.getAsJsonArray("events").remove(e)
                sched(null)
            }
            p == listOf("subscribes") && req.method == "GET" -> {
                // the subscription sources, each with whether this user subscribes to it
                val taken = user(me).getAsJsonArray("subscribes")?.map { it.asString }.orEmpty()
                sched(JsonArray().apply {
                    list("subscribeSources").forEach { s -> add(s.deepCopy().apply { addProperty("status", s.str("source") in taken) }) }
                })
            }
            p == listOf("subscribes") && req.method == "POST" -> {
                val f = form(req.body)
                val source = list("subscribeSources").firstOrNull { it.str("source") == f["source"] } ?: return sched(null, "订阅源不存在")
                val u = user(me)
                val taken = u.getAsJsonArray("subscribes") ?: JsonArray().also { u.add("subscribes", it) }
                taken.remove(JsonPrimitive(source.str("source")))
                if (f["status"] == "true") taken.add(source.str("source"))
                sched(null)
            }
            p == listOf("remind") && req.method == "GET" -> {
                val u = user(me)
                sched(u.getAsJsonObject("remind").deepCopy().apply {
                    addProperty("accountNo", u.str("accountNo"))
                    addProperty("name", u.str("name"))
                })
            }
            p == listOf("remind") && req.method == "PUT" -> {
                // the default ways an event reminds this user; mail needs an address to go to
                val body = JsonParser.parseString(req.body).asJsonObject
                val email = body.str("email").trim()
                val noticeEmail = body.get("noticeEmail")?.asBoolean ?: false
                if (noticeEmail && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return sched(null, "邮箱地址不正确")
                user(me).add("remind", JsonObject().apply {
                    addProperty("email", email)
                    addProperty("noticeApp", body.get("noticeApp")?.asBoolean ?: false)
                    addProperty("noticeEmail", noticeEmail)
                })
                sched(null)
            }
            else -> sched(null, "数据不存在")
        }
    }

    private fun sched(data: JsonElement?, error: String? = null): JsonObject = JsonObject().apply {
        addProperty("status", if (error == null) 0 else 1)
        addProperty("msg", error ?: "")
        addProperty("success", error == null)
        add("data", data)
    }

    private fun myEvent(mine: List<JsonObject>, id: String?): JsonObject? =
        events().firstOrNull { e -> e.str("id") == id && mine.any { it.str("id") == e.str("calendarId") } }

    private fun calendarBase(c: JsonObject): JsonObject = JsonObject().apply {
        // a calendar the user's subscriptions fill (seed `subscribed`) is read-only to him: its row only shows or hides it
        addProperty("role", if (c.get("subscribed")?.asBoolean == true) "Read" else "Manage")
        for (k in listOf("id", "name", "color")) addProperty(k, c.str(k))
        addProperty("inUse", c.get("inUse").asBoolean)
        addProperty("share", false)
        addProperty("creatorName", person(c.str("owner")).str("name"))
    }

    private fun eventDetail(e: JsonObject, c: JsonObject): JsonObject = JsonObject().apply {
        for ((k, v) in e.entrySet()) add(k, v)
        addProperty("canEdit", true)
        addProperty("role", "owner")
        addProperty("share", false)
        addProperty("creatorName", person(c.str("owner")).str("name"))
    }

    /** The found events as DaySchedules, one for each day they begin on (date as yyyy年MM月dd日). */
    private fun searchDays(found: List<JsonObject>, cals: List<JsonObject>): JsonArray {
        val out = JsonArray()
        found.groupBy { it.str("startTime").take(10) }.forEach { (date, list) ->
            val day = days(date, date, cals).firstOrNull()?.asJsonObject ?: return@forEach
            val ids = list.map { it.str("id") }
            day.add("events", JsonArray().apply { day.getAsJsonArray("events").filter { it.asJsonObject.str("eventId") in ids }.forEach { add(it) } })
            day.addProperty("date", date.replace(Regex("(\\d+)-(\\d+)-(\\d+)"), "$1年$2月$3日"))
            out.add(day)
        }
        return out
    }

    /** One DaySchedule a day from start to end (yyyy-M-d), with the events of the calendars that begin that day. */
    private fun days(start: String, end: String, cals: List<JsonObject>): JsonArray {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val out = JsonArray()
        val from = day.parse(start) ?: return out
        val to = day.parse(end) ?: return out
        val cal = Calendar.getInstance().apply { this.time = from }
        val weeks = "日一二三四五六"
        while (!cal.time.after(to) && out.size() < 400) {
            val date = day.format(cal.time)
            val list = JsonArray()
            events().filter { e -> e.str("startTime").startsWith(date) && cals.any { it.str("id") == e.str("calendarId") } }
                .sortedBy { it.str("startTime") }.forEach { e ->
                    val c = cals.first { it.str("id") == e.str("calendarId") }
                    list.add(JsonObject().apply {
                        addProperty("date", date)
                        addProperty("eventId", e.str("id"))
                        addProperty("calendarId", c.str("id"))
                        addProperty("calendarName", c.str("name"))
                        addProperty("color", c.str("color"))
                        addProperty("startTime", e.str("startTime"))
                        addProperty("endTime", e.str("endTime"))
                        addProperty("title", e.str("title"))
                        addProperty("location", e.str("location"))
                        addProperty("timeMillis", time.parse(e.str("startTime"))?.time ?: 0L)
                        addProperty("canEdit", true)
                        addProperty("isConflict", false)
                        addProperty("recurrence", e.get("recurrence")?.isJsonObject == true)
                        addProperty("allDay", e.get("allDay")?.asBoolean ?: false)
                        addProperty("share", 0)
                    })
                }
            out.add(JsonObject().apply {
                addProperty("date", date)
                addProperty("lunar", "")
                addProperty("holiday", "")
                addProperty("week", "周" + weeks[cal.get(Calendar.DAY_OF_WEEK) - 1])
                add("events", list)
                add("tasks", JsonArray())
            })
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return out
    }

    // ---------------------------------------------------------------- woa and account services (service-entry table)

    /** Web sessions of the account service (wps_sid cookie) to accounts, and chat tokens to accounts. */
    private val sids = HashMap<String, String>()
    /** The chat kit's sign-in: one-time auth codes that the app's login hands out for the KIM app, and the ssids they give. */
    private val authCodes = HashMap<String, String>()
    private val ssids = HashMap<String, String>()
    private val chatTokens = HashMap<String, String>()
    private val sessionChatTokens = HashMap<String, String>()

    private fun cookie(ex: HttpExchange, name: String): String? =
        ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("$name=") }?.removePrefix("$name=")

    /** An error in the kits' form {result, msg} (WCommonError reads it from the error body). */
    private fun woaError(ex: HttpExchange, status: Int, result: String, msg: String) =
        send(ex, status, json(JsonObject().apply { addProperty("result", result); addProperty("msg", msg) }))

    private fun ok(o: JsonObject = JsonObject()): String = json(o.apply { addProperty("result", "ok") })

    private fun woaUser(sid: String?): JsonObject? = sid?.let { sids[it] }?.let { a -> users().firstOrNull { it.str("account") == a } }

    /** The account service: its login pages (as the login web view loads them) and the current user. */
    private fun accountService(ex: HttpExchange, req: Req, p: List<String>, sid: String?) {
        val page = p.lastOrNull()
        when {
            req.method == "GET" && (page == "accountlogin" || p == listOf("mobile", "login")) ->
                html(ex, 200, accountLoginPage(req.query["cb"].orEmpty(), ""))
            req.method == "POST" && page == "accountlogin" -> {
                val f = form(req.body)
                val user = users().firstOrNull { it.str("account") == f["account"] && it.str("password") == f["password"] }
                    ?: return html(ex, 200, accountLoginPage(f["cb"].orEmpty(), "账号或密码错误"))
                val newSid = UUID.randomUUID().toString().replace("-", "")
                sids[newSid] = user.str("account")
                ex.responseHeaders.add("Set-Cookie", "wps_sid=$newSid; Path=/")
                ex.responseHeaders.add("Location", f["cb"].takeUnless { it.isNullOrEmpty() } ?: (woaServer + "/woa/checklogin"))
                ex.sendResponseHeaders(302, -1)
            }
            // the chat kit's sign-in with the login's auth code (AuthUtil): the code, once and for the KIM app, gives an
            // ssid, whose user then logs in on woa's app_login
            p == listOf("api", "v3", "third_party", "verify") && req.method == "POST" -> {
                if (req.query["app_id"] != state.get("kimAppId")?.asString) return woaError(ex, 403, "InvalidAppId", "应用不存在")
                val account = authCodes.remove(req.query["code"].orEmpty()) ?: return woaError(ex, 403, "InvalidCode", "授权码无效")
                val ssid = UUID.randomUUID().toString().replace("-", "")
                ssids[ssid] = account
                send(ex, 200, ok(JsonObject().apply { addProperty("ssid", ssid) }))
            }
            p == listOf("api", "v3", "login", "users") -> {
                val u = ssids[req.query["ssid"].orEmpty()]?.let { a -> users().firstOrNull { it.str("account") == a } }
                    ?: return woaError(ex, 403, "InvalidSsid", "登录已失效")
                send(ex, 200, ok(JsonObject().apply {
                    add("users", JsonArray().apply { add(JsonObject().apply { addProperty("userid", u.num("uid")); addProperty("nickname", u.str("name")) }) })
                }))
            }
            p == listOf("v7", "users", "current") -> {
                val u = woaUser(sid) ?: return woaError(ex, 401, "userNotLogin", "用户未登录")
                // the newer {code, msg, data} form that WResult2 unwraps
                send(ex, 200, json(JsonObject().apply {
                    addProperty("code", 0)
                    addProperty("msg", "")
                    add("data", JsonObject().apply {
                        addProperty("id", u.str("uid"))
                        addProperty("user_name", u.str("name"))
                        addProperty("company_id", company().str("id"))
                        addProperty("avatar", "")
                    })
                }))
            }
            // the real-name certification page (the docs module's certification page loads it with its callback): the
            // user's own name and an 18-character ID number certify him, which opens his notes; then on to the callback
            p == listOf("v1", "realname") -> {
                val u = woaUser(sid) ?: return woaError(ex, 401, "userNotLogin", "用户未登录")
                val f = form(req.body)
                val cb = req.query["cb"] ?: f["cb"].orEmpty()
                if (req.method != "POST") return html(ex, 200, realnamePage(cb, ""))
                if (f["name"] != u.str("name") || !Regex("\\d{17}[\\dX]").matches(f["idcard"].orEmpty()))
                    return html(ex, 200, realnamePage(cb, "姓名或身份证号不正确"))
                NoteServer(this, state).open(u)
                ex.responseHeaders.add("Location", cb)
                ex.sendResponseHeaders(302, -1)
            }
            p.size == 7 && p.take(5) == listOf("plusapi", "cmgr", "v1", "u", "companies") && p[6] == "services-config" -> {
                woaUser(sid) ?: return woaError(ex, 401, "userNotLogin", "用户未登录")
                if (p[5] != company().str("id")) return woaError(ex, 404, "CompanyNotExist", "企业不存在")
                // the company's own service table: an empty one keeps the built-in entries
                send(ex, 200, json(JsonObject().apply {
                    addProperty("version", "1")
                    addProperty("description", company().str("name"))
                    add("applications", JsonArray())
                    add("services", company().get("services") ?: JsonArray())
                }))
            }
            else -> woaError(ex, 404, "NotFound", "数据不存在")
        }
    }

    /** The chat kit's login with an ssid for its user: a new wps_sid session, as the kit's LoginInfo reads it. */
    private fun appLogin(ex: HttpExchange, body: JsonObject) {
        val account = ssids[body.str("ssid")]
        val u = users().firstOrNull { it.str("account") == account && it.num("uid") == body.num("userid") }
            ?: return woaError(ex, 403, "InvalidSsid", "登录已失效")
        ssids.remove(body.str("ssid"))
        val newSid = UUID.randomUUID().toString().replace("-", "")
        sids[newSid] = u.str("account")
        ex.responseHeaders.add("Set-Cookie", "wps_sid=$newSid; Path=/")
        send(ex, 200, ok(JsonObject().apply {
            add("session", JsonObject().apply {
                addProperty("useris", u.num("uid"))
                addProperty("wps_sid", newSid)
                addProperty("companyid", company().num("id"))
            })
        }))
    }

    private fun accountLoginPage(cb: String, error: String) = page("账号登录",
        (if (error.isEmpty()) "" else "<p style=\"color:#D33\">$error</p>") +
            "<form method=\"post\" action=\"${woaServer}/account/accountlogin\">" +
            "<input type=\"hidden\" name=\"cb\" value=\"${cb.replace("\"", "&quot;")}\">" +
            "<p><input name=\"account\" placeholder=\"账号\"></p>" +
            "<p><input name=\"password\" type=\"password\" placeholder=\"密码\"></p>" +
            "<p><button type=\"submit\">登录</button></p></form>")

    private fun realnamePage(cb: String, error: String) = page("实名认证",
        (if (error.isEmpty()) "" else "<p style=\"color:#D33\">$error</p>") +
            "<form method=\"post\" action=\"${woaServer}/account/v1/realname\">" +
            "<input type=\"hidden\" name=\"cb\" value=\"${cb.replace("\"", "&quot;")}\">" +
            "<p><input name=\"name\" placeholder=\"姓名\"></p>" +
            "<p><input name=\"idcard\" placeholder=\"身份证号\"></p>" +
            "<p><button type=\"submit\">认证</button></p></form>")

    /** The woa service: the login steps after the web login (pre_actions, checkin), the chat token, agreements. */
    private fun woaService(ex: HttpExchange, req: Req, p: List<String>, sid: String?) {
        if (p == listOf("checklogin")) return html(ex, 200, page("登录成功", "<p>登录成功</p>"))
        if (p == listOf("bin", "version")) return send(ex, 200, json(kitVersion(req.query["version"].orEmpty())))
        if (p.size == 3 && p.take(2) == listOf("share", "chats")) return sharePage(ex, p[2])
        if (p == listOf("api", "v1", "login", "app_login") && req.method == "POST") return appLogin(ex, JsonParser.parseString(req.body).asJsonObject)
        val u = woaUser(sid) ?: return woaError(ex, 403, "userNotLogin", "用户未登录")
        when {
            p == listOf("api", "v1", "login", "pre_actions") && req.method == "POST" -> {
                ex.responseHeaders.add("Set-Cookie", "wps_sid=$sid; Path=/")
                ex.responseHeaders.add("Set-Cookie", "woa_corp_id=${company().str("id")}; Path=/")
                send(ex, 200, ok(JsonObject().apply { addProperty("data", u.num("uid")) }))
            }
            p == listOf("api", "v2", "checkin") && req.method == "POST" ->
                send(ex, 200, ok(JsonObject().apply {
                    addProperty("is_login", true)
                    addProperty("key", u.str("account"))
                    addProperty("userid", u.num("uid"))
                    addProperty("wps_uid", u.num("uid"))
                    addProperty("corpid", company().num("id"))
                }))
            p == listOf("api", "v1", "users", "token") -> {
                // the chat token: two version characters, a 40-character token, then the user's uid; the session's own
                // until a refresh is asked (the core takes a changed token for a new sign-in)
                val token = sessionChatTokens[sid]?.takeIf { it in chatTokens && req.query["refresh"] != "true" }
                    ?: ("v1" + (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").take(40))
                sessionChatTokens[sid.orEmpty()] = token
                chatTokens[token] = u.str("account")
                send(ex, 200, ok(JsonObject().apply {
                    addProperty("token", token + u.str("uid"))
                    addProperty("app_key", req.query["appkey"].orEmpty())
                }))
            }
            p.getOrNull(0) == "api" && p.getOrNull(1) == "v3" -> chatApi(ex, req, p.drop(2), u)
            p.size == 5 && p.take(3) == listOf("api", "v1", "departments") && p[4] == "fields" && req.method == "GET" -> {
                // a page of the department's titles; the next page token is the offset of the next title
                val department = state.getAsJsonObject("department")
                if (p[3] != department.str("id")) return woaError(ex, 404, "DepartmentNotExist", "部门不存在")
                if (req.query["field_name"] != "title") return woaError(ex, 400, "InvalidArgument", "参数错误")
                val titles = department.getAsJsonArray("titles")?.map { it.asJsonObject }.orEmpty()
                val offset = req.query["next_page_token"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
                val size = req.query["page_size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = titles.drop(offset).take(size)
                send(ex, 200, json(JsonObject().apply {
                    addProperty("next_page_token", if (offset + page.size < titles.size) (offset + page.size).toString() else "")
                    addProperty("total", titles.size)
                    add("titles", JsonArray().apply {
                        page.forEach { t -> add(JsonObject().apply { addProperty("title_id", t.str("id")); addProperty("title_name", t.str("name")) }) }
                    })
                }))
            }
            p == listOf("api", "v1", "users", "self", "department_field") && req.method == "PUT" -> {
                // sets the user's title in the department (the user's own one when none is named); an empty id clears it
                val body = JsonParser.parseString(req.body.ifEmpty { "{}" }).asJsonObject
                val department = state.getAsJsonObject("department")
                val departmentId = body.str("department_id").ifEmpty { department.str("id") }
                val titleId = body.str("field_id")
                if (departmentId != department.str("id") || body.str("field_name") != "title") return woaError(ex, 400, "InvalidArgument", "参数错误")
                if (titleId.isNotEmpty() && department.getAsJsonArray("titles")?.none { it.asJsonObject.str("id") == titleId } != false) {
                    return woaError(ex, 404, "TitleNotExist", "职务不存在")
                }
                val titles = u.getAsJsonObject("titles") ?: JsonObject().also { u.add("titles", it) }
                if (titleId.isEmpty()) titles.remove(departmentId) else titles.addProperty(departmentId, titleId)
                send(ex, 200, ok())
            }
            p == listOf("api", "v1", "agreement", "user") && req.method == "POST" -> {
                u.add("agreements", JsonParser.parseString(req.body.ifEmpty { "{}" }))
                send(ex, 200, ok())
            }
            else -> kitApi(ex, req, p, u)
        }
    }

    private fun company(): JsonObject = state.getAsJsonObject("company")

    /** The page a group's share link opens: the group and who invites, while the invitation holds. */
    private fun sharePage(ex: HttpExchange, token: String) {
        val share = list("shares").firstOrNull { it.str("token") == token && it.num("expire_at") > System.currentTimeMillis() }
            ?: return html(ex, 404, page("群聊邀请", "<p>邀请已失效</p>"))
        val c = chats().first { it.str("id") == share.str("chatid") }
        val inviter = users().firstOrNull { it.num("uid") == share.num("inviter") }?.str("name").orEmpty()
        html(ex, 200, page("群聊邀请", "<h3>${c.str("name")}</h3><p>$inviter 邀请你加入群聊（${strings(c.getAsJsonArray("members")).size} 人）</p>"))
    }

    /** The newest app version (the seed's appVersion) in the kits' upgrade form; exceed when it is above the installed one. */
    private fun kitVersion(installed: String): JsonObject {
        val latest = state.getAsJsonObject("appVersion")
        fun parts(v: String) = v.split('.').map { it.toIntOrNull() ?: 0 }.let { it + List(3 - minOf(3, it.size)) { 0 } }
        val (major, minor, patch) = parts(latest.str("version"))
        val newest = JsonObject().apply {
            addProperty("major", major)
            addProperty("minor", minor)
            addProperty("patch", patch)
            addProperty("changes", latest.str("description"))
            addProperty("fname", latest.str("apk"))
            addProperty("force_update", latest.get("force")?.asBoolean ?: false)
            addProperty("platform", "android")
        }
        val above = parts(latest.str("version")).zip(parts(installed)).firstOrNull { it.first != it.second }?.let { it.first > it.second } ?: false
        return newest.deepCopy().apply {
            addProperty("exceed", above)
            add("newest", newest)
        }
    }

    // ---------------------------------------------------------------- the chat kit's API on woa (proto3 JSON)

    /**
     * The chat calls the kit makes over HTTP: the chat list (full and delta, one chat), boxes, events, a chat's
     * messages and the changed ones among those named, sending and reading. Chats and messages live in the state; every message and read moves the chat's
     * version, which orders the chat list and drives the delta sync.
     */
    private fun chatApi(ex: HttpExchange, req: Req, p: List<String>, u: JsonObject) {
        val me = u.str("account")
        val mine = chats().filter { c -> c.getAsJsonArray("members").any { it.asString == me } }
        val q = req.query
        fun chat(id: String?) = mine.firstOrNull { it.str("id") == id }
        val answer: JsonObject? = when {
            p == listOf("recent", "chats") -> {
                val before = q["max_seq"]?.toLongOrNull() ?: 0L
                val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val list = mine.sortedByDescending { it.num("version") }.filter { before <= 0 || it.num("version") < before }
                val page = list.take(count)
                JsonObject().apply {
                    add("chats", JsonArray().apply { page.forEach { add(recentChat(it, u)) } })
                    addProperty("next_seq", if (list.size > count) page.last().num("version") else 0L)
                }
            }
            p == listOf("recent", "chats", "delta") -> {
                val after = q["next_seq"]?.toLongOrNull() ?: 0L
                val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = mine.filter { it.num("version") > after }.sortedBy { it.num("version") }.take(count)
                JsonObject().apply {
                    add("chats", JsonArray().apply { page.forEach { add(recentChat(it, u)) } })
                    addProperty("next_seq", page.lastOrNull()?.num("version") ?: after)
                }
            }
            p.size == 3 && p.take(2) == listOf("recent", "chats") ->
                chat(p[2])?.let { JsonObject().apply { add("chat", recentChat(it, u)) } }
            p == listOf("boxes") -> JsonObject().apply {
                addProperty("next_offset", 0)
                addProperty("has_next", false)
                add("boxes", JsonArray())
            }
            p == listOf("events") -> JsonObject().apply {
                add("events", JsonArray())
                addProperty("has_next", false)
                addProperty("next_offset", q["offset"]?.toLongOrNull() ?: 0L)
            }
            p == listOf("events", "max_offset") -> JsonObject().apply { addProperty("max_offset", 0L) }
            p.size == 2 && p[0] == "chats" && req.method == "GET" ->
                chat(p[1])?.let { c -> recentChat(c, u).apply { c.getAsJsonObject("avatar")?.let { add("avatar", it.deepCopy()) }; add("chat_info", chatInfo(this, c, u)) } }
            p.size == 3 && p[0] == "chats" && p[2] == "members" && req.method == "GET" -> chat(p[1])?.let { c ->
                // ListChatMembersResponse: the members from offset, at most limit; the owner has role 1, an admin 10 (GroupManageServer), a muted member state 2, others 1;
                // a member's nickname in the chat in its custom_data
                val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
                val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 500
                JsonObject().apply {
                    add("members", JsonArray().apply {
                        c.getAsJsonArray("members").map { it.asString }.drop(offset).take(limit).forEach { m ->
                            add(JsonObject().apply {
                                addProperty("biz_uid", uidOf(m))
                                addProperty("role", if (c.str("owner") == m) 1 else if (m in strings(c.getAsJsonArray("admins"))) 10 else 0)
                                addProperty("state", if (m in strings(c.getAsJsonArray("forbidden"))) 2 else 1)
                                addProperty("ctime", c.num("ctime"))
                                c.getAsJsonObject("nicknames")?.get(m)?.let { add("custom_data", it) }
                            })
                        }
                    })
                }
            }
            p.size == 3 && p[0] == "chats" && p[2] == "messages" -> chat(p[1])?.let { c -> messagePage(c, q, me) }
            p.size == 4 && p[0] == "chats" && p[2] == "messages" && p[3] == "create" && req.method == "POST" ->
                chat(p[1])?.let { c -> createMessage(c, u, req.body) }
            // the changed ones among the messages named (msgs: id:msg_version:flag,...; a quoted one as id:-1:1), which the core
            // stores over its copies: each whose msg_version is above the one named, or that flag 1 asks for anyway
            p.size == 4 && p[0] == "chats" && p[2] == "messages" && p[3] == "changes" && req.method == "GET" -> chat(p[1])?.let { c ->
                val named = q["msgs"].orEmpty().split(',').map { it.split(':') }
                JsonObject().apply {
                    add("msgs", JsonArray().apply {
                        messagesOf(c).map { CardActionServer.copyFor(state, it, me) }.filter { m ->
                            named.any { n -> n[0] == m.str("msg_id") && (n.getOrNull(2) == "1" || m.num("msg_version") > (n.getOrNull(1)?.toLongOrNull() ?: -1L)) }
                        }.forEach { add(it) }
                    })
                    addProperty("next_seq", -1L)
                    addProperty("next_pos", -1L)
                    addProperty("fixed", false)
                }
            }
            p.size == 4 && p[0] == "chats" && p[2] == "messages" && req.method == "GET" ->
                chat(p[1])?.let { c -> messagesOf(c).firstOrNull { it.str("msg_id") == p[3] }?.let { m -> JsonObject().apply { add("msg", CardActionServer.copyFor(state, m, me)) } } }
            p.size == 3 && p[0] == "chats" && p[2] == "ack_read" && req.method == "POST" -> chat(p[1])?.let { c ->
                val read = JsonParser.parseString(req.body.ifEmpty { "{}" }).asJsonObject
                val seq = read.get("seq")?.asLong ?: c.num("latestSeq")
                val reads = c.getAsJsonObject("reads") ?: JsonObject().also { c.add("reads", it) }
                val before = reads.get(me)?.asLong ?: 0L
                reads.addProperty(me, minOf(maxOf(seq, before), c.num("latestSeq")))
                c.addProperty("version", ++chatVersion)
                pushReadState(c, messagesOf(c).filter { it.num("seq") > before && it.num("seq") <= reads.get(me).asLong && it.str("sender") != u.str("uid") })
                JsonObject()
            }
            // the read state of messages (UpdateMsgReadStatusRequest): the user has read the named messages of the chat;
            // a chat's msgReads keeps, per message id, the members who read it (ids not of the chat are passed over); the
            // senders of those newly read get their read state pushed
            p.size == 4 && p[0] == "chats" && p[2] == "messages" && p[3] == "read_status" && req.method == "POST" -> chat(p[1])?.let { c ->
                val request = com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest.newBuilder()
                JsonFormat.parser().ignoringUnknownFields().merge(req.body.ifEmpty { "{}" }, request)
                val msgs = messagesOf(c).filter { it.num("msg_id") in request.msgIdsList }
                val reads = c.getAsJsonObject("msgReads") ?: JsonObject().also { c.add("msgReads", it) }
                val fresh = msgs.filter { me !in strings(reads.getAsJsonArray(it.str("msg_id"))) && it.str("sender") != u.str("uid") }
                msgs.forEach { m ->
                    val readers = reads.getAsJsonArray(m.str("msg_id")) ?: JsonArray().also { reads.add(m.str("msg_id"), it) }
                    if (me !in strings(readers)) readers.add(me)
                }
                pushReadState(c, fresh)
                JsonObject()
            }
            // forwarding (BatchForwardMessageOneByOneRequest), one by one or merged; answers the copies and the failures
            p.size == 5 && p[0] == "chats" && p[2] == "messages" && p[4] == "batch" && req.method == "POST" &&
                (p[3] == "forward_onebyone" || p[3] == "merge_forward") -> chat(p[1])?.let { c ->
                val request = BatchForwardMessageOneByOneRequest.newBuilder()
                JsonFormat.parser().ignoringUnknownFields().merge(req.body.ifEmpty { "{}" }, request)
                val msgs = messagesOf(c).filter { it.num("msg_id") in request.msgIdsList }
                if (msgs.isEmpty()) return woaError(ex, 404, "msgNotExists", "消息不存在")
                val (copies, failures) = forwardMessages(c, msgs, request.toChatIdsList.map { it.toString() }, u, p[3] == "merge_forward")
                JsonObject().apply {
                    add("msgs", JsonArray().apply { copies.forEach { add(it) } })
                    add("fail_chats", JsonArray().apply {
                        failures.forEach { (chat, error) ->
                            add(JsonObject().apply { addProperty("chat_id", chat.toLongOrNull() ?: 0L); addProperty("err_msg", error) })
                        }
                    })
                }
            }
            // quick replies (emoji reactions) of a message: the user adds one (state 1) or takes it back (0); the message
            // carries them (msg_reply), and each one's users are listed in pages (next_id: the offset, -1 at the end)
            p.size == 5 && p[0] == "chats" && p[2] == "messages" && p[4] == "reply" && req.method == "POST" -> chat(p[1])?.let { c ->
                val m = messagesOf(c).firstOrNull { it.str("msg_id") == p[3] } ?: return woaError(ex, 404, "msgNotExists", "消息不存在")
                val request = com.velberia.kim.proto.kim.msg.v3.MsgReplyRequest.newBuilder()
                JsonFormat.parser().ignoringUnknownFields().merge(req.body.ifEmpty { "{}" }, request)
                val now = System.currentTimeMillis()
                val reply = m.getAsJsonObject("msg_reply") ?: JsonObject().also { m.add("msg_reply", it) }
                val data = reply.getAsJsonArray("data") ?: JsonArray().also { reply.add("data", it) }
                val info = data.map { it.asJsonObject }.firstOrNull { it.num("reply_id") == request.replyId } ?: JsonObject().apply {
                    addProperty("reply_id", request.replyId)
                    addProperty("ctime", now)
                    add("items", JsonArray())
                    data.add(this)
                }
                val items = info.getAsJsonArray("items")
                items.filter { it.asJsonObject.str("user_id") == u.str("uid") }.forEach { items.remove(it) }
                if (request.state == 1) items.add(JsonObject().apply { addProperty("user_id", u.str("uid")); addProperty("ctime", now) })
                info.addProperty("total", items.size())
                if (items.size() == 0) data.remove(info)
                // the members' open chats take it from the command (402) of target MESSAGE_REPLY, as the core's MessageQuickReplyHandler reads it
                pushCommand(strings(c.getAsJsonArray("members")), com.velberia.kim.proto.kim.msg.v3.CmdTargetType.CMD_TARGET_TYPE_MESSAGE_REPLY,
                    com.velberia.kim.proto.kim.msg.v3.CmdMessageReply.newBuilder().setChatId(c.num("id")).addInfos(com.velberia.kim.proto.kim.msg.v3.ReplyOperation.newBuilder()
                        .setMsgId(m.num("msg_id")).setReplyId(request.replyId).setCtime(info.num("ctime")).addItems(com.velberia.kim.proto.kim.msg.v3.ReplyItem.newBuilder()
                            .setUserId(u.str("uid")).setCtime(now).setReplyCid(request.replyCid).setState(request.state))).build())
                JsonObject().apply {
                    addProperty("reply_id", request.replyId)
                    addProperty("reply_cid", request.replyCid)
                    addProperty("ctime", now)
                }
            }
            p.size == 5 && p[0] == "chats" && p[2] == "messages" && p[4] == "replies" && req.method == "GET" -> chat(p[1])?.let { c ->
                val m = messagesOf(c).firstOrNull { it.str("msg_id") == p[3] } ?: return woaError(ex, 404, "msgNotExists", "消息不存在")
                val info = m.getAsJsonObject("msg_reply")?.getAsJsonArray("data")?.map { it.asJsonObject }
                    ?.firstOrNull { it.str("reply_id") == q["reply_id"] }
                val all = info?.getAsJsonArray("items")?.map { it.asJsonObject }.orEmpty()
                    .sortedBy { it.num("ctime") }.let { if (q["order"] == "desc") it.reversed() else it }
                val offset = q["next_id"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
                val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = all.drop(offset).take(count)
                JsonObject().apply {
                    addProperty("next_id", if (offset + page.size < all.size) (offset + page.size).toLong() else -1L)
                    add("info", JsonObject().apply {
                        addProperty("reply_id", q["reply_id"]?.toLongOrNull() ?: 0L)
                        addProperty("ctime", info?.num("ctime") ?: 0L)
                        add("items", JsonArray().apply { page.forEach { add(it) } })
                        addProperty("total", all.size)
                    })
                }
            }
            // a favourite's detail page loads it as a merged message of the user's favourites chat: the favourite, its one record
            p.size == 5 && p[0] == "chats" && p[1] == u.str("favoritesChat") && p[2] == "messages" && p[3] == "merge_forward" && req.method == "GET" -> {
                val f = favoritesOf(u).firstOrNull { it.str("id") == p[4] } ?: return woaError(ex, 404, "msgNotExists", "消息不存在")
                JsonObject().apply {
                    add("msg", favoriteMsg(f))
                    add("merge_msgs", JsonArray().apply { add(favoriteMsg(f)) })
                    addProperty("next_msg_id", 0L)
                }
            }
            // a merged message's records (GetForwardMergeMessagesResponse): count of them from next_msg_id (0: the first)
            p.size == 5 && p[0] == "chats" && p[2] == "messages" && p[3] == "merge_forward" && req.method == "GET" -> chat(p[1])?.let { c ->
                val merged = messagesOf(c).firstOrNull { it.str("msg_id") == p[4] && it.has("mf_msg") }
                    ?: return woaError(ex, 404, "msgNotExists", "消息不存在")
                val record = merged.getAsJsonObject("mf_msg")
                val ids = strings(record.getAsJsonArray("msg_ids"))
                val source = list("messages").filter { it.str("chat_id") == record.str("from_chat_id") && it.str("msg_id") in ids }
                val start = ids.indexOf(q["next_msg_id"]).coerceAtLeast(0)
                val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val page = ids.drop(start).take(count)
                JsonObject().apply {
                    add("msg", merged)
                    add("merge_msgs", JsonArray().apply { page.forEach { id -> source.firstOrNull { it.str("msg_id") == id }?.let { add(it) } } })
                    addProperty("next_msg_id", ids.getOrNull(start + count)?.toLongOrNull() ?: 0L)
                }
            }
            else -> return woaError(ex, 404, "NotFound", "数据不存在")
        }
        if (answer == null) woaError(ex, 404, "ChatNotExist", "会话不存在") else send(ex, 200, json(answer))
    }

    private var chatVersion = list("chats").maxOfOrNull { it.num("version") } ?: 0L
    /** The next chat-list version, for a chat whose members another server file changes (ServiceDeskServer). */
    internal fun nextChatVersion() = ++chatVersion

    /** A new schedule event's id (the schedule's create and the calendar web app's new-event form). */
    internal fun newEventId() = "e-new-" + nextId++

    /** A new chat, stored in the state's chats with the next id and version and no message yet, for the server files that make chats. */
    internal fun newChat(type: Int, name: String, members: List<String>): JsonObject = JsonObject().apply {
        addProperty("id", (chats().maxOfOrNull { it.num("id") } ?: 0L) + 1)
        addProperty("type", type)
        addProperty("name", name)
        add("members", JsonArray().apply { members.forEach { add(it) } })
        addProperty("ctime", System.currentTimeMillis())
        addProperty("latestSeq", 0L)
        addProperty("version", ++chatVersion)
        add("reads", JsonObject())
        state.getAsJsonArray("chats").add(this)
    }

    private fun chats() = list("chats")
    private fun messagesOf(c: JsonObject) = list("messages").filter { it.str("chat_id") == c.str("id") }.sortedBy { it.num("seq") }

    private fun uidOf(account: String) = users().firstOrNull { it.str("account") == account }?.str("uid") ?: account

    /** A chat's ChatInfo (GetChatResponse.chat_info, which the kit's chat meta reads) from its RecentChat and the seed chat. */
    private fun chatInfo(r: JsonObject, c: JsonObject, u: JsonObject) = JsonObject().apply {
        addProperty("id", c.str("id")); addProperty("type", c.num("type")); addProperty("name", r.str("chat_name")); addProperty("ctime", c.num("ctime"))
        // the input panel's silencing: the user muted (GroupManageServer's forbidden), all silenced (disable_msg 2)
        add("chat_status", JsonObject().apply { addProperty("forbid", u.str("account") in strings(c.getAsJsonArray("forbidden"))); addProperty("disable_all_send_msg", c.getAsJsonObject("settings")?.get("disable_msg")?.asInt == 2) })
        r.get("chat_custom_data")?.let { add("custom_data", it) }
        if (c.num("type") == 2L) add("group_chat_info", JsonObject().apply {
            addProperty("member_count", c.getAsJsonArray("members").size()); c.get("owner")?.let { addProperty("owner", uidOf(it.asString)) }
            add("admins", JsonArray().apply { strings(c.getAsJsonArray("admins")).filter { it in strings(c.getAsJsonArray("members")) }.forEach { a -> uidOf(a).toLongOrNull()?.let { add(it) } } })
        })
        r.get("target_biz_uid")?.let { t -> add("p2p_chat_info", JsonObject().apply { add("target_biz_uid", t) }) }
    }

    /** A RecentChat as the user sees it: a single chat is named after the other member, unread counts others' messages. */
    private fun recentChat(c: JsonObject, u: JsonObject): JsonObject = JsonObject().apply {
        val me = u.str("account")
        val read = c.getAsJsonObject("reads")?.get(me)?.asLong ?: 0L
        val msgs = messagesOf(c)
        val other = c.getAsJsonArray("members").map { it.asString }.firstOrNull { it != me }
        addProperty("chat_id", c.str("id"))
        addProperty("chat_type", c.num("type"))
        addProperty("unread_count", msgs.count { it.num("seq") > read && it.str("sender") != u.str("uid") })
        addProperty("latest_seq", c.num("latestSeq"))
        addProperty("chat_name", if (c.num("type") == 1L && other != null) person(other).str("name") else c.str("name"))
        addProperty("latest_read_seq", read)
        if (c.num("type") == 1L && other != null) addProperty("target_biz_uid", uidOf(other))
        msgs.lastOrNull()?.let { add("latest_msg", CardActionServer.copyFor(state, it, me)); addProperty("msg_id", it.str("msg_id")) }
        addProperty("chat_ctime", c.num("ctime"))
        // always a JSON object ("{}" for none): the chat's input panel reads it as KIMChatCustomData
        addProperty("chat_custom_data", ServiceDeskServer.customData(state, c.str("id")) ?: c.get("customData")?.toString() ?: "{}")
        // the user's own properties of the chat (ChatSettings: 1 in a notice type means undisturbed; box_type_v2: the box it is folded into)
        c.getAsJsonObject("userSettings")?.getAsJsonObject(me)?.let { mine ->
            add("settings", JsonObject().apply {
                addProperty("msg_notice_type", mine.num("msg_notice_type"))
                addProperty("atall_notice_type", mine.num("atall_notice_type"))
                addProperty("stickied", mine.get("stickied")?.asBoolean ?: false)
                addProperty("unread_type", 0)
                addProperty("box_type_v2", mine.num("box_type_v2"))
            })
            if (mine.get("delete")?.asBoolean == true) addProperty("delete", true)
        }
    }

    /**
     * The invokes of the long connection the server serves: SetRecentChatProps sets the user's own property of a chat
     * it is in (the chat settings page's sticky, undisturb ...). Null: not served.
     */
    private fun invoke(account: String, method: String, args: ByteArray): ByteArray? = when (method) {
        "/kim.chat.recent.v3.RecentChatService/SetRecentChatProps" -> {
            val request = com.velberia.kim.proto.kim.chat.recent.v3.SetRecentChatPropsRequest.parseFrom(args)
            val c = chats().firstOrNull { it.num("id") == request.chatId && account in strings(it.getAsJsonArray("members")) }
                ?: throw IllegalStateException("UserNotInThisChat")
            if (!setChatProp(c, account, request.action)) throw IllegalStateException("InvalidArgument")
            com.velberia.kim.proto.kim.chat.recent.v3.SetRecentChatPropsResponse.getDefaultInstance().toByteArray()
        }
        else -> null
    }

    /**
     * Sets one of the user's own properties of a chat, as named by the chat actions: sticky/unsticky, undisturb (which
     * also clears the @all one)/disturb (both), atall_undisturb/atall_disturb, delete/recovery. False: not one of them.
     */
    private fun setChatProp(c: JsonObject, account: String, action: String): Boolean {
        val all = c.getAsJsonObject("userSettings") ?: JsonObject().also { c.add("userSettings", it) }
        val mine = all.getAsJsonObject(account) ?: JsonObject().also { all.add(account, it) }
        when (action) {
            "sticky", "unsticky" -> mine.addProperty("stickied", action == "sticky")
            "undisturb" -> { mine.addProperty("msg_notice_type", 1); mine.addProperty("atall_notice_type", 0) }
            "disturb" -> { mine.addProperty("msg_notice_type", 0); mine.addProperty("atall_notice_type", 0) }
            "atall_undisturb", "atall_disturb" -> mine.addProperty("atall_notice_type", if (action == "atall_undisturb") 1 else 0)
            "delete", "recovery" -> mine.addProperty("delete", action == "delete")
            else -> return false
        }
        c.addProperty("version", ++chatVersion)
        EventsServer.pushPersonal(this, state, account, c.num("id"), action) // kept for the delta sync too
        return true
    }

    /**
     * A page of a chat's messages: with order 1 the newest `count` before the cursor (next_seq/next_pos; 0 = the
     * newest), else the oldest `count` after it (up to max_pos). The next cursor is -1 at either end.
     */
    private fun messagePage(c: JsonObject, q: Map<String, String>, me: String = ""): JsonObject {
        // the cursor is a position (next_pos, up to max_pos) or a seq (next_seq)
        val key = if (q["next_pos"] != null) "pos" else "seq"
        val cursor = q["next_$key"]?.toLongOrNull() ?: 0L
        val max = q["max_pos"]?.toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val all = messagesOf(c)
        val page: List<JsonObject>
        val next: JsonObject?
        if (q["order"] == "1") {
            val before = all.filter { cursor <= 0 || it.num(key) < cursor }
            page = before.takeLast(count)
            next = if (before.size > count) page.first() else null
        } else {
            val after = all.filter { it.num(key) > cursor && it.num("pos") <= max }
            page = after.take(count)
            next = if (after.size > count) page.last() else null
        }
        return JsonObject().apply {
            val u = users().firstOrNull { it.str("account") == me }
            add("msgs", JsonArray().apply {
                page.forEach { m ->
                    val copy = CardActionServer.copyFor(state, m, me) // a member's own update_single card
                    // the reader's own messages carry their read state, as the push of a sent one does
                    add(if (u == null || m.str("sender") != u.str("uid")) copy else copy.deepCopy().apply { add("msg_status", readState(m, u)) })
                }
            })
            addProperty("next_seq", next?.num("seq") ?: -1L)
            addProperty("next_pos", next?.num("pos") ?: -1L)
            addProperty("fixed", false)
        }
    }

    /** Stores a sent message (CreateChatMsgRequest) as a ChatMsg with the next seq of its chat; answers CreateChatMsgResponse. */
    private fun createMessage(c: JsonObject, u: JsonObject, body: String): JsonObject {
        val request = CreateChatMsgRequest.newBuilder()
        JsonFormat.parser().ignoringUnknownFields().merge(body, request)
        val cid = request.cid
        messagesOf(c).firstOrNull { cid.isNotEmpty() && it.str("cid") == cid && it.str("sender") == u.str("uid") }?.let { return sent(it, u) }
        val msg = ChatMsg.newBuilder()
        // the request's payload fields have the same names and types in ChatMsg
        for ((field, value) in request.allFields) {
            val target = ChatMsg.getDescriptor().findFieldByName(field.name) ?: continue
            if (target.type == field.type && target.isRepeated == field.isRepeated &&
                (target.type != com.google.protobuf.Descriptors.FieldDescriptor.Type.MESSAGE || target.messageType == field.messageType)) {
                msg.setField(target, value)
            }
        }
        return sent(storeMessage(c, u, msg), u)
    }

    /**
     * Stores a message the user sends into a chat: the chat's next seq (its send time in nanoseconds, as the kit reads a
     * message's time from it), the chat's next pos, a new id, now, the user as sender; the chat's latest message and
     * read position move to it, and the chat's members (the sender's own connections too) get it over the long connection.
     */
    internal fun storeMessage(c: JsonObject, u: JsonObject, msg: ChatMsg.Builder): JsonObject {
        val seq = maxOf(c.num("latestSeq") + 1, System.currentTimeMillis() * 1_000_000)
        val pos = (messagesOf(c).maxOfOrNull { it.num("pos") } ?: 0L) + 1
        msg.setChatId(c.str("id").toLong()).setMsgId(nextMessageId++).setSeq(seq).setPos(pos)
            .setCtime(System.currentTimeMillis()).setSender(u.str("uid"))
        val stored = JsonParser.parseString(JsonFormat.printer().preservingProtoFieldNames().print(msg)).asJsonObject
        state.getAsJsonArray("messages").add(stored)
        c.addProperty("latestSeq", seq)
        (c.getAsJsonObject("reads") ?: JsonObject().also { c.add("reads", it) }).addProperty(u.str("account"), seq)
        c.addProperty("version", ++chatVersion)
        val push = msg.build()
        c.getAsJsonArray("members").map { it.asString }.forEach { member ->
            // the sender's copy carries its read state, as the answer to the send does
            val m = if (member != u.str("account")) push else push.toBuilder()
                .also { JsonFormat.parser().merge(JsonObject().apply { add("msg_status", readState(stored, u)) }.toString(), it) }.build()
            longConnection.push(member, 400, PushData.newBuilder().setData(m.toByteString()).build().toByteArray())
        }
        return stored.also { AiServer(this, state).asked(c, it) } // a question in an AI chat gets the robot's answer
    }

    /**
     * Forwards messages of a chat into the target chats as the user: one by one, a copy of each (its payload, the user
     * as sender), or merged, one chat record (kim-mergeforward) naming them with a preview line each. A target the user
     * is not in, or that does not exist, is a failure and gets nothing. Answers the stored copies and the failures.
     */
    private fun forwardMessages(from: JsonObject, msgs: List<JsonObject>, targets: List<String>, u: JsonObject,
                                merge: Boolean): Pair<List<JsonObject>, List<Pair<String, String>>> {
        val copies = ArrayList<JsonObject>()
        val failures = ArrayList<Pair<String, String>>()
        for (target in targets.distinct()) {
            val c = chats().firstOrNull { it.str("id") == target }
            if (c == null || u.str("account") !in strings(c.getAsJsonArray("members"))) {
                failures.add(target to "UserNotInThisChat")
                continue
            }
            if (!merge) {
                msgs.forEach { m ->
                    val copy = ChatMsg.newBuilder()
                    JsonFormat.parser().ignoringUnknownFields().merge(json(m), copy)
                    copy.clearCid().clearRecall().clearRecallInfo().clearIsReply().clearReplyMsg().clearMsgStatus().clearNotices()
                    copies.add(storeMessage(c, u, copy.setCid(UUID.randomUUID().toString())))
                }
            } else {
                val record = com.velberia.kim.proto.kim.msg.v3.MergeForwardMsg.newBuilder()
                    .setFromChatId(from.num("id")).setTitle((if (from.num("type") == 1L) "" else from.str("name")) + "聊天记录")
                    .setStartTime(msgs.first().num("ctime")).setEndTime(msgs.last().num("ctime"))
                msgs.forEach { m ->
                    record.addMsgIds(m.num("msg_id")).addMsgPreviews(com.velberia.kim.proto.kim.msg.v3.MsgPreview.newBuilder()
                        .setMsgId(m.num("msg_id")).setSender(m.str("sender")).setCtime(m.num("ctime"))
                        .setName(users().firstOrNull { it.str("uid") == m.str("sender") }?.str("name") ?: m.str("sender"))
                        .setContentPreviews(v1Msg(m).getAsJsonObject("content").str("text")))
                }
                copies.add(storeMessage(c, u, ChatMsg.newBuilder().setMsgType("kim-mergeforward").setMfMsg(record)
                    .setCid(UUID.randomUUID().toString())))
            }
        }
        return copies to failures
    }

    private var nextMessageId = System.currentTimeMillis()

    private fun sent(m: JsonObject, u: JsonObject): JsonObject = JsonObject().apply {
        for (k in listOf("chat_id", "msg_type", "msg_id", "seq", "pos", "cid", "ctime")) m.get(k)?.let { add(k, it) }
        add("msg_status", readState(m, u))
    }

    /** The read state (MsgStatus) of [u]'s own message [m], which the sender's message shows, counted as the read-members page counts it. */
    private fun readState(m: JsonObject, u: JsonObject): JsonObject {
        val read = ReadMembersServer(state).readMembers(m.str("chat_id"), m.str("msg_id"), u, emptyMap())
        return JsonObject().apply {
            add("total", read.get("total")); add("unread", read.get("unread")); addProperty("is_read", read.get("unread").asInt == 0)
        }
    }

    /**
     * Tells the senders of [msgs], members of the chat, their messages' read state on their long connections: a command
     * (402, a PushData holding a CmdMsg of target MESSAGE_READ with the CmdMessageStatus: total, unread and the readers'
     * uids), which the core's MessageReadStatusHandler merges into its copy (shown as "n人未读").
     */
    private fun pushReadState(c: JsonObject, msgs: List<JsonObject>) = msgs.forEach { m ->
        val sender = users().firstOrNull { it.str("uid") == m.str("sender") }?.takeIf { it.str("account") in strings(c.getAsJsonArray("members")) } ?: return@forEach
        val read = ReadMembersServer(state).readMembers(c.str("id"), m.str("msg_id"), sender, mapOf("type" to "read"))
        val status = com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus.newBuilder().setChatId(c.num("id")).setMsgId(m.num("msg_id"))
            .setMsgStatus(com.velberia.kim.proto.kim.msg.v3.MsgStatus.newBuilder().setTotal(read.get("total").asInt)
                .setUnread(read.get("unread").asInt).setIsRead(read.get("unread").asInt == 0))
            .setUtime(System.currentTimeMillis()).addAllUserIds(strings(read.getAsJsonArray("user_ids"))).build()
        pushCommand(listOf(sender.str("account")), com.velberia.kim.proto.kim.msg.v3.CmdTargetType.CMD_TARGET_TYPE_MESSAGE_READ, status)
    }

    /** Pushes a command of [target] holding [data] (402, a PushData holding the CmdMsg) to the [accounts]' long connections. */
    private fun pushCommand(accounts: List<String>, target: com.velberia.kim.proto.kim.msg.v3.CmdTargetType, data: com.google.protobuf.Message) {
        val cmd = com.velberia.kim.proto.kim.msg.v3.CmdMsg.newBuilder().setType(com.velberia.kim.proto.kim.msg.v3.CmdType.CMD_TYPE_USER_OPERATION)
            .setTarget(target).setData(com.google.protobuf.Any.pack(data)).build()
        accounts.forEach { longConnection.push(it, 402, PushData.newBuilder().setData(cmd.toByteString()).build().toByteArray()) }
    }

    // ---------------------------------------------------------------- the sdk modules on woa: urgent, favourites, sticks, bookmarks

    /** A refusal in the kits' error form {result, msg}; [data] goes beside them (the urgent page reads its details there). */
    private class WoaError(val status: Int, val result: String, message: String, val data: JsonObject? = null) : Exception(message)

    /**
     * The sdk modules' calls on woa, answered from the state: urgent notices of a message (made by its sender for other
     * members of its chat; a receiver sees one until it is read, handled or put off), the user's favourites (copies of
     * messages in the user's own favourites chat, newest first), the sticks of a chat (its messages pinned for all
     * members, each added or deleted stick pushed to them) and a chat's bookmarks; for the group pages a chat's settings
     * (name, silencing, switches), members added, removed by the owner or quitting, nicknames, and a chat's placards
     * (drafts its creator publishes). The header Virtual-Identity-Token names the identity acted for (empty: the user).
     */
    private fun kitApi(ex: HttpExchange, req: Req, p: List<String>, u: JsonObject) {
        val identity = ex.requestHeaders.getFirst("Virtual-Identity-Token").orEmpty().ifEmpty { u.str("uid") }
        val q = req.query
        fun body() = JsonParser.parseString(req.body.ifEmpty { "{}" }).asJsonObject
        val chatPath = p.size >= 4 && p.take(3) == listOf("api", "v1", "chats")
        val answer: JsonElement = try {
            when {
                p == listOf("api", "v1", "chats", "urgents", "configures") -> state.getAsJsonObject("urgentConfig")
                chatPath && p.size == 6 && p[4] == "urgent" && req.method == "POST" -> createUrgent(memberChat(p[3], u), p[5], u, body())
                chatPath && p.size == 6 && p[4] == "urgent" && req.method == "PUT" -> {
                    // read: the identity's notices of this message are done
                    val found = pendingUrgents(identity).filter { it.str("chat_id") == p[3] && it.str("msg_id") == p[5] }
                    if (found.isEmpty()) throw WoaError(404, "msgNotExists", "消息不存在")
                    found.forEach { it.getAsJsonArray("read").add(identity); writeUrgentExtra(urgentMessage(it)) }
                    okJson()
                }
                chatPath && p.size == 7 && p[4] == "urgent" && p[6] == "delay" && req.method == "POST" -> {
                    // put off: 0 ignores the notice, 1 brings it back in an hour, 2 at nine the next morning
                    val found = pendingUrgents(identity).filter { it.str("chat_id") == p[3] && it.str("msg_id") == p[5] }
                    if (found.isEmpty()) throw WoaError(404, "msgNotExists", "消息不存在")
                    val until = when (body().str("time")) {
                        "0" -> Long.MAX_VALUE
                        "1" -> System.currentTimeMillis() + 3_600_000L
                        "2" -> Calendar.getInstance().apply {
                            add(Calendar.DAY_OF_MONTH, 1)
                            set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                        }.timeInMillis
                        else -> throw WoaError(400, "InvalidArgument", "参数错误")
                    }
                    found.forEach { it.getAsJsonObject("delayed").addProperty(identity, until) }
                    okJson()
                }
                p == listOf("api", "v1", "urgent", "notices") -> JsonArray().apply {
                    pendingUrgents(identity).forEach { urgent ->
                        val c = chats().first { it.str("id") == urgent.str("chat_id") }
                        add(JsonObject().apply {
                            addProperty("chatid", c.num("id"))
                            addProperty("chat_type", c.num("type"))
                            add("msg", v1Msg(urgentMessage(urgent)))
                        })
                    }
                }
                p == listOf("api", "v2", "urgent", "event") -> {
                    // todo: the identity's open notices; done: the ones it handled
                    val list = when (q["status"] ?: "todo") {
                        "todo" -> pendingUrgents(identity)
                        else -> list("urgents").filter { it.getAsJsonObject("handled").has(identity) }
                    }
                    JsonObject().apply { add("popup_remind_list", JsonArray().apply { list.forEach { add(urgentEvent(it)) } }) }
                }
                p.size == 6 && p.take(4) == listOf("api", "v2", "urgent", "event") && p[5] == "actions" && req.method == "PUT" -> {
                    val urgent = list("urgents").firstOrNull { it.str("id") == p[4] && identity in strings(it.getAsJsonArray("receivers")) }
                        ?: throw WoaError(404, "NotFound", "加急不存在")
                    if (urgent.getAsJsonObject("handled").has(identity)) throw WoaError(400, "KimUrgentAlreadyHandled", "加急已处理")
                    val action = body()
                    urgent.getAsJsonObject("handled").add(identity, JsonObject().apply {
                        addProperty("action", action.str("action"))
                        addProperty("value", action.str("value"))
                        addProperty("time", System.currentTimeMillis())
                    })
                    pushUrgent("urgent_handled", urgent, listOf(identity))
                    writeUrgentExtra(urgentMessage(urgent))
                    okJson()
                }
                // the messages a chat's list fills in (MessageFilling), named by msg_ids: {chatid, id, content}, a customize message's content its JSON
                chatPath && p.size == 5 && p[4] == "messages" && q["msg_ids"] != null && req.method == "GET" -> okJson().apply {
                    add("msgs", JsonArray().apply {
                        chosenMessages(memberChat(p[3], u), q["msg_ids"]).forEach { m ->
                            add(v1Msg(m).apply {
                                m.getAsJsonObject("customize_msg")?.let { runCatching { JsonParser.parseString(it.str("content")) }.getOrNull() }
                                    ?.takeIf { it.isJsonObject }?.let { add("content", it) }
                            })
                        }
                    })
                }
                // the name, avatar and kind of each chat named (ChatInfos, which the kit's chat info manager keeps), the user's chats only
                p == listOf("api", "v2", "recent", "chats", "infos") -> okJson().apply {
                    add("chats", JsonArray().apply {
                        q["chat_ids"].orEmpty().split(',').map { memberChat(it.trim(), u) }.forEach { c ->
                            val r = recentChat(c, u)
                            val avatar = c.getAsJsonObject("avatar")?.str("avatar_normal")
                            val helpdesk = ServiceDeskServer.customData(state, c.str("id"))?.let { JsonParser.parseString(it).asJsonObject.getAsJsonObject("helpdesk") }
                            add(JsonObject().apply {
                                addProperty("chat_id", c.num("id"))
                                r.get("target_biz_uid")?.let { add("target_user_id", it) }
                                addProperty("target_user_name", r.str("chat_name"))
                                addProperty("is_helpdesk_chat", helpdesk != null)
                                addProperty("helpdesk_id", helpdesk?.num("helpdesk_id") ?: 0L)
                                // a group's own picture is a custom avatar, its list the addresses as JSON
                                add("avatar", JsonObject().apply {
                                    addProperty("type", if (avatar != null) "custom" else "default")
                                    addProperty("list", avatar?.let { JsonArray().apply { add(it) }.toString() } ?: "")
                                })
                            })
                        }
                    })
                }
                // favourites: the user's own favourites chat, its messages, copying into it and removing from it
                p == listOf("api", "v1", "chats", "0") && q["favorites"] == "true" ->
                    okJson().apply { addProperty("id", u.num("favoritesChat")) }
                p == listOf("api", "v1", "chats", "0", "messages") && q["to_favorites"] == "true" && req.method == "POST" -> {
                    val srcChat = q["src_chatid"]?.takeIf { it != "0" }?.let { memberChat(it, u) }
                    val src = srcChat?.let { c -> messagesOf(c).firstOrNull { it.str("msg_id") == q["src_msgid"] } }
                    val request = body()
                    val saved = addFavorite(u, request.get("type")?.asInt ?: 0, request.get("content") ?: JsonObject(),
                        src?.num("sender") ?: u.num("uid"), src)
                    JsonObject().apply {
                        addProperty("chatId", saved.num("chatid").toString())
                        addProperty("msgType", "kim-text")
                        addProperty("localId", saved.str("cid"))
                        addProperty("msgid", saved.num("id"))
                        addProperty("seq", saved.num("seq"))
                        addProperty("pos", saved.num("pos"))
                        addProperty("ctime", saved.num("ctime"))
                    }
                }
                p == listOf("api", "v1", "chats", "0", "messages") && q["from_favorites"] == "true" -> {
                    // newest first, count of them before the cursor (0: the newest); the next cursor is -1 at the end
                    val cursor = q["next_seq"]?.toLongOrNull() ?: 0L
                    val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                    val before = favoritesOf(u).sortedByDescending { it.num("seq") }.filter { cursor <= 0 || it.num("seq") < cursor }
                    val page = before.take(count)
                    JsonObject().apply {
                        add("msgs", JsonArray().apply { page.forEach { add(it.deepCopy().apply { remove("owner"); add("favorite", favoriteSrc(it)) }) } })
                        addProperty("next_seq", if (before.size > count) page.last().num("seq") else -1L)
                    }
                }
                p == listOf("api", "v2", "messages", "batch", "forward", "onebyone") && q["to_favorites"] == "true" -> {
                    val c = memberChat(q["from_chatid"].orEmpty(), u)
                    chosenMessages(c, q["msgids"]).forEach { addFavorite(u, 0, v1Msg(it).get("content"), it.num("sender"), it) }
                    okJson()
                }
                p == listOf("api", "v1", "messages", "batch", "forward", "merge") && q["to_favorites"] == "true" -> {
                    // one favourite holding the chosen messages as a chat record
                    val c = memberChat(q["from_chatid"].orEmpty(), u)
                    val msgs = chosenMessages(c, q["msgids"])
                    val record = JsonObject().apply {
                        addProperty("title", (if (c.num("type") == 1L) "" else c.str("name")) + "聊天记录")
                        addProperty("start_time", msgs.first().num("ctime"))
                        addProperty("end_time", msgs.last().num("ctime"))
                        add("msg_ids", JsonArray().apply { msgs.forEach { add(it.num("msg_id")) } })
                        add("msg_previews", JsonArray().apply {
                            msgs.forEach { m ->
                                add(JsonObject().apply {
                                    addProperty("id", m.num("msg_id"))
                                    addProperty("sender", m.num("sender"))
                                    addProperty("name", users().firstOrNull { it.str("uid") == m.str("sender") }?.str("name") ?: m.str("sender"))
                                    addProperty("ctime", m.num("ctime"))
                                    addProperty("content_previews", v1Msg(m).getAsJsonObject("content").str("text"))
                                })
                            }
                        })
                    }
                    addFavorite(u, 16, record, u.num("uid"), null)
                    okJson()
                }
                // forwarding to other chats (the share page's server path): copies stored in the target chats, a
                // user named by userids reached in the single chat with them; targets refused are listed under failed
                p == listOf("api", "v2", "messages", "batch", "forward", "onebyone") || p == listOf("api", "v1", "messages", "batch", "forward", "merge") ||
                    p == listOf("api", "v2", "messages", "batch", "forward", "merge", "onebyone") -> {
                    val c = memberChat(q["from_chatid"].orEmpty(), u)
                    val msgs = if (p.size == 7) {
                        // items of a merged message (from_msgid) of the chat, one by one
                        val record = messagesOf(c).firstOrNull { it.str("msg_id") == q["from_msgid"] }?.getAsJsonObject("mf_msg")
                            ?: throw WoaError(404, "msgNotExists", "消息不存在")
                        val wanted = q["msgids"].orEmpty().split(',').map { it.trim() }.filter { it in strings(record.getAsJsonArray("msg_ids")) }
                        list("messages").filter { it.str("chat_id") == record.str("from_chat_id") && it.str("msg_id") in wanted }
                            .sortedBy { it.num("seq") }.ifEmpty { throw WoaError(404, "msgNotExists", "消息不存在") }
                    } else chosenMessages(c, q["msgids"])
                    fun ids(s: String?) = s.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                    val single = ids(q["userids"]).map { uid ->
                        val other = users().firstOrNull { it.str("uid") == uid }?.str("account")
                        chats().firstOrNull { ch -> ch.num("type") == 1L && strings(ch.getAsJsonArray("members")).toSet() == setOf(u.str("account"), other) }
                            ?.str("id") ?: "-$uid"
                    }
                    val (copies, failures) = forwardMessages(c, msgs, ids(q["chatids"]) + single, u, p[5] == "merge" && p.size == 6)
                    JsonObject().apply {
                        add("msgs", JsonArray().apply { copies.forEach { add(v1Msg(it)) } })
                        add("failed", JsonObject().apply {
                            add("chats", JsonArray().apply {
                                failures.forEach { (chat, error) ->
                                    add(JsonObject().apply { addProperty("id", chat.removePrefix("-").toLongOrNull() ?: 0L); addProperty("msg", error) })
                                }
                            })
                        })
                    }
                }
                p == listOf("api", "v1", "favorites") && req.method == "DELETE" -> {
                    val ids = q["msgids"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                    val gone = favoritesOf(u).filter { it.str("id") in ids }
                    if (gone.isEmpty()) throw WoaError(404, "msgNotExists", "消息不存在")
                    gone.forEach { f ->
                        state.getAsJsonArray("favorites").remove(f)
                        // the owner's clients get it recalled in his favourites chat, as an open favourites list drops a row
                        longConnection.pushUpdate(listOf(u.str("account")), favoriteMsg(f).apply {
                            addProperty("recall", true)
                            add("recall_info", JsonObject().apply { addProperty("operator", u.str("uid")) })
                        })
                    }
                    okJson()
                }
                // bookmarks: a chat's bar of links, files and pages; the bar also counts the chat's sticks
                chatPath && p.size == 5 && p[4] == "bookmarks" && req.method == "GET" -> {
                    val c = memberChat(p[3], u)
                    JsonObject().apply {
                        add("list", JsonArray().apply { bookmarksOf(c).sortedBy { it.num("pos") }.forEach { add(it) } })
                        addProperty("docs_count", 0)
                        addProperty("apps_count", 0)
                        addProperty("favorites_count", sticksOf(c).size)
                        addProperty("next_offset", 0)
                    }
                }
                chatPath && p.size == 6 && p[4] == "bookmarks" && req.method == "GET" -> {
                    val mark = bookmarksOf(memberChat(p[3], u)).firstOrNull { it.str("id") == p[5] } ?: throw WoaError(404, "NotFound", "书签不存在")
                    okJson().apply { add("data", mark) }
                }
                chatPath && p.size == 5 && p[4] == "bookmarks" && req.method == "POST" -> {
                    val c = memberChat(p[3], u)
                    if (bookmarksOf(c).size >= state.get("bookmarkLimit").asInt) throw WoaError(400, "ErrBookmarkOutOffLen", "书签数量已达上限")
                    val mark = JsonObject().apply {
                        addProperty("id", nextMessageId++)
                        addProperty("chatid", c.num("id"))
                        addProperty("pos", (bookmarksOf(c).maxOfOrNull { it.num("pos") } ?: 0L) + 1)
                        addProperty("ctime", System.currentTimeMillis())
                    }
                    state.getAsJsonArray("bookmarks").add(mark)
                    setBookmark(mark, body(), u)
                    pushBookmark("add", c, mark)
                    okJson().apply { addProperty("id", mark.num("id")) }
                }
                chatPath && p.size == 6 && p[4] == "bookmarks" && req.method == "PUT" -> {
                    val c = memberChat(p[3], u)
                    val mark = bookmarksOf(c).firstOrNull { it.str("id") == p[5] } ?: throw WoaError(404, "NotFound", "书签不存在")
                    setBookmark(mark, body(), u)
                    pushBookmark("update", c, mark)
                    okJson()
                }
                chatPath && p.size == 6 && p[4] == "bookmarks" && req.method == "DELETE" -> {
                    val c = memberChat(p[3], u)
                    val mark = bookmarksOf(c).firstOrNull { it.str("id") == p[5] } ?: throw WoaError(404, "NotFound", "书签不存在")
                    state.getAsJsonArray("bookmarks").remove(mark)
                    pushBookmark("del", c, mark)
                    okJson()
                }
                // sticks: a chat's messages pinned for its members
                chatPath && p.size == 5 && p[4] == "favorites" && req.method == "GET" -> {
                    val c = memberChat(p[3], u)
                    val cursor = q["next_seq"]?.toLongOrNull() ?: 0L
                    val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 15
                    val all = sticksOf(c).let { if (q["order"] == "asc") it.sortedBy { s -> s.num("id") } else it.sortedByDescending { s -> s.num("id") } }
                    val after = all.filter { s -> cursor <= 0 || (if (q["order"] == "asc") s.num("id") > cursor else s.num("id") < cursor) }
                    val page = after.take(count)
                    JsonObject().apply {
                        add("favorites", JsonArray().apply { page.forEach { add(stickOf(c, it)) } })
                        addProperty("next_seq", if (after.size > count) page.last().num("id") else -1L)
                    }
                }
                chatPath && p.size == 6 && p[4] == "favorites" && req.method == "GET" -> {
                    val c = memberChat(p[3], u)
                    val s = sticksOf(c).firstOrNull { it.str("id") == p[5] } ?: throw WoaError(404, "NotFound", "置顶不存在")
                    stickOf(c, s)
                }
                chatPath && p.size == 5 && p[4] == "favorites" && req.method == "POST" -> {
                    val c = memberChat(p[3], u)
                    val request = body()
                    val m = messagesOf(c).firstOrNull { it.str("msg_id") == request.str("msgid") }
                        ?: throw WoaError(404, "msgNotExists", "消息不存在")
                    val fileId = request.get("fileid")?.asLong ?: 0L
                    // a message pinned twice stays one stick
                    val stick = sticksOf(c).firstOrNull { it.str("msg_id") == m.str("msg_id") && it.num("fileid") == fileId } ?: run {
                        if (sticksOf(c).size >= state.get("stickLimit").asInt) throw WoaError(400, "favoriteExceedLimit", "置顶数量已达上限")
                        JsonObject().also {
                            it.addProperty("id", nextMessageId++)
                            it.addProperty("chatid", c.num("id"))
                            it.addProperty("msg_id", m.num("msg_id"))
                            it.addProperty("fileid", fileId)
                            it.addProperty("operator", u.num("uid"))
                            it.addProperty("ctime", System.currentTimeMillis())
                            state.getAsJsonArray("sticks").add(it)
                            pushStickChange(c, "add", it)
                        }
                    }
                    okJson().apply { addProperty("id", stick.num("id")) }
                }
                chatPath && p.size == 6 && p[4] == "favorites" && req.method == "DELETE" -> {
                    val c = memberChat(p[3], u)
                    val s = sticksOf(c).firstOrNull { it.str("id") == p[5] } ?: throw WoaError(404, "NotFound", "置顶不存在")
                    state.getAsJsonArray("sticks").remove(s)
                    pushStickChange(c, "delete", s)
                    okJson()
                }
                // the object store's upload: a unit (ukey) the file is then PUT to on this server (objects/<ukey>)
                p == listOf("api", "v4", "mime", "upload", "apply") && req.method == "POST" -> {
                    val request = body()
                    val size = request.get("size")?.asLong ?: -1L
                    if (size < 0) throw WoaError(400, "InvalidArgument", "参数错误")
                    val ukey = UUID.randomUUID().toString().replace("-", "")
                    state.getAsJsonArray("uploads").add(JsonObject().apply {
                        addProperty("ukey", ukey)
                        addProperty("owner", u.str("account"))
                        addProperty("size", size)
                        addProperty("checksum", request.str("checksum"))
                        addProperty("stored", false)
                    })
                    JsonObject().apply {
                        add("units", JsonArray().apply {
                            add(JsonObject().apply {
                                addProperty("ukey", ukey)
                                add("upload_entry", JsonObject().apply {
                                    addProperty("url", url + "objects/" + ukey)
                                    addProperty("method", "put")
                                    add("headers", JsonObject())
                                })
                                add("storage", storageOf(ukey))
                            })
                        })
                    }
                }
                // a large file in parts: a unit with an upload id (a stored file of the same checksum and size is
                // answered by its ukey when distinct is 1), the parts' urls on this server, then the parts joined
                p == listOf("api", "v4", "mime", "uploadparts", "apply") && req.method == "POST" -> {
                    val request = body()
                    val size = request.get("size")?.asLong ?: -1L
                    if (size < 0) throw WoaError(400, "InvalidArgument", "参数错误")
                    val same = list("uploads").firstOrNull { req.query["distinct"] == "1" && request.str("checksum").isNotEmpty() &&
                        it.str("checksum") == request.str("checksum") && it.num("size") == size && it.get("stored").asBoolean }
                    val ukey = same?.str("ukey") ?: UUID.randomUUID().toString().replace("-", "")
                    val uploadId = UUID.randomUUID().toString()
                    if (same == null) state.getAsJsonArray("uploads").add(JsonObject().apply {
                        addProperty("ukey", ukey)
                        addProperty("owner", u.str("account"))
                        addProperty("size", size)
                        addProperty("checksum", request.str("checksum"))
                        addProperty("stored", false)
                        addProperty("uploadId", uploadId)
                        add("parts", JsonObject())
                    })
                    JsonObject().apply {
                        add("units", JsonArray().apply {
                            add(JsonObject().apply {
                                addProperty("ukey", ukey)
                                if (same == null) add("upload_entry", JsonObject().apply {
                                    addProperty("url", url + "objects/" + ukey)
                                    addProperty("method", "put")
                                    add("headers", JsonObject())
                                    add("ext", JsonObject().apply { addProperty("upload_id", uploadId) })
                                })
                                add("storage", storageOf(ukey))
                            })
                        })
                    }
                }
                p == listOf("api", "v4", "mime", "parts", "upload") && req.method == "POST" -> {
                    val request = body()
                    val unit = partsUnit(request.str("key"), request.str("uploadId"), u)
                    JsonObject().apply {
                        add("tokens", JsonArray().apply {
                            request.getAsJsonArray("parts")?.map { it.asJsonObject.num("number") }?.forEach { n ->
                                add(JsonObject().apply {
                                    addProperty("url", url + "objects/" + unit.str("ukey") + "/parts/" + n)
                                    add("headers", JsonObject())
                                    addProperty("number", n)
                                })
                            }
                        })
                    }
                }
                p == listOf("api", "v4", "mime", "uploadparts") && req.method == "PUT" -> {
                    val request = body()
                    val unit = partsUnit(request.str("key"), request.str("uploadId"), u)
                    val parts = unit.getAsJsonObject("parts").entrySet().sortedBy { it.key.toInt() }.map { it.value.asJsonObject }
                    val etags = request.getAsJsonArray("etags")?.map { it.asString }.orEmpty()
                    if (parts.isEmpty() || parts.map { it.str("etag") } != etags) throw WoaError(400, "InvalidArgument", "分片不符")
                    val bytes = parts.map { java.util.Base64.getDecoder().decode(it.str("data")) }.fold(ByteArray(0)) { a, b -> a + b }
                    if (bytes.size.toLong() != unit.num("size")) throw WoaError(400, "InvalidArgument", "大小不符")
                    unit.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes))
                    unit.addProperty("type", "application/octet-stream")
                    unit.addProperty("stored", true)
                    unit.remove("parts")
                    JsonObject().apply {
                        addProperty("etag", md5(bytes))
                        addProperty("key", unit.str("ukey"))
                        addProperty("store_info", "local")
                        addProperty("ukey", unit.str("ukey"))
                    }
                }
                // the commit that follows a unit's upload (its storage): the user's stored unit is committed
                p == listOf("api", "v2", "mime", "commit") && req.method == "POST" -> {
                    val request = body()
                    val unit = list("uploads").firstOrNull { it.str("ukey") == request.str("key") && it.str("owner") == u.str("account") }
                        ?: throw WoaError(404, "FileNotExist", "文件不存在")
                    if (!unit.get("stored").asBoolean) throw WoaError(400, "FileNotExist", "文件不存在")
                    unit.addProperty("committed", true)
                    okJson()
                }
                // a stored file's download url (ResUrlService: a chat's voice, picture or file by its store key); a chat's
                // file is read by its members only
                p == listOf("api", "v4", "mime", "download") && req.method == "GET" -> {
                    q["chat_id"]?.takeIf { it.isNotEmpty() }?.let { memberChat(it, u) }
                    val unit = list("uploads").firstOrNull { it.str("ukey") == q["key"] && it.get("stored").asBoolean }
                        ?: throw WoaError(404, "FileNotExist", "文件不存在")
                    JsonObject().apply { addProperty("url", url + "objects/" + unit.str("ukey")) }
                }
                // a group's avatar: a picture the user uploaded becomes the chat's avatar (a member sets it)
                chatPath && p.size == 5 && p[4] == "avatars" && req.method == "POST" -> {
                    val c = chats().firstOrNull { it.str("id") == p[3] } ?: throw WoaError(404, "chatNotExists", "会话不存在")
                    if (u.str("account") !in strings(c.getAsJsonArray("members"))) throw WoaError(403, "permissionDenied", "没有权限")
                    val ukey = body().str("avatar")
                    list("uploads").firstOrNull { it.str("ukey") == ukey && it.str("owner") == u.str("account") && it.get("stored").asBoolean }
                        ?: throw WoaError(400, "InvalidArgument", "头像不存在")
                    val avatar = JsonObject().apply {
                        addProperty("ukey", ukey)
                        addProperty("avatar_small", url + "objects/" + ukey)
                        addProperty("avatar_normal", url + "objects/" + ukey)
                    }
                    c.add("avatar", avatar)
                    c.addProperty("version", ++chatVersion)
                    JsonObject().apply {
                        addProperty("avatar_small", avatar.str("avatar_small"))
                        addProperty("avatar_normal", avatar.str("avatar_normal"))
                    }
                }
                // the group pages: a chat's settings, its members joining and leaving, nicknames and placards
                chatPath && p.size == 4 && req.method == "GET" -> {
                    val c = memberChat(p[3], u)
                    JsonObject().apply {
                        addProperty("id", c.num("id"))
                        addProperty("name", c.str("name"))
                        addProperty("type", c.num("type"))
                        addProperty("owner", uidOf(c.str("owner")))
                        addProperty("member_count", strings(c.getAsJsonArray("members")).size)
                        add("settings", settingsOf(c).deepCopy())
                    }
                }
                chatPath && p.size == 4 && req.method == "PUT" -> {
                    val c = memberChat(p[3], u)
                    val request = body()
                    request.str("name").takeIf { request.has("name") && !request.get("name").isJsonNull }?.let { name ->
                        if (name.isBlank()) throw WoaError(400, "InvalidArgument", "群名称不能为空")
                        c.addProperty("name", name)
                    }
                    // the user's own properties (sticky, undisturb ...) or the chat's settings
                    request.str("setting").takeIf { it.isNotEmpty() }?.let { if (!setChatProp(c, u.str("account"), it)) { setSetting(c, it); GroupManageServer(this, state).settingChanged(c, it) } }
                    c.addProperty("version", ++chatVersion)
                    okJson()
                }
                chatPath && p.size == 5 && p[4] == "members" && req.method == "POST" -> {
                    val c = memberChat(p[3], u)
                    val members = c.getAsJsonArray("members")
                    val wanted = body().getAsJsonArray("mids")?.map { it.asLong }.orEmpty()
                    val known = wanted.mapNotNull { id -> users().firstOrNull { it.num("uid") == id } }
                    val joining = known.filter { it.str("account") !in strings(members) }
                    if (wanted.isEmpty() || (known.isNotEmpty() && joining.isEmpty())) throw WoaError(400, "chatMemberExists", "成员已在群中")
                    joining.forEach { members.add(it.str("account")) }
                    if (joining.isNotEmpty()) c.addProperty("version", ++chatVersion)
                    JsonObject().apply {
                        addProperty("application_sent", false)
                        add("failures", JsonArray().apply { wanted.filter { id -> known.none { it.num("uid") == id } }.forEach { add(it) } })
                    }
                }
                chatPath && p.size == 6 && p[4] == "members" && req.method == "DELETE" -> {
                    // self: the user quits (a leaving owner hands the chat to the next member); a uid: the owner removes it
                    val c = memberChat(p[3], u)
                    val members = c.getAsJsonArray("members")
                    val leaving = if (p[5] == "self") u.str("account") else {
                        if (c.str("owner") != u.str("account")) throw WoaError(403, "permissionDenied", "没有权限")
                        users().firstOrNull { it.str("uid") == p[5] }?.str("account")?.takeIf { it in strings(members) && it != u.str("account") }
                            ?: throw WoaError(400, "UserNotInThisChat", "用户不在会话中")
                    }
                    members.remove(JsonPrimitive(leaving))
                    if (c.str("owner") == leaving) {
                        val next = strings(members).firstOrNull()
                        if (next == null) c.remove("owner") else c.addProperty("owner", next)
                    }
                    c.addProperty("version", ++chatVersion)
                    okJson()
                }
                p == listOf("api", "v1", "users", "nickname") && req.method == "PUT" -> {
                    // 1: the user's remark for another user (key: its uid); 2: the user's nickname in a chat (key: the chat); 3: the user's own
                    body().getAsJsonArray("nickname")?.map { it.asJsonObject }.orEmpty().ifEmpty { throw WoaError(400, "InvalidArgument", "参数错误") }.forEach { n ->
                        val value = n.str("value").trim()
                        when (n.num("type")) {
                            1L -> {
                                (u.getAsJsonObject("remarks") ?: JsonObject().also { u.add("remarks", it) }).addProperty(n.str("key"), value)
                                EventsServer.pushKitPersonal(this, state, u.str("account"), com.velberia.kim.kit.proto.event.v3.OpType.OP_TYPE_USER_MARK_CHANGE_VALUE,
                                    com.velberia.kim.proto.event.v3.EventUserMarkChange.newBuilder().setUserId(n.num("key")).setName(value).setUtime(System.currentTimeMillis()).build())
                            }
                            2L -> memberChat(n.str("key"), u).let { c ->
                                // kept as the member's custom data, which the members call answers
                                val nick = JsonObject().apply { addProperty("nickname", value); addProperty("utime", System.currentTimeMillis()) }
                                val customData = JsonObject().apply { add("nick_name", nick) }.toString()
                                (c.getAsJsonObject("nicknames") ?: JsonObject().also { c.add("nicknames", it) }).addProperty(u.str("account"), customData)
                                GroupManageServer(this, state).nicknameChanged(c, u.str("uid"), customData, value, nick.num("utime"))
                            }
                            3L -> u.addProperty("nickname", value)
                            else -> throw WoaError(400, "InvalidArgument", "参数错误")
                        }
                    }
                    okJson()
                }
                // a group's robots: the company's robots (robots), those added to the chat (chatRobots) or not yet, by type,
                // in pages by robot id; the chat's members add one of the company's robots or remove an added one
                p.size == 5 && p.take(3) == listOf("api", "v2", "chats") && p[4] == "robots" && req.method == "GET" -> {
                    val c = memberChat(p[3], u)
                    val added = list("chatRobots").filter { it.str("chatid") == c.str("id") }
                    val types = q["types"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                    val desc = q["order"] == "desc"
                    val cursor = q["next_seq"]?.toLongOrNull() ?: 0L
                    val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                    val after = list("robots").filter { r ->
                        (types.isEmpty() || r.str("type") in types) && (q["status"] != "unadded" || !r.has("chatid")) &&
                            added.any { it.str("robotid") == r.str("robotid") } == (q["status"] != "unadded")
                    }.sortedBy { it.num("robotid") }.let { if (desc) it.reversed() else it }
                        .filter { cursor <= 0 || (if (desc) it.num("robotid") < cursor else it.num("robotid") > cursor) }
                    val page = after.take(count)
                    okJson().apply {
                        add("robots", JsonArray().apply {
                            page.forEach { r ->
                                add(r.deepCopy().apply {
                                    addProperty("chatid", c.num("id"))
                                    addProperty("added", added.any { it.str("robotid") == r.str("robotid") })
                                    addProperty("seq", r.num("robotid"))
                                })
                            }
                        })
                        addProperty("next_seq", if (after.size > count) page.last().num("robotid") else -1L)
                    }
                }
                chatPath && p.size == 5 && p[4] == "robots" && req.method == "POST" -> {
                    val c = memberChat(p[3], u)
                    if (!body().has("robotid") && body().has("type") && body().num("type") == 0L) return WebhookRobotServer(this, state).add(ex, c, u, body()) // a webhook robot made in the chat
                    if (!body().has("robotid")) return DutyRobotServer(state).add(ex, c, u, body()) // a duty robot made in the chat
                    val robot = list("robots").firstOrNull { it.str("robotid") == body().str("robotid") }
                        ?: throw WoaError(400, "InvalidArgument", "机器人不存在")
                    if (list("chatRobots").any { it.str("chatid") == c.str("id") && it.str("robotid") == robot.str("robotid") }) {
                        throw WoaError(400, "robotAlreadyAdded", "机器人已添加")
                    }
                    state.getAsJsonArray("chatRobots").add(JsonObject().apply {
                        addProperty("chatid", c.num("id"))
                        addProperty("robotid", robot.num("robotid"))
                        addProperty("operator", u.num("uid"))
                        addProperty("ctime", System.currentTimeMillis())
                    })
                    okJson().apply {
                        addProperty("robotid", robot.num("robotid"))
                        addProperty("robot_corpid", company().num("id"))
                    }
                }
                chatPath && p.size == 6 && p[4] == "robots" && req.method == "DELETE" -> {
                    val c = memberChat(p[3], u)
                    val record = list("chatRobots").firstOrNull { it.str("chatid") == c.str("id") && it.str("robotid") == p[5] }
                        ?: throw WoaError(404, "NotFound", "机器人不在群中")
                    state.getAsJsonArray("chatRobots").remove(record)
                    okJson()
                }
                // a group's share link and QR code: the user's invitation, kept for 7 days (the same one until then)
                p == listOf("api", "v1", "share", "chats") && req.method == "POST" -> {
                    val c = memberChat(q["chatid"].orEmpty(), u)
                    val now = System.currentTimeMillis()
                    val share = list("shares").firstOrNull { it.str("chatid") == c.str("id") && it.num("inviter") == u.num("uid") && it.num("expire_at") > now }
                        ?: JsonObject().apply {
                            addProperty("token", UUID.randomUUID().toString().replace("-", ""))
                            addProperty("chatid", c.num("id"))
                            addProperty("inviter", u.num("uid"))
                            addProperty("ctime", now)
                            addProperty("expire_at", now + 7 * 24 * 3_600_000L)
                            state.getAsJsonArray("shares").add(this)
                        }
                    JsonObject().apply {
                        add("chat_info", JsonObject().apply {
                            addProperty("id", c.num("id"))
                            addProperty("type", c.num("type"))
                            addProperty("name", c.str("name"))
                            add("avatar", JsonObject().apply { addProperty("type", "default"); add("list", JsonArray()) })
                        })
                        addProperty("inviter_name", u.str("name"))
                        addProperty("token", share.str("token"))
                        addProperty("domain", woaServer)
                        addProperty("ctime", share.num("ctime"))
                        addProperty("expire_at", share.num("expire_at"))
                        addProperty("share_link", "$woaServer/woa/share/chats/${share.str("token")}")
                    }
                }
                // attendance reports: the company's setting with the user's signing token, and the reports signed with it
                p == listOf("api", "v1", "attendance", "reports", "setting") -> JsonObject().apply {
                    val setting = state.getAsJsonObject("attendance")
                    val key = attendanceKey(u)
                    add("data", JsonObject().apply {
                        addProperty("switch", setting.get("switch")?.asBoolean ?: false)
                        addProperty("token", attendanceToken(key))
                        addProperty("token_version", key.str("version"))
                        addProperty("token_expires", key.num("expires"))
                        addProperty("interval_time", setting.num("interval"))
                    })
                }
                p == listOf("api", "v1", "attendance", "reports") && req.method == "POST" -> {
                    // Authorization WPS-2:<access id>:sha1(secret, Content-MD5, Content-Type, Date), the body's MD5 as sent
                    val key = attendanceKey(u)
                    val (scheme, accessId, signature) = ex.requestHeaders.getFirst("Authorization").orEmpty().split(':').let {
                        Triple(it.getOrNull(0), it.getOrNull(1), it.getOrNull(2))
                    }
                    val md5 = ex.requestHeaders.getFirst("Content-MD5").orEmpty()
                    val type = ex.requestHeaders.getFirst("Content-Type").orEmpty().substringBefore(';').trim()
                    val date = ex.requestHeaders.getFirst("Date").orEmpty()
                    fun hex(algorithm: String, text: String) = java.security.MessageDigest.getInstance(algorithm)
                        .digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
                    if (scheme != "WPS-2" || accessId != key.str("access_id") || key.num("expires") * 1000 < System.currentTimeMillis() ||
                        md5 != hex("MD5", req.body) || signature != hex("SHA-1", key.str("secret_key") + md5 + type + date)) {
                        throw WoaError(403, "InvalidSignature", "签名校验失败")
                    }
                    if (state.getAsJsonObject("attendance").get("switch")?.asBoolean != true) throw WoaError(403, "AttendanceDisabled", "未开启考勤")
                    state.getAsJsonArray("attendanceReports").add(body().apply {
                        addProperty("account", u.str("account"))
                        addProperty("time", System.currentTimeMillis())
                    })
                    okJson()
                }
                // the pickers' recent chats (the share page's list): the user's chats of a type (0: all, 1: single, 2: group),
                // with has_stickied the stickied ones on top of the others (the first page), newest first in pages before
                // max_seq (the chat's version); next_seq -1 at the end, and the next pages hold no stickied ones
                p == listOf("api", "v2", "recent", "contacts") -> {
                    val type = q["chat_type"]?.toLongOrNull() ?: 0L
                    val withStickied = q["has_stickied"] == "true"
                    val before = q["max_seq"]?.toLongOrNull() ?: 0L
                    val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                    val me = u.str("account")
                    fun stickied(c: JsonObject) = c.getAsJsonObject("userSettings")?.getAsJsonObject(me)?.get("stickied")?.asBoolean ?: false
                    val found = chats().filter { c ->
                        me in strings(c.getAsJsonArray("members")) && (type == 0L || c.num("type") == type) && (withStickied || !stickied(c))
                    }.sortedWith(compareByDescending<JsonObject> { stickied(it) }.thenByDescending { it.num("version") })
                        .filter { before <= 0 || it.num("version") < before }
                    val page = found.take(count)
                    JsonObject().apply {
                        add("contacts", JsonArray().apply {
                            page.forEach { c ->
                                val other = strings(c.getAsJsonArray("members")).firstOrNull { it != me }?.takeIf { c.num("type") == 1L }
                                add(JsonObject().apply {
                                    addProperty("id", if (other != null) uidOf(other).toLongOrNull() ?: 0L else c.num("id"))
                                    addProperty("chatid", c.num("id"))
                                    addProperty("name", if (other != null) person(other).str("name") else c.str("name"))
                                    addProperty("chat_type", c.num("type"))
                                    addProperty("corpid", company().num("id"))
                                    addProperty("status", "active")
                                    addProperty("stickied", stickied(c))
                                    addProperty("ctime", c.num("ctime"))
                                    addProperty("mtime", messagesOf(c).lastOrNull()?.num("ctime") ?: c.num("ctime"))
                                    if (other != null && q["with_dept"] == "true") addProperty("dept", state.getAsJsonObject("department").str("name"))
                                })
                            }
                        })
                        addProperty("next_seq", if (found.size > count) page.last().num("version") else -1L)
                        addProperty("has_stickied", false)
                    }
                }
                // the person card and contact pickers: users of the company as the user sees them (with the user's remark)
                p == listOf("api", "v2", "contacts") -> JsonObject().apply {
                    val wanted = q["userids"].orEmpty().split(',').map { it.trim() }
                    add("users", JsonArray().apply { users().filter { it.str("uid") in wanted }.forEach { add(contactOf(it, u)) } })
                }
                // online states (OnlineLabel): mobile online while the user holds the long connection, else offline
                p == listOf("api", "v1", "online_status") -> JsonArray().apply {
                    val wanted = q["userids"].orEmpty().split(',').map { it.trim() }
                    users().filter { it.str("uid") in wanted }.forEach { other ->
                        add(JsonObject().apply {
                            addProperty("user_id", other.num("uid"))
                            add("online_status_fallback", JsonObject().apply {
                                addProperty("status", if (other.str("account") in longConnection.online()) 2 else 0)
                                addProperty("fallback", 0)
                            })
                        })
                    }
                }
                (p.size == 5 && p.take(4) == listOf("api", "v2", "users", "summary")) ||
                    (p.size == 5 && p.take(3) == listOf("api", "v1", "contacts") && p[4] == "summary") -> {
                    val id = if (p[2] == "users") p[4] else p[3]
                    users().firstOrNull { it.str("uid") == id }?.let { contactOf(it, u) } ?: throw WoaError(404, "userNotExists", "用户不存在")
                }
                // placards: a chat's notices, drafts (state 0) seen by their creator until published (state 1)
                chatPath && p.size == 5 && p[4] == "placards" && req.method == "GET" -> {
                    val c = memberChat(p[3], u)
                    val start = q["start_id"]?.toLongOrNull() ?: 0L
                    val count = q["count"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                    val after = placardsOf(c).filter { it.num("state") == 1L || it.num("creator") == u.num("uid") }
                        .sortedByDescending { it.num("id") }.filter { start <= 0 || it.num("id") < start }
                    val page = after.take(count)
                    JsonObject().apply {
                        add("placards", JsonArray().apply { page.forEach { add(placardOf(c, it, u)) } })
                        addProperty("next_id", if (after.size > count) page.last().num("id") else 0L)
                    }
                }
                chatPath && p.size == 5 && p[4] == "placards" && req.method == "POST" -> {
                    val c = memberChat(p[3], u)
                    val id = nextMessageId++
                    val placard = JsonObject().apply {
                        addProperty("id", id)
                        addProperty("chatid", c.num("id"))
                        addProperty("creator", u.num("uid"))
                        addProperty("ctime", System.currentTimeMillis())
                        addProperty("top_setter", 0L)
                        addProperty("name_changed", false)
                        addProperty("state", 0)
                        addProperty("name", "群公告")
                        add("file", JsonObject().apply {
                            addProperty("fileid", id)
                            addProperty("groupid", c.num("id"))
                            addProperty("link", woaServer + "/placards/" + id)
                        })
                    }
                    state.getAsJsonArray("placards").add(placard)
                    placardOf(c, placard, u)
                }
                chatPath && p.size == 6 && p[4] == "placards" && req.method == "GET" -> {
                    val c = memberChat(p[3], u)
                    placardOf(c, visiblePlacard(c, p[5], u), u)
                }
                chatPath && p.size == 6 && p[4] == "placards" && req.method == "POST" -> {
                    val c = memberChat(p[3], u)
                    val placard = visiblePlacard(c, p[5], u)
                    if (placard.num("creator") != u.num("uid")) throw WoaError(403, "permissionDenied", "没有权限")
                    if (placard.num("state") != 1L && body().get("publish")?.asBoolean == true) KitPagesServer(state).published(this, c, u, placard) // its notice message
                    placard.addProperty("state", if (body().get("publish")?.asBoolean == true) 1 else 0)
                    okJson()
                }
                else -> throw WoaError(404, "NotFound", "数据不存在")
            }
        } catch (e: WoaError) {
            return send(ex, e.status, json(JsonObject().apply {
                addProperty("result", e.result)
                addProperty("msg", e.message)
                e.data?.let { add("data", it) }
            }))
        }
        send(ex, 200, json(answer))
    }

    /**
     * The object store behind the upload units: PUT objects/<ukey> keeps the bytes of a unit applied for (of the size it
     * was applied with), GET gives them back. uploads: {ukey, owner, size, checksum, stored, type, data (Base64)}
     */
    private fun objectStore(ex: HttpExchange, ukey: String) {
        // a part of a unit uploaded in parts (objects/<ukey>/parts/<number>): kept until the parts are joined
        if (ukey.contains("/parts/") && ex.requestMethod == "PUT") {
            val unit = list("uploads").firstOrNull { it.str("ukey") == ukey.substringBefore('/') && it.has("parts") }
                ?: return send(ex, 404, "")
            val bytes = ex.requestBody.readBytes()
            val etag = md5(bytes)
            unit.getAsJsonObject("parts").add(ukey.substringAfterLast('/'), JsonObject().apply {
                addProperty("etag", etag)
                addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes))
            })
            ex.responseHeaders.add("ETag", "\"$etag\"")
            return send(ex, 200, "")
        }
        val unit = list("uploads").firstOrNull { it.str("ukey") == ukey } ?: return send(ex, 404, "")
        when (ex.requestMethod) {
            "PUT" -> {
                val bytes = ex.requestBody.readBytes()
                if (bytes.size.toLong() != unit.num("size")) return send(ex, 400, json(JsonObject().apply { addProperty("result", "SizeMismatch") }))
                unit.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes))
                unit.addProperty("type", ex.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream")
                unit.addProperty("stored", true)
                send(ex, 200, "")
            }
            "GET" -> {
                if (!unit.get("stored").asBoolean) return send(ex, 404, "")
                val bytes = java.util.Base64.getDecoder().decode(unit.str("data"))
                ex.responseHeaders.add("Content-Type", unit.str("type"))
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            else -> send(ex, 405, "")
        }
    }

    private fun okJson() = JsonObject().apply { addProperty("result", "ok") }

    /** The user's unit being uploaded in parts under the upload id. */
    private fun partsUnit(ukey: String, uploadId: String, u: JsonObject) = list("uploads").firstOrNull {
        it.str("ukey") == ukey && it.str("uploadId") == uploadId && it.str("owner") == u.str("account") && it.has("parts")
    } ?: throw WoaError(404, "FileNotExist", "文件不存在")

    private fun md5(bytes: ByteArray) =
        java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Where a unit lives in the object store (the uploader's Storage): this server's store, keyed by the ukey. */
    private fun storageOf(ukey: String) = JsonObject().apply {
        addProperty("sid", ukey)
        addProperty("store", "local")
        addProperty("bucket", "objects")
        addProperty("key", ukey)
    }

    private fun strings(a: JsonArray?): List<String> = a?.map { it.asString }.orEmpty()

    /** A chat the user is a member of. */
    private fun memberChat(id: String, u: JsonObject): JsonObject {
        val c = chats().firstOrNull { it.str("id") == id } ?: throw WoaError(404, "chatNotExists", "会话不存在")
        if (u.str("account") !in strings(c.getAsJsonArray("members"))) throw WoaError(403, "UserNotInThisChat", "用户不在会话中")
        return c
    }

    /** The messages of a chat named by a comma-separated list of ids, in the chat's order; none found is refused. */
    private fun chosenMessages(c: JsonObject, ids: String?): List<JsonObject> {
        val wanted = ids.orEmpty().split(',').map { it.trim() }
        return messagesOf(c).filter { it.str("msg_id") in wanted }.ifEmpty { throw WoaError(404, "msgNotExists", "消息不存在") }
    }

    /** A stored message (ChatMsg JSON) in the older form the sdk modules read: a text's content is {text, type}. */
    private fun v1Msg(m: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", m.num("msg_id"))
        addProperty("seq", m.num("seq"))
        addProperty("pos", m.num("pos"))
        addProperty("sender", m.num("sender"))
        addProperty("ctime", m.num("ctime"))
        addProperty("chatid", m.num("chat_id"))
        addProperty("cid", m.str("cid"))
        addProperty("type", 0)
        add("content", JsonObject().apply {
            addProperty("text", m.getAsJsonObject("text_msg")?.str("text") ?: "[${m.str("msg_type")}]")
            addProperty("type", "plainText")
        })
    }

    // urgent notices: {id, chat_id, msg_id, sender, receivers, remind_type, ctime, read [], handled {}, delayed {}}

    private fun createUrgent(c: JsonObject, msgId: String, u: JsonObject, body: JsonObject): JsonObject {
        val m = messagesOf(c).firstOrNull { it.str("msg_id") == msgId } ?: throw WoaError(404, "msgNotExists", "消息不存在")
        if (m.str("sender") != u.str("uid")) throw WoaError(403, "permissionDenied", "只能加急自己发送的消息")
        val type = body.str("remind_type").ifEmpty { "popup" }
        val config = state.getAsJsonObject("urgentConfig")
        if ((type == "phone" && config.get("support_phone")?.asBoolean != true) || (type == "sms" && config.get("support_sms")?.asBoolean != true)) {
            throw WoaError(403, "ErrUrgentCompQuotaLimitNoBuyFromPublic", "企业未开通该加急方式")
        }
        val wanted = (strings(body.getAsJsonArray("receivers")) + strings(body.getAsJsonArray("only_popup_receivers"))).distinct()
        val members = strings(c.getAsJsonArray("members")).map { uidOf(it) }
        fun refuse(result: String, which: List<String>, count: String, uids: String, names: String): Nothing =
            throw WoaError(400, result, "加急失败", JsonObject().apply {
                addProperty(count, which.size.toString())
                addProperty(uids, which.joinToString(","))
                addProperty(names, which.joinToString(",") { id -> users().firstOrNull { it.str("uid") == id }?.str("name") ?: id })
            })
        val unable = wanted.filter { it !in members || it == u.str("uid") }
        if (wanted.isEmpty() || unable.isNotEmpty()) refuse("ErrUrgentReceiverUnable", unable, "unable_count", "unable_uids", "unable_names")
        if (type != "popup") {
            val noPhone = wanted.filter { id -> users().firstOrNull { it.str("uid") == id }?.str("cellphone").isNullOrEmpty() }
            if (noPhone.isNotEmpty()) refuse("ErrUrgentReceiverNoPhone", noPhone, "nophone_count", "nophone_uids", "nophone_names")
        }
        val urgent = JsonObject().apply {
            addProperty("id", nextMessageId++)
            addProperty("chat_id", c.num("id"))
            addProperty("msg_id", m.num("msg_id"))
            addProperty("sender", u.str("uid"))
            add("receivers", JsonArray().apply { wanted.forEach { add(it) } })
            addProperty("remind_type", type)
            addProperty("name", body.str("name"))
            addProperty("ctime", System.currentTimeMillis())
            add("read", JsonArray())
            add("handled", JsonObject())
            add("delayed", JsonObject())
        }
        state.getAsJsonArray("urgents").add(urgent)
        pushUrgent("urgent_create", urgent, wanted)
        writeUrgentExtra(m)
        return okJson()
    }

    /**
     * Tells the receivers [uids] on their long connections that [urgent] was made or handled, as their urgent float
     * listens for it: a transparent message {"type":1,"corpid":..,"target":[target],"data":UrgentEvent}.
     */
    private fun pushUrgent(target: String, urgent: JsonObject, uids: List<String>) {
        val cmd = JsonObject().apply {
            addProperty("type", 1)
            addProperty("corpid", company().num("id"))
            addProperty("target", target)
            add("data", urgentEvent(urgent))
        }.toString()
        val push = PushData.newBuilder().setData(com.google.protobuf.ByteString.copyFromUtf8(cmd)).build().toByteArray()
        uids.forEach { id -> users().firstOrNull { it.str("uid") == id }?.let { longConnection.push(it.str("account"), 500, push) } }
    }

    /**
     * Tells the members of chat [c] on their long connections that [mark] was added, changed or deleted, as the chat's
     * bookmark bar listens for it: a transparent message {"type":1,"corpid":..,"target":"bookmarks","data":OrderData},
     * its operation "bookmark_" + [operation] and its content the bookmark.
     */
    private fun pushBookmark(operation: String, c: JsonObject, mark: JsonObject) {
        val cmd = JsonObject().apply {
            addProperty("type", 1)
            addProperty("corpid", company().num("id"))
            addProperty("target", "bookmarks")
            add("data", JsonObject().apply { addProperty("operation", "bookmark_$operation"); addProperty("chatid", c.num("id")); add("content", mark) })
        }.toString()
        val push = PushData.newBuilder().setData(com.google.protobuf.ByteString.copyFromUtf8(cmd)).build().toByteArray()
        strings(c.getAsJsonArray("members")).forEach { longConnection.push(it, 500, push) }
    }

    /** The urgent notices an identity has still to see: sent to it, not read or handled, not put off past now. */
    private fun pendingUrgents(identity: String): List<JsonObject> = list("urgents").filter { urgent ->
        identity in strings(urgent.getAsJsonArray("receivers")) && identity !in strings(urgent.getAsJsonArray("read")) &&
            !urgent.getAsJsonObject("handled").has(identity) &&
            (urgent.getAsJsonObject("delayed").get(identity)?.asLong ?: 0L) <= System.currentTimeMillis()
    }.sortedByDescending { it.num("ctime") }

    private fun urgentMessage(urgent: JsonObject): JsonObject =
        list("messages").first { it.str("chat_id") == urgent.str("chat_id") && it.str("msg_id") == urgent.str("msg_id") }

    /**
     * Writes the read state of a message's urgent notices into its extra as the relation page reads it with the message
     * (getMessage, from the cloud): {"ext":{"urgent":{"unfinished":[uids],"finished":[uids]}}}, finished being the
     * receivers who read or handled it; the extra's other keys stay.
     */
    private fun writeUrgentExtra(m: JsonObject) {
        val urgents = list("urgents").filter { it.str("chat_id") == m.str("chat_id") && it.str("msg_id") == m.str("msg_id") }
        val receivers = urgents.flatMap { strings(it.getAsJsonArray("receivers")) }.distinct()
        val done = receivers.filter { r -> urgents.any { r in strings(it.getAsJsonArray("read")) || it.getAsJsonObject("handled").has(r) } }
        val extra = runCatching { JsonParser.parseString(m.str("extra")).asJsonObject }.getOrNull() ?: JsonObject()
        val ext = extra.get("ext")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { extra.add("ext", it) }
        ext.add("urgent", JsonObject().apply {
            add("unfinished", JsonArray().apply { receivers.filter { it !in done }.forEach { add(it.toLong()) } })
            add("finished", JsonArray().apply { done.forEach { add(it.toLong()) } })
        })
        m.addProperty("extra", extra.toString())
        longConnection.pushUpdate(strings(chats().first { it.str("id") == m.str("chat_id") }.getAsJsonArray("members")), m) // each member's copy
    }

    /** An UrgentEvent: the message and a card (the seed's urgentCard, filled with the sender and the text) with its buttons. */
    private fun urgentEvent(urgent: JsonObject): JsonObject = JsonObject().apply {
        val m = urgentMessage(urgent)
        val sender = users().firstOrNull { it.str("uid") == urgent.str("sender") }?.str("name") ?: urgent.str("sender")
        val text = cardSummary(m) ?: v1Msg(m).getAsJsonObject("content").str("text")
        fun fill(e: JsonElement): JsonElement = when {
            e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, fill(v)) } }
            e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(fill(it)) } }
            e.isJsonPrimitive && e.asJsonPrimitive.isString -> JsonPrimitive(e.asString.replace("\${sender}", sender).replace("\${text}", text))
            else -> e
        }
        addProperty("id", urgent.num("id"))
        addProperty("remind_icon", "")
        addProperty("buss_type", "urgent")
        addProperty("timestamp", urgent.num("ctime"))
        add("task", fill(state.getAsJsonObject("urgentCard")))
        add("msg", v1Msg(m))
    }

    /**
     * A card message's text as the kit shows it (KCardChatSummaryFormatter): its title (with its subtitle), else its first
     * plain text element, else [卡片消息]; null for another message.
     */
    private fun cardSummary(m: JsonObject): String? {
        val card = m.getAsJsonObject("card_msg") ?: return null
        fun text(e: JsonObject?) = e?.getAsJsonObject("content")?.str("text")?.takeIf { it.isNotEmpty() }
        val header = card.getAsJsonObject("header")
        return text(header?.getAsJsonObject("title"))?.let { title -> text(header?.getAsJsonObject("sub_title"))?.let { "$title：$it" } ?: title }
            ?: card.getAsJsonArray("elements")?.map { it.asJsonObject }?.firstNotNullOfOrNull { e ->
                e.getAsJsonObject("text")?.takeIf { e.str("tag") == "text" && it.getAsJsonObject("content")?.str("type") == "plainText" }?.let { text(it) }
            }
            ?: "[卡片消息]"
    }

    // favourites: {owner, id, seq (its time in nanoseconds, as a chat's messages have it), pos, ctime, chatid (the owner's
    // favourites chat), sender, type, content, cid, favorite}

    private fun favoritesOf(u: JsonObject) = list("favorites").filter { it.str("owner") == u.str("account") }

    /**
     * A favourite's source as the kit reads it (KIMCollectFavorite.src): the chat and message it came from, with the chat's
     * type and name as its owner sees it (a single chat named after the other member), and its sender.
     */
    private fun favoriteSrc(f: JsonObject) = JsonObject().apply {
        val from = f.getAsJsonObject("favorite") ?: JsonObject()
        add("src", JsonObject().apply {
            addProperty("chatid", from.num("src_chatid"))
            addProperty("msgid", from.num("src_msgid"))
            addProperty("sender", f.num("sender"))
            addProperty("sender_name", list("users").firstOrNull { it.num("uid") == f.num("sender") }?.str("name").orEmpty())
            chats().firstOrNull { it.num("id") == from.num("src_chatid") }?.let { c ->
                val other = strings(c.getAsJsonArray("members")).firstOrNull { it != f.str("owner") }
                addProperty("chat_type", c.num("type"))
                addProperty("chat_name", if (c.num("type") == 1L && other != null) person(other).str("name") else c.str("name"))
            }
        })
    }

    /** A favourite as a message (ChatMsg) of its owner's favourites chat: the message it was collected from, else its text. */
    private fun favoriteMsg(f: JsonObject): JsonObject {
        val from = f.getAsJsonObject("favorite") ?: JsonObject()
        val m = list("messages").firstOrNull { it.num("chat_id") == from.num("src_chatid") && it.num("msg_id") == from.num("src_msgid") }?.deepCopy()
            ?: JsonObject().apply {
                addProperty("msg_type", "kim-text")
                add("text_msg", JsonObject().apply { addProperty("text", f.getAsJsonObject("content")?.str("text").orEmpty()) })
            }
        for (k in listOf("seq", "pos", "ctime", "cid")) m.add(k, f.get(k))
        m.addProperty("chat_id", f.num("chatid"))
        m.addProperty("msg_id", f.num("id"))
        m.addProperty("sender", f.str("sender"))
        return m
    }

    internal fun addFavorite(u: JsonObject, type: Int, content: JsonElement, sender: Long, src: JsonObject?): JsonObject {
        val ctime = System.currentTimeMillis()
        val seq = maxOf(ctime * 1_000_000, (favoritesOf(u).maxOfOrNull { it.num("seq") } ?: 0L) + 1)
        val saved = JsonObject().apply {
            addProperty("owner", u.str("account"))
            addProperty("id", nextMessageId++)
            addProperty("seq", seq)
            addProperty("pos", (favoritesOf(u).maxOfOrNull { it.num("pos") } ?: 0L) + 1)
            addProperty("ctime", ctime)
            addProperty("chatid", u.num("favoritesChat"))
            addProperty("sender", sender)
            addProperty("type", type)
            add("content", content)
            addProperty("cid", UUID.randomUUID().toString())
            add("favorite", JsonObject().apply {
                src?.let { addProperty("src_chatid", it.num("chat_id")); addProperty("src_msgid", it.num("msg_id")) }
            })
        }
        state.getAsJsonArray("favorites").add(saved)
        return saved
    }

    // bookmarks: {id, chatid, mark_type, title, data, mark_id, icon, pos, ctime, utime, operator}

    private fun bookmarksOf(c: JsonObject) = list("bookmarks").filter { it.str("chatid") == c.str("id") }

    private fun setBookmark(mark: JsonObject, body: JsonObject, u: JsonObject) {
        for (k in listOf("mark_type", "mark_id", "icon")) body.get(k)?.takeIf { !it.isJsonNull }?.let { mark.add(k, it) }
        for (k in listOf("title", "data")) mark.addProperty(k, body.str(k))
        body.get("pos")?.takeIf { !it.isJsonNull && it.asLong > 0 }?.let { mark.add("pos", it) }
        mark.addProperty("operator", u.num("uid"))
        mark.addProperty("utime", System.currentTimeMillis())
    }

    // a chat's settings: disable_msg as the group pages read it (1 all speak, 2 all silenced, 3 some silenced), and
    // the enable_x / disable_x switches of the manager page as x: true / false

    private fun settingsOf(c: JsonObject): JsonObject = c.getAsJsonObject("settings") ?: JsonObject().also {
        it.addProperty("disable_msg", 1)
        it.addProperty("is_external", false)
        c.add("settings", it)
    }

    private fun setSetting(c: JsonObject, setting: String) {
        val settings = settingsOf(c)
        when {
            setting == "enable_all_send_msg" -> settings.addProperty("disable_msg", 1)
            setting == "disable_all_send_msg" -> settings.addProperty("disable_msg", 2)
            setting == "disable_portion_send_msg" || setting == "disable_member_send_msg" -> settings.addProperty("disable_msg", 3)
            setting.startsWith("enable_") -> settings.addProperty(setting.removePrefix("enable_"), true)
            setting.startsWith("disable_") -> settings.addProperty(setting.removePrefix("disable_"), false)
            else -> throw WoaError(400, "InvalidArgument", "参数错误")
        }
    }

    /**
     * A user of the company as [viewer] sees it on the person card (Contact.User, Contact.Summary and ContactSummary
     * read the same names): his department (the company's, with the user's title in it, or those of another company of
     * the group), the viewer's remark as mark.
     */
    private fun contactOf(other: JsonObject, viewer: JsonObject): JsonObject = JsonObject().apply {
        val department = state.getAsJsonObject("department")
        val top = state.getAsJsonObject("topDepartment")
        // the company's members (all users when corps does not list it) are of its department
        val ofTheCompany = state.getAsJsonArray("corps")?.map { it.asJsonObject }?.firstOrNull { it.num("id") == company().num("id") }
            ?.getAsJsonArray("members")?.any { it.asString == other.str("account") } != false
        // his own company: the one whose members hold him, when it is not the company's
        val hisCorp = if (ofTheCompany) company() else list("corps").firstOrNull { other.str("account") in strings(it.getAsJsonArray("members")) } ?: company()
        val titleId = other.getAsJsonObject("titles")?.get(department.str("id"))?.asString.orEmpty()
        addProperty("userid", other.num("uid"))
        addProperty("name", other.str("name"))
        addProperty("nickname", other.str("nickname"))
        addProperty("avatar", "")
        addProperty("corpid", hisCorp.num("id"))
        addProperty("corp_name", hisCorp.str("name"))
        addProperty("gender", other.str("gender"))
        addProperty("email", other.str("email"))
        addProperty("telephone", other.str("cellphone"))
        addProperty("login_name", other.str("account"))
        addProperty("employee_id", other.str("accountNo"))
        addProperty("title_id", titleId)
        addProperty("title", department.getAsJsonArray("titles")?.map { it.asJsonObject }?.firstOrNull { it.str("id") == titleId }?.str("name").orEmpty())
        add("departments", JsonArray().apply {
            if (ofTheCompany) add(JsonObject().apply {
                addProperty("id", department.str("id"))
                addProperty("name", department.str("name"))
                addProperty("abs_path", top.str("name") + "/" + department.str("name"))
                // the ids as the contacts pages name the departments (their orgId), joined with ",", as the kit splits them
                addProperty("id_path", top.str("orgId") + "," + department.str("orgId"))
            }) else partnerDepartments(other).forEach { path ->
                // another company's user: the innermost of its departments (partners) that hold him, under his company
                val corp = list("corps").firstOrNull { it.num("id") == path.last().num("comp") }
                add(JsonObject().apply {
                    addProperty("id", path.last().str("id"))
                    addProperty("name", path.last().str("name"))
                    addProperty("abs_path", (listOf(corp?.str("name").orEmpty()) + path.map { it.str("name") }).joinToString("/"))
                    addProperty("id_path", (listOf(path.last().str("comp")) + path.map { it.str("orgId") }).joinToString(","))
                })
            }
        })
        add("mark", JsonObject().apply {
            addProperty("name", viewer.getAsJsonObject("remarks")?.get(other.str("uid"))?.asString.orEmpty())
            addProperty("utime", 0)
        })
        addProperty("status", "active")
        add("corp_user", JsonObject().apply { addProperty("status", "active") })
        addProperty("is_external", false)
        for (k in listOf("gender_show", "email_show", "title_show", "login_name_show", "employee_id_show")) addProperty(k, true)
        ProfileServer.cardFields(other, this, state)
        ExtContactsServer(this@TaskCenterServer, state).relate(other, viewer, this) // the relation the card's buttons follow
    }

    /** The departments of the group's companies (partners) that hold [u] and none of whose sub-departments does, each with its parents first. */
    private fun partnerDepartments(u: JsonObject): List<List<JsonObject>> {
        val depts = state.getAsJsonObject("partners")?.getAsJsonArray("departments")?.map { it.asJsonObject }.orEmpty()
        fun holds(d: JsonObject) = u.str("account") in strings(d.getAsJsonArray("members"))
        fun path(d: JsonObject): List<JsonObject> = depts.firstOrNull { it.str("id") == d.str("parent") }?.let { path(it) }.orEmpty() + d
        return depts.filter { d -> holds(d) && depts.none { it.str("parent") == d.str("id") && holds(it) } }.map { path(it) }
    }

    /** The user's attendance signing key {access_id, secret_key, version, expires (seconds)}, made anew once expired. */
    private fun attendanceKey(u: JsonObject): JsonObject {
        u.getAsJsonObject("attendanceKey")?.takeIf { it.num("expires") * 1000 > System.currentTimeMillis() }?.let { return it }
        return JsonObject().apply {
            addProperty("access_id", "att" + u.str("uid"))
            addProperty("secret_key", UUID.randomUUID().toString().replace("-", ""))
            addProperty("version", "v" + nextId++)
            addProperty("expires", System.currentTimeMillis() / 1000 + 7 * 24 * 3600)
            u.add("attendanceKey", this)
        }
    }

    /**
     * The token the attendance setting hands out: the key {access_id, secret_key} as JSON, AES/CTR with the key and iv
     * the client derives from the token's version (the two halves of md5(md5(version) + "attendance")), in Base64.
     */
    private fun attendanceToken(key: JsonObject): String {
        fun md5(text: String) = java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        val derived = md5(md5(key.str("version")) + "attendance")
        val cipher = javax.crypto.Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(derived.substring(0, 16).toByteArray(), "AES"),
            javax.crypto.spec.IvParameterSpec(derived.substring(16).toByteArray()))
        val plain = json(JsonObject().apply { addProperty("access_id", key.str("access_id")); addProperty("secret_key", key.str("secret_key")) })
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray()))
    }

    // placards: {id, chatid, creator, ctime, top_setter, name_changed, state, name, file {fileid, groupid, link}}

    private fun placardsOf(c: JsonObject) = list("placards").filter { it.str("chatid") == c.str("id") }

    private fun visiblePlacard(c: JsonObject, id: String, u: JsonObject): JsonObject =
        placardsOf(c).firstOrNull { it.str("id") == id && (it.num("state") == 1L || it.num("creator") == u.num("uid")) }
            ?: throw WoaError(404, "placardNotExist", "公告不存在")

    /** A placard as the user sees it: its creator may edit it (operation level 10), the chat's owner may delete it (5). */
    private fun placardOf(c: JsonObject, placard: JsonObject, u: JsonObject): JsonObject = placard.deepCopy().apply {
        remove("chatid")
        addProperty("operation_level", when {
            placard.num("creator") == u.num("uid") -> 10
            c.str("owner") == u.str("account") -> 5
            else -> 0
        })
    }

    // sticks: {id, chatid, msg_id, fileid, operator, ctime}

    private fun sticksOf(c: JsonObject) = list("sticks").filter { it.str("chatid") == c.str("id") }

    private fun stickOf(c: JsonObject, s: JsonObject): JsonObject = s.deepCopy().apply {
        messagesOf(c).firstOrNull { it.str("msg_id") == s.str("msg_id") }?.let { add("msg", v1Msg(it)) }
    }

    /** Tells the chat's members on their long connections that stick [s] was added or deleted, as an open chat listens for it. */
    private fun pushStickChange(c: JsonObject, operation: String, s: JsonObject) {
        val data = JsonObject().apply {
            addProperty("chatid", c.num("id"))
            addProperty("operation", operation)
            add("targetids", JsonArray().apply { add(s.num("id")) })
        }
        val json = JsonObject().apply { addProperty("target", "favorite_v3"); add("data", data) }.toString()
        val body = PushData.newBuilder().setData(com.google.protobuf.ByteString.copyFromUtf8(json)).build().toByteArray()
        strings(c.getAsJsonArray("members")).forEach { longConnection.push(it, 500, body) }
    }

    // ---------------------------------------------------------------- state and helpers

    private fun list(name: String) = state.getAsJsonArray(name).map { it.asJsonObject }
    private fun users() = list("users")
    private fun tasks() = list("tasks")
    private fun processes() = list("processes")
    private fun calendars() = list("calendars")
    private fun events() = list("events")
    private fun user(account: String) = users().first { it.str("account") == account }
    private fun process(id: String) = processes().first { it.str("id") == id }

    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L

    private fun json(o: JsonElement) = gson.toJson(o)

    private fun html(ex: HttpExchange, status: Int, text: String) = send(ex, status, text, "text/html; charset=utf-8")

    private fun send(ex: HttpExchange, status: Int, text: String, type: String = "application/json; charset=utf-8") {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.responseHeaders.add("Cache-Control", "no-store")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Run-time property that makes the program's run start the server: -Dtaskcenter.localserver=true. */
        const val PROPERTY = "taskcenter.localserver"

        @Volatile
        private var running: TaskCenterServer? = null

        fun readSeed(): String {
            val named = System.getProperty("localserver.seed")
            if (named != null) return File(named).readText()
            var dir: File? = File(System.getProperty("user.dir") ?: ".").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/localserver/seed.json")
                if (f.isFile) return f.readText()
                dir = dir.parentFile
            }
            error("seed file stubs/localserver/seed.json not found")
        }

        /** Starts the server once (when the property is set) and points the app's setting at it. */
        @Synchronized
        fun startForRun(context: Context): TaskCenterServer? {
            if (System.getProperty(PROPERTY) != "true") return null
            val server = running ?: TaskCenterServer().also { running = it }
            server.use(context)
            return server
        }

        private fun form(s: String?): Map<String, String> =
            s.orEmpty().split('&').filter { it.contains('=') }.associate {
                val (k, v) = it.split('=', limit = 2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }

        private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    }
}
