/*
 * Local replacement for the task centre's app server (the API of cn.edu.elvevel.taskcenter.net.ApiService), for
 * runs and tests on this machine: the JDK's HttpServer on the loopback interface. Its state starts from the seed
 * file beside it (stubs/localserver/seed.json, or the file named by the property localserver.seed) and is changed by
 * the requests: the login page checks the account and password, a todo handled on its page moves to done, an event
 * created appears in the schedule. Answers use the app's models' JSON forms (ApiResponse, ScheduleResponse).
 */
package localserver

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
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
        server.start()
    }

    /** The base address, ending in '/', as the app's setting SERVER_URL takes it. */
    val url: String get() = "http://localhost:${server.address.port}/"

    fun stop() = server.stop(0)

    /** Points the app at this server: the setting that Global.getServerUrl reads. */
    fun use(context: Context) {
        context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString("SERVER_URL", url).commit()
    }

    // ---------------------------------------------------------------- dispatch

    private class Req(val method: String, val path: List<String>, val query: Map<String, String>,
                      val body: String, val account: String?)

    private fun handle(ex: HttpExchange) {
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
        ex.responseHeaders.add("Set-Cookie", "tc_token=$token; Path=/")
        ex.responseHeaders.add("Location", url + "login/done?access_token=$token&account=" + enc(user.str("account")))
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

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>"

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
                api(JsonArray().apply { list.drop(start).take(limit).forEach { add(processPo(it, true)) } }, total = list.size)
            }
            p.size == 3 && p[0] == "processes" && p[2] == "tasks" -> {
                val pr = processes().firstOrNull { it.str("id") == p[1] } ?: return api(null, 10008, "数据不存在")
                api(processPo(pr, true).getAsJsonArray("tasks"))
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
    }

    private fun person(account: String): JsonObject = JsonObject().apply {
        addProperty("account", account)
        addProperty("name", users().firstOrNull { it.str("account") == account }?.str("name") ?: account)
    }

    private fun taskPo(t: JsonObject, withProcess: Boolean): JsonObject = JsonObject().apply {
        for (k in listOf("id", "name", "code")) addProperty(k, t.str(k))
        addProperty("uri", url + "tasks/" + t.str("id"))
        addProperty("status", t.num("status"))
        addProperty("assignTime", t.num("assignTime"))
        add("assignUser", person(t.str("assigner")))
        add("actions", state.get("actions"))
        if (t.num("status") != 0L) {
            addProperty("actionName", t.str("actionName"))
            addProperty("actionTime", t.num("actionTime"))
            add("actionUser", person(t.str("assignee")))
        }
        if (withProcess) add("process", processPo(process(t.str("process")), false))
    }

    private fun processPo(pr: JsonObject, withTasks: Boolean): JsonObject = JsonObject().apply {
        for (k in listOf("id", "name", "entry", "system")) addProperty(k, pr.str(k))
        addProperty("uri", url + "tasks/" + (tasksOf(pr).lastOrNull()?.str("id") ?: ""))
        add("owner", person(pr.str("owner")))
        addProperty("create", pr.num("create"))
        addProperty("update", updated(pr))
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
            p.size == 2 && p[0] == "events" && req.method == "GET" -> {
                val e = myEvent(mine, p[1]) ?: return sched(null, "日程不存在")
                sched(eventDetail(e, calendars().first { it.str("id") == e.str("calendarId") }))
            }
            p == listOf("events") && (req.method == "POST" || req.method == "PUT") -> {
                val body = JsonParser.parseString(req.body).asJsonObject
                if (mine.none { it.str("id") == body.str("calendarId") }) return sched(null, "日历不存在")
                val event = if (req.method == "POST") JsonObject().also {
                    it.addProperty("id", "e-new-" + nextId++)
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
        addProperty("role", "owner")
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
