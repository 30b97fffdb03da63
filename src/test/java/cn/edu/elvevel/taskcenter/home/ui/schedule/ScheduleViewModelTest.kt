/*
 * Tests ScheduleViewModel against a LocalServer with canned JSON routes. setUp sets a login in
 * Global and points the app at the server, and each test registers only the routes it needs. Each
 * test calls the view model, then reads what the server received: method, query, auth header and
 * body. The month test reads its result from the LiveData the view model posts to. The edit test
 * calls the create-or-update methods directly inside runBlocking.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import base.BaseApp
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarRequest
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.EventDetail
import cn.edu.elvevel.taskcenter.util.Global
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The schedule tab's data and the event and calendar edits behind it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ScheduleViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()
    /**
     * One success envelope shared by every create and update route; the tests check only its
     * success flag.
     */
    private val ok = """{"status":0,"msg":"","success":true,"data":"1"}"""

    @Before
    fun setUp() {
        Global.init(app)
        // This token becomes the "Bearer tok-2" header asserted in the month test.
        Global.setLogin("tok-2", "lisi")
        server.use(app)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun monthScheduleArrivesWithItsDays() {
        server.route("GET /api/schedule/days", """{"status":0,"msg":"","success":true,"data":[
            {"date":"2024-03-04","lunar":"廿四","holiday":"","week":"第2周","events":[],"tasks":[]}]}""")
        val viewModel = ScheduleViewModel()

        // The start date, end date and comma-joined calendar ids go out unchanged, as the start,
        // end and ids query parameters in that order.
        viewModel.getSchedule("2024-02-24", "2024-04-06", "5,7")
        // The result arrives asynchronously, so the LiveData is polled until it is set.
        waitFor { viewModel.scheduleLivaData.value != null }

        assertEquals("第2周", viewModel.scheduleLivaData.value!!.data!!.single().week)
        assertEquals("start=2024-02-24&end=2024-04-06&ids=5,7", server.received.single().query)
        assertEquals("Bearer tok-2", server.received.single().auth)
    }

    @Test
    fun eventsAreCreatedOnlyForTypeTwoAndCalendarsEditedOnlyForTypeZero() = runBlocking {
        server.route("POST /api/schedule/events", ok)
        server.route("PUT /api/schedule/events", ok)
        server.route("POST /api/schedule/calendars", ok)
        server.route("PUT /api/schedule/calendars", ok)
        val viewModel = ScheduleViewModel()
        val event = EventDetail().apply { title = "组会" }
        val calendar = CalendarRequest(null, "课程", "#BB5257", true)

        // For events, type 2 creates with a POST and type 0 updates with a PUT; for calendars,
        // type 0 updates with a PUT and type 1 creates with a POST.
        assertTrue(viewModel.createOrUpdateEvent(2, event).success)
        assertTrue(viewModel.createOrUpdateEvent(0, event).success)
        assertTrue(viewModel.createOrUpdateCalendar(0, calendar).success)
        assertTrue(viewModel.createOrUpdateCalendar(1, calendar).success)

        // The calls run one after another inside runBlocking, so the received order matches the
        // call order: POST, PUT, PUT, POST.
        assertEquals(listOf("POST", "PUT", "PUT", "POST"), server.received.map { it.method })
        assertTrue(server.received[0].body.contains("\"title\":\"组会\""))
        // The third request is the calendar PUT; the CalendarRequest's last argument, true,
        // appears in the body as "use":true.
        assertTrue(server.received[2].body.contains("\"use\":true"))
    }
}
