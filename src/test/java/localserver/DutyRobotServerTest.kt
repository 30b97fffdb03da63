/*
 * Each test reuses one local server for the whole class, initialises the service entry and the KIM
 * SDK against it, and signs in as lisi before driving the robot view models. Every view model call
 * runs asynchronously and publishes its outcome to a LiveData, which the tests read through a
 * polling wait on the main looper. Because the server is shared, the two schedule tests use
 * different dates, and the add test creates its own robot.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.group.robot.DutyType
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.robot.model.TaskRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.ui.robot.vm.KDutyRobotVM
import com.velberia.kim.kit.group.ui.robot.vm.KDutySelectMemberVM
import com.velberia.kim.kit.group.ui.robot.vm.KRobotDetailVM
import com.velberia.kim.kit.group.ui.robot.vm.KRobotListVM
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A group's duty robot against the local server, through the robot pages' view models: the duty robot page adds a
 * robot, the group's robot list and the robot's detail read it back, the page updates it; the schedule page saves a
 * duty schedule, the robot's detail page reads it back, the member page gets the most duty users a task may name.
 * The seed's duty robot 720002 is in group 503 (李四, 王五), where 李四 signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DutyRobotServerTest {
    /**
     * A single server serves every test in the class. It is stopped once after all of them, and
     * the woa.server system property is cleared with it.
     */
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so the SDK is initialised again and a fresh session cookie replaces
     * the previous test's.
     */
    @Before
    fun connect() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        // Redirects are turned off so the Set-Cookie headers of the login response itself are
        // read. The first wps_sid cookie, cut at ';', keeps only name=value, and first throws if
        // the server sets none.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    /**
     * Idles the main looper before each check, so posted LiveData values are delivered, then
     * returns the first non-null result. A value that arrives right at the 40-second deadline is
     * still returned, because the check comes before the timeout test.
     */
    private fun <T> waitFor(done: () -> T?): T {
        val end = System.currentTimeMillis() + 40_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Builds a one-task REGULAR schedule with a 09:30 reminder. For example, regular("20261218",
     * 10002, 10003) gives one task on that date naming those two users.
     */
    private fun regular(date: String, vararg uids: Long) = ScheduleDataRequest().apply {
        dutyType = DutyType.REGULAR
        dutyRemindTime = "09:30"
        tasks = arrayListOf(TaskRequest.RegularTaskRequest().apply { this.date = date; users = ArrayList(uids.toList()) })
    }

    @Test
    fun aDutyScheduleSavedIsReadBackByTheRobotsDetail() {
        val max = KDutySelectMemberVM().getDutyMaxNumber(503, 720002)
        assertEquals(3, waitFor { max.value }.data?.dutyMaxNumber)
        val duty = KDutyRobotVM(app)
        duty.saveSchedule(503, 720002, regular("20261218", 10002, 10003))
        // The save reports success inside data, while a refusal is read from the top-level result
        // in the next test.
        assertEquals("ok", waitFor { duty.saveScheduleResultLiveData.value }.data?.first?.result)
        val read = KRobotDetailVM(app).getDutyTasks(503, 720002, DutyType.REGULAR)
        val schedule = waitFor { read.value }
        // The reminder saved as "09:30" comes back with seconds, "09:30:00", and the user ids come
        // back as names.
        assertEquals("09:30:00", schedule.dutyRemindTime)
        assertEquals(listOf("20261218" to listOf("李四", "王五")), schedule.tasks.orEmpty().map { t -> t.date to t.users.orEmpty().map { it.name } })
    }

    @Test
    fun aTaskNamingSomeoneOutsideTheGroupIsRefused() {
        val duty = KDutyRobotVM(app)
        // User 10001 is not a member of group 503, so the whole save is refused with
        // UserNotInThisChat.
        duty.saveSchedule(503, 720002, regular("20261219", 10001))
        assertEquals("UserNotInThisChat", waitFor { duty.saveScheduleResultLiveData.value }.result)
    }

    @Test
    fun aDutyRobotAddedToTheGroupIsListedReadBackAndUpdated() {
        val duty = KDutyRobotVM(app)
        // The escaped dollar sends the literal text ${10003} to the server rather than a Kotlin
        // string template.
        duty.addDutyRobot(503, "周会值班", "每周一提醒值班", "请\${10003}准备周会")
        val id = waitFor { duty.addDutyRobotResultLiveData.value }.data!!.id!!
        val list = KRobotListVM("", "503", "10002").apply { fetchRobotList(KIMChatInfo("503", "", "", "课程资料群", null)) }
        // first throws if the new robot's id is missing from the list, which fails the test.
        val listed = (waitFor { list.robotListResultLiveData.value } as RobotsResp).robots.orEmpty().first { it.robotid == id }
        assertEquals(listOf("周会值班", "每周一提醒值班"), listOf(listed.name, listed.desc))
        duty.updateDutyRobot(503, id, "周会值班二", "每周一提醒值班", "\${-1} 周会改到下午")
        assertTrue(waitFor { duty.updateDutyRobotResultLiveData.value }.isSuccess)
        // Registers an empty observer so the LiveData stays active while it is polled.
        val robot = KRobotDetailVM(app).getGroupRobot(503, id).apply { observeForever {} }
        // Polls until the updated name appears, skipping any value that still shows the old one.
        val read = waitFor { robot.value?.data?.takeIf { it.name == "周会值班二" } }
        assertEquals(1, read.type)
        assertEquals("\${-1} 周会改到下午", read.info?.remindMsg)
    }

    @Test
    fun aRobotNotInTheGroupReadsAsRemoved() {
        // Robot 720001 is not in group 503, so the detail comes back as an error whose result is
        // chatRobotNotExists.
        val robot = KRobotDetailVM(app).getGroupRobot(503, 720001).apply { observeForever {} }
        assertEquals("chatRobotNotExists", waitFor { robot.value?.takeIf { it.isError() } }.result)
    }
}
