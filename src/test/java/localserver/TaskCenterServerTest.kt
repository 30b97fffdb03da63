package localserver

import android.os.Looper
import base.BaseApp
import cn.edu.elvevel.base.data.retrofit.entity.ApiFailedResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.EventDetail
import cn.edu.elvevel.taskcenter.home.ui.home.HomeViewModel
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleViewModel
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.tasks.DoneViewModel
import cn.edu.elvevel.taskcenter.tasks.TodoViewModel
import cn.edu.elvevel.taskcenter.util.Global
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's server jobs against the local replacement server, through the app's own client code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class TaskCenterServerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, and
     * tearDown stops it.
     */
    private val server = TaskCenterServer()
    /**
     * Redirects are not followed so the login answer's Location header, which carries the token,
     * can be read.
     */
    private val web = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun setUp() {
        // The server is pointed at the application before Global is initialised with it.
        server.use(app)
        Global.init(app)
    }

    @After
    fun tearDown() = server.stop()

    /** Posts the login page's form as the login web view does; returns the redirect's address or null. */
    private fun login(account: String, password: String): String? {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        web.newCall(Request.Builder().url(server.url + "login").post(form).build()).execute().use {
            return it.header("Location")
        }
    }

    /**
     * Same polling loop as elsewhere: 40 s at most, 10 ms between rounds, draining the main looper
     * each time.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }

    @Test
    fun loginChecksTheAccountAndItsTokenOpensTheProfile() = runBlocking {
        assertNull(login("zhangsan", "wrong"))
        // A made-up token is rejected as 10002 "Authentication failed"; the whole failure response
        // is compared by equality.
        assertEquals(ApiFailedResponse<Any>(10002, "Authentication failed"), ApiRepository().fetchProfile("forged"))

        // Parsing the redirect as an HttpUrl lets access_token and account be read from its query.
        val redirect = login("zhangsan", "zs123456")!!.toHttpUrl()
        Global.setLogin(redirect.queryParameter("access_token"), redirect.queryParameter("account"))
        // The token is taken back from Global, so this also checks that setLogin stored it.
        val profile = ApiRepository().fetchProfile(Global.getAccessToken()) as ApiSuccessResponse

        assertEquals("zhangsan", Global.getUserAccount())
        assertEquals("张三", profile.response.single().name)
        assertEquals("教务处", profile.response.single().organize.name)
    }

    @Test
    fun aHandledTodoLeavesTheTodoListAndShowsAsDone() {
        val redirect = login("zhangsan", "zs123456")!!.toHttpUrl()
        val token = redirect.queryParameter("access_token")!!
        Global.setLogin(token, "zhangsan")
        val todo = TodoViewModel()
        todo.getTodo()
        // The LiveData stays null until the answer arrives, which is what the wait relies on.
        waitFor { todo.todoLiveData.value != null }
        val task = (todo.todoLiveData.value as ApiSuccessResponse).response.single()
        assertEquals("教室借用", task.process.name)

        // the task's page (opened by Global.jumpUrl in the web view) offers the actions; the login cookie names the user
        val page = web.newCall(Request.Builder().url(task.uri).header("Cookie", "tc_token=$token").build()).execute()
        assertTrue(page.body!!.string().contains("同意"))
        // Handling posts the chosen action's code to the task's address plus /handle.
        val handled = web.newCall(Request.Builder().url(task.uri + "/handle").header("Cookie", "tc_token=$token")
            .post(FormBody.Builder().add("code", "agree").build()).build()).execute()
        assertEquals(200, handled.code)

        // Cleared to null so the next wait is ended only by the new answer, not by the value
        // already held.
        todo.todoLiveData.value = null
        todo.getTodo()
        waitFor { todo.todoLiveData.value != null }
        assertTrue((todo.todoLiveData.value as ApiSuccessResponse).response.isNullOrEmpty())
        val done = DoneViewModel()
        done.getDone(onGoing = false, start = 0, limit = 20, keyword = "", sep = false)
        waitFor { done.doneLiveData.value != null }
        val processes = (done.doneLiveData.value as ApiSuccessResponse).response!!
        // The handled task is listed first, ahead of the 成绩复核 process.
        assertEquals(listOf("教室借用", "成绩复核"), processes.map { it.name })
        // the done list's processes come without their steps; the process details give them
        val steps = runBlocking { done.getProcessDetail(processes.first().id, processes.first().system) } as ApiSuccessResponse
        assertEquals("同意", steps.response.single().actionName)
    }

    @Test
    fun aCreatedEventAppearsInTheSchedule() = runBlocking {
        Global.setLogin(login("zhangsan", "zs123456")!!.toHttpUrl().queryParameter("access_token"), "zhangsan")
        val viewModel = ScheduleViewModel()
        val detail = EventDetail().apply {
            calendarId = "c1"
            title = "实验课"
            location = "实验楼 102"
            startTime = "2026-12-17 10:00"
            endTime = "2026-12-17 11:30"
        }

        val created = viewModel.createOrUpdateEvent(2, detail)
        // On failure the server's message is shown as the assertion message.
        assertTrue(created.msg, created.success)
        // 2026-12-14 to 2026-12-20 counted inclusively is 7 days, hence exactly 7 day entries.
        viewModel.getSchedule("2026-12-14", "2026-12-20", null)
        waitFor { viewModel.scheduleLivaData.value != null }

        val days = viewModel.scheduleLivaData.value!!.data!!
        assertEquals(7, days.size)
        val day = days.single { it.date == "2026-12-17" }
        assertEquals(listOf("实验课"), day.events.map { it.title })
        // The id returned by the create call is the one the schedule lists for that event.
        assertEquals(created.data, day.events.single().eventId)
        // 班会 on the 15th is not created by this test, so it comes from the server's own data.
        assertEquals(listOf("班会"), days.single { it.date == "2026-12-15" }.events.map { it.title })
    }

    @Test
    fun subscriptionsAndReminderSettingsAreKeptForTheUser() = runBlocking {
        Global.setLogin(login("zhangsan", "zs123456")!!.toHttpUrl().queryParameter("access_token"), "zhangsan")
        val viewModel = ScheduleViewModel()
        // Only subscriptions whose status is true count as on; at the start that is timetable
        // alone.
        assertEquals(listOf("timetable"), viewModel.getSubscribeList().data!!.filter { it.status }.map { it.source })
        assertTrue(viewModel.editSubscribe("exams", true).success)
        assertTrue(viewModel.editSubscribe("timetable", false).success)
        // An unknown source is refused rather than added.
        assertFalse(viewModel.editSubscribe("nosuch", true).success)
        // After exams is turned on and timetable off, exams is the only active subscription.
        assertEquals(listOf("exams"), viewModel.getSubscribeList().data!!.filter { it.status }.map { it.source })

        val setting = viewModel.getRemindSetting().data!!
        assertEquals("20230001", setting.accountNo)
        assertFalse(setting.noticeEmail)
        // mail reminders need an address to go to
        assertFalse(viewModel.editRemindSetting(setting.copy(email = "", noticeEmail = true)).success)
        assertTrue(viewModel.editRemindSetting(setting.copy(email = "zs@example.edu", noticeEmail = true)).success)
        // The setting read back equals exactly the one saved.
        assertEquals(setting.copy(email = "zs@example.edu", noticeEmail = true), viewModel.getRemindSetting().data)
    }

    @Test
    fun theHomePageShowsTheServicesBannersAndIconsOfTheServer() = runBlocking {
        Global.setLogin(login("lisi", "ls123456")!!.toHttpUrl().queryParameter("access_token"), "lisi")
        val home = HomeViewModel()
        home.getHome()
        // Both LiveData values must arrive before the checks, since getHome fills each one
        // separately.
        waitFor { home.categoryLiveData.value != null && home.bannerLiveData.value != null }

        assertEquals(listOf("教学服务", "生活服务"), (home.categoryLiveData.value as ApiSuccessResponse).response!!.map { it.title })
        // A search hit can sit in a category's subcategories or directly in the category, so both
        // are flattened into one list.
        val found = home.getAppList("成绩").flatMap { c -> c.subs.orEmpty().flatMap { it.apps.orEmpty() } + c.apps.orEmpty() }
        assertEquals(listOf("成绩查询"), found.map { it.title })
        assertEquals(listOf("期末考试安排已发布"), (home.bannerLiveData.value as ApiSuccessResponse).response!!.map { it.title })
        // a service opens the server's page; its icon comes from the server
        val page = web.newCall(Request.Builder().url(found.single().url).build()).execute()
        assertTrue(page.body!!.string().contains("成绩查询"))
        // The icon of the found service comes back as data containing symbol id="901", while icon
        // id 1 gets a failure response.
        assertTrue((home.getIcon(found.single().iconId) as ApiSuccessResponse).response!!.data!!.contains("symbol id=\"901\""))
        assertTrue(home.getIcon(1) is ApiFailedResponse)
    }

    @Test
    fun theLatestVersionAndPushRegistrationsComeFromTheServer() = runBlocking {
        // Asked with 1.0.0, the server offers 1.1.0, and no login is needed for this call.
        assertEquals("1.1.0", ApiRepository().getLatestApk("1.0.0")!!.version)

        val token = login("wangwu", "ww123456")!!.toHttpUrl().queryParameter("access_token")!!
        val repository = ApiRepository()
        assertTrue(repository.updatePushInfo(token, "wangwu", "push-1", "Y", "Y", "rom", "device", "1.0.0") is ApiSuccessResponse)
        // a device cannot be registered under another account
        assertEquals(ApiFailedResponse<Any>(10001, "Invalid Parameters"),
            repository.updatePushInfo(token, "zhangsan", "push-2", "Y", "Y", "rom", "device", "1.0.0"))
        assertTrue(repository.logoutPush(token, "wangwu") is ApiSuccessResponse)
    }
}
