/*
 * A group's duty robots and their schedules for the local replacement server (the chat kit's RobotService on woa, used
 * by KRobotDetailVM, KDutyRobotVM and KDutySelectMemberVM): TaskCenterServer hands it these exact calls alone.
 * - POST woa/api/v1/chats/{chat}/robots with a DutyRobotRequest (no robotid; TaskCenterServer's add-by-robotid branch
 *   hands it over through [add] once the user is a member): a new duty robot (type 1) named, described and with the
 *   remind text given, made by the user, kept in the state's `robots` as the chat's own (its chatid: no other chat lists or finds it) and added to the chat (`chatRobots`), so the
 *   robot list shows it; answered with its robotid. Another type (a webhook) is refused as before;
 * - GET  woa/api/v1/chats/{chat}/robots/{robot}?type=&status= (getGroupRobotInfo): a robot added to the chat (or with
 *   status=unadded one of the company's not added) as RobotInfoResp, its remind text and the duty type of its latest
 *   schedule in `info`; a robot not in the chat is refused as `chatRobotNotExists`, which the detail page shows as removed;
 * - PUT  woa/api/v1/chats/{chat}/robots/{robot} (updateDutyRobot): a duty robot's name, desc and remind text changed;
 * - GET  woa/api/v1/chats/{chat}/robots/{robot}/duty_task/{duty_type} (getDutyTasks): the robot's schedule of that
 *   type (0 regular by date, 1 cycle by day) as ScheduleDataResp, its tasks' users as User {id, name, avatar, corpid};
 *   one never saved is the empty schedule of that type;
 * - POST woa/api/v1/chats/{chat}/robots/{robot}/duty_task (saveDutyScheduleTask, a ScheduleDataRequest): stores the
 *   schedule of its duty_type in the state (seed.json's `dutyTasks`), replacing the one before; no tasks clears it;
 * - GET  woa/api/v1/chats/{chat}/robots/{robot}/duty_number (getDutyMaxNumber): the most users a task may name,
 *   seed `dutyNumber`.
 * The robot must be a duty robot (type 1 in `robots`) added to the chat (`chatRobots`), and the user a member of the
 * chat; a name or desc must not be empty. A save is refused unless each task's users are members of the chat (uids),
 * at most `dutyNumber` of them, the dates (yyyyMMdd) or days (from 1) are valid and distinct, and the remind time is
 * HH:mm[:ss]. Refusals are the kits' error JSON {result, msg}.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.text.SimpleDateFormat

internal class DutyRobotServer(private val state: JsonObject) {

    private class Refused(val status: Int, val result: String, message: String) : Exception(message)

    /** Serves one request; user is the kits' signed-in user (wps_sid), null when there is none. */
    fun serve(ex: HttpExchange, user: JsonObject?) {
        val p = ex.requestURI.path.split('/').filter { it.isNotEmpty() } // woa api v1 chats {chat} robots {robot} ...
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            val u = user ?: throw Refused(403, "userNotLogin", "用户未登录")
            val c = list("chats").firstOrNull { it.str("id") == p[4] } ?: throw Refused(404, "chatNotExists", "会话不存在")
            val members = c.getAsJsonArray("members").map { it.asString }
            if (u.str("account") !in members) throw Refused(403, "UserNotInThisChat", "用户不在会话中")
            val added = list("chatRobots").any { it.str("chatid") == p[4] && it.str("robotid") == p[6] }
            if (p.size == 7 && ex.requestMethod == "GET") {
                val unadded = ex.requestURI.rawQuery.orEmpty().split('&').contains("status=unadded")
                val r = list("robots").firstOrNull { it.str("robotid") == p[6] && (added || unadded && !it.has("chatid")) }
                    ?: throw Refused(404, "chatRobotNotExists", "机器人不存在")
                return send(ex, 200, info(c, r, added).apply { addProperty("result", "ok") })
            }
            val robot = list("robots").firstOrNull { r -> r.str("robotid") == p[6] && r.num("type") == 1L && added }
                ?: throw Refused(404, "chatRobotNotExists", "值班机器人不存在")
            val answer = when {
                p.size == 7 -> JsonObject().also { describe(robot, runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                    ?: throw Refused(400, "InvalidArgument", "参数错误")) }
                p[7] == "duty_number" -> JsonObject().apply { addProperty("duty_number", dutyNumber()) }
                ex.requestMethod == "GET" -> schedule(c, robot, p[8].toIntOrNull()?.takeIf { it == 0 || it == 1 }
                    ?: throw Refused(400, "InvalidArgument", "值班类型错误"))
                else -> save(c, robot, members, body)
            }
            send(ex, 200, answer.apply { addProperty("result", "ok") })
        } catch (e: Refused) {
            send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) })
        }
    }

    /**
     * A DutyRobotRequest posted to the chat [c] by its member [u]: a new duty robot of the user's, added to the chat.
     * Sends the answer ({robotid} or a refusal) itself.
     */
    fun add(ex: HttpExchange, c: JsonObject, u: JsonObject, req: JsonObject) = try {
        if (req.num("type") != 1L) throw Refused(400, "InvalidArgument", "机器人不存在")
        val id = (list("robots").maxOfOrNull { it.num("robotid") } ?: 720000L) + 1
        val robot = JsonObject().apply {
            addProperty("robotid", id)
            addProperty("type", 1)
            addProperty("chatid", c.num("id")) // the group's own robot: in no other chat's lists or search
            addProperty("avatar", "")
            addProperty("creator", u.str("name"))
            addProperty("creator_id", u.num("uid"))
            addProperty("owner", u.str("name"))
            addProperty("owner_user_id", u.num("uid"))
            addProperty("robot_status", 0)
        }
        describe(robot, req)
        state.getAsJsonArray("robots").add(robot)
        state.getAsJsonArray("chatRobots").add(JsonObject().apply {
            addProperty("chatid", c.num("id"))
            addProperty("robotid", id)
            addProperty("operator", u.num("uid"))
            addProperty("ctime", System.currentTimeMillis())
        })
        send(ex, 200, JsonObject().apply { addProperty("result", "ok"); addProperty("robotid", id) })
    } catch (e: Refused) {
        send(ex, e.status, JsonObject().apply { addProperty("result", e.result); addProperty("msg", e.message) })
    }

    /** Sets the duty robot's name, desc and remind text from a DutyRobotRequest (those it sends); none may be emptied but the text. */
    private fun describe(robot: JsonObject, req: JsonObject) {
        val name = req.get("name")?.takeIf { !it.isJsonNull }?.asString?.trim()
        val desc = req.get("desc")?.takeIf { !it.isJsonNull }?.asString?.trim()
        if ((name ?: robot.str("name")).isEmpty() || (desc ?: robot.str("desc")).isEmpty()) throw Refused(400, "InvalidArgument", "机器人名称和描述不能为空")
        name?.let { robot.addProperty("name", it) }
        desc?.let { robot.addProperty("desc", it) }
        req.get("remind_msg")?.takeIf { !it.isJsonNull }?.let { robot.addProperty("remind_msg", it.asString) }
    }

    /** A robot as RobotInfoResp for the chat [c]; a member may remove an added one (TaskCenterServer's DELETE). */
    private fun info(c: JsonObject, r: JsonObject, added: Boolean) = JsonObject().apply {
        listOf("robotid", "name", "desc", "avatar", "creator", "creator_id", "owner", "owner_user_id", "type", "robot_status")
            .forEach { k -> r.get(k)?.let { add(k, it) } }
        addProperty("chatid", c.num("id"))
        addProperty("enabled", 0)
        addProperty("privileged", added)
        addProperty("deleted", false)
        add("info", JsonObject().apply {
            addProperty("remind_msg", r.str("remind_msg"))
            addProperty("duty_type", r.num("duty_type"))
            addProperty("app_id", r.str("app_id"))
            r.get("webhook")?.let { add("webhook", it) }
            addProperty("owner_name", r.str("owner").ifEmpty { r.str("creator") })
            addProperty("owner_id", r.num("owner_user_id"))
        })
    }

    /** The stored schedule of the type as ScheduleDataResp, its users named from the state's users. */
    private fun schedule(c: JsonObject, robot: JsonObject, type: Int): JsonObject {
        val stored = stored(c, robot, type)
        return JsonObject().apply {
            addProperty("duty_type", type)
            addProperty("duty_remind_time", stored?.str("duty_remind_time")?.ifEmpty { null } ?: "09:00:00")
            stored?.str("cycle_start_time")?.takeIf { it.isNotEmpty() }?.let { addProperty("cycle_start_time", it) }
            addProperty("is_cycle", stored?.num("is_cycle") ?: 0L)
            add("tasks", JsonArray().apply {
                stored?.getAsJsonArray("tasks")?.forEach { t ->
                    add(t.asJsonObject.deepCopy().apply {
                        add("users", JsonArray().apply {
                            t.asJsonObject.getAsJsonArray("users").forEach { id ->
                                val who = list("users").first { it.str("uid") == id.asString }
                                add(JsonObject().apply {
                                    addProperty("id", id.asLong)
                                    addProperty("name", who.str("name"))
                                    addProperty("avatar", who.str("avatar"))
                                    addProperty("corpid", (state.getAsJsonObject("company")?.num("id")) ?: 0L)
                                })
                            }
                        })
                    })
                }
            })
        }
    }

    /** Checks a ScheduleDataRequest and stores it as the robot's schedule of its type. */
    private fun save(c: JsonObject, robot: JsonObject, members: List<String>, body: String): JsonObject {
        val req = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: throw Refused(400, "InvalidArgument", "参数错误")
        val type = req.get("duty_type")?.takeIf { it.isJsonPrimitive }?.asInt?.takeIf { it == 0 || it == 1 }
            ?: throw Refused(400, "InvalidArgument", "值班类型错误")
        val remind = req.str("duty_remind_time").takeIf { Regex("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?").matches(it) }
            ?: throw Refused(400, "InvalidArgument", "提醒时间错误")
        val cycleStart = req.str("cycle_start_time")
        if (type == 1 && cycleStart.isNotEmpty() && !isDate(cycleStart)) throw Refused(400, "InvalidArgument", "循环开始日期错误")
        val uids = list("users").filter { it.str("account") in members }.map { it.num("uid") }
        val tasks = JsonArray()
        req.getAsJsonArray("tasks")?.forEach { e ->
            val t = e.asJsonObject
            val users = t.getAsJsonArray("users")?.map { it.asLong }.orEmpty()
            if (users.any { it !in uids }) throw Refused(403, "UserNotInThisChat", "值班人员不在群聊中")
            if (users.size > dutyNumber()) throw Refused(400, "exceedLimited", "值班人数超过上限")
            tasks.add(JsonObject().apply {
                if (type == 0) addProperty("date", t.str("date").takeIf { isDate(it) } ?: throw Refused(400, "InvalidArgument", "值班日期错误"))
                else addProperty("day", t.num("day").takeIf { it >= 1 } ?: throw Refused(400, "InvalidArgument", "循环天数错误"))
                add("users", JsonArray().apply { users.distinct().forEach { add(it) } })
            })
        }
        val keys = tasks.map { it.asJsonObject.get(if (type == 0) "date" else "day").asString }
        if (keys.size != keys.toSet().size) throw Refused(400, "InvalidArgument", "值班日期重复")
        val dutyTasks = state.getAsJsonArray("dutyTasks") ?: JsonArray().also { state.add("dutyTasks", it) }
        stored(c, robot, type)?.let { dutyTasks.remove(it) }
        robot.addProperty("duty_type", type) // the detail page opens the latest saved type
        dutyTasks.add(JsonObject().apply {
            addProperty("chatid", c.num("id"))
            addProperty("robotid", robot.num("robotid"))
            addProperty("duty_type", type)
            addProperty("duty_remind_time", if (remind.length == 5) "$remind:00" else remind)
            if (type == 1) {
                addProperty("cycle_start_time", cycleStart)
                addProperty("is_cycle", req.num("is_cycle").takeIf { it == 1L } ?: 0L)
            }
            add("tasks", JsonArray().apply { tasks.sortedBy { it.asJsonObject.get(if (type == 0) "date" else "day").asLong }.forEach { add(it) } })
        })
        return JsonObject()
    }

    private fun stored(c: JsonObject, robot: JsonObject, type: Int) = list("dutyTasks").firstOrNull {
        it.str("chatid") == c.str("id") && it.str("robotid") == robot.str("robotid") && it.num("duty_type") == type.toLong()
    }

    private fun dutyNumber(): Int = state.get("dutyNumber")?.asInt ?: 0

    private fun isDate(s: String) = Regex("\\d{8}").matches(s) &&
        runCatching { SimpleDateFormat("yyyyMMdd").apply { isLenient = false }.parse(s) }.isSuccess

    private fun list(name: String): List<JsonObject> = state.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(k: String): Long = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asLong ?: 0L

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /**
         * Whether a request is one of these: GET or PUT .../robots/{robot}, GET .../robots/{robot}/duty_task/{type},
         * POST .../robots/{robot}/duty_task or GET .../robots/{robot}/duty_number under /woa/api/v1/chats/{chat}.
         */
        fun handles(path: String, method: String): Boolean {
            val p = path.split('/').filter { it.isNotEmpty() }
            if (p.size < 7 || p.take(4) != listOf("woa", "api", "v1", "chats") || p[5] != "robots" ||
                p[4].toLongOrNull() == null || p[6].toLongOrNull() == null) return false
            return when {
                p.size == 7 -> method == "GET" || method == "PUT"
                p.size == 9 && p[7] == "duty_task" -> method == "GET"
                p.size == 8 && p[7] == "duty_task" -> method == "POST"
                p.size == 8 && p[7] == "duty_number" -> method == "GET"
                else -> false
            }
        }
    }
}
