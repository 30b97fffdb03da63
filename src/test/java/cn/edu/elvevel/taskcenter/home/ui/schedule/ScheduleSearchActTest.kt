package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.view.inputmethod.EditorInfo
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Searching events (A17): a keyword asks the server for page 0 and lists the found days with their events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TaskCenter::class)
class ScheduleSearchActTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun keywordSearchListsDaysAndEvents() {
        Global.setLogin("tok-3", "wangwu")
        server.use(app)
        server.route("GET /api/schedule/calendars", """{"status":0,"msg":"","success":true,"data":{"my":[
            {"id":"c1","name":"我的日历","color":"#3B7CFF","role":"Manage","use":true}],"share":[]}}""")
        server.route("GET /api/schedule/search", """{"status":0,"msg":"","success":true,"data":{"totalPages":1,"eventList":[
            {"date":"2026年03月02日","lunar":"","holiday":"","week":"第1周","tasks":[],"events":[
              {"date":"2026-03-02","eventId":"e1","calendarId":"c1","calendarName":"","color":"","startTime":"09:00",
               "endTime":"10:00","title":"组会","location":"","timeMillis":0,"canEdit":true,"isConflict":false,
               "recurrence":false,"allDay":false,"share":0}]}]}}""")
        val activity = Robolectric.buildActivity(ScheduleSearchAct::class.java).setup().get()

        activity.binding.editSearch.setText("组会")
        activity.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { activity.binding.rvSearch.adapter!!.itemCount == 2 }

        val search = server.received.first { it.path == "/api/schedule/search" }
        assertEquals("Bearer tok-3", search.auth)
        assertEquals(true, search.query!!.contains("page=0"))
    }
}
