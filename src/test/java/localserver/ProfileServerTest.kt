package localserver

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.contacts.service.model.ContactSummary
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.UserSwitch
import com.velberia.kim.kit.userinfo.service.model.WorkStatus
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig
import com.velberia.kim.kit.userinfo.timezone.TimezoneDetectReport
import com.velberia.kim.kit.userinfo.timezone.TimezoneSettingViewModel
import com.velberia.kim.kit.userinfo.timezone.TimezoneUtil
import com.velberia.kim.kit.userinfo.ui.KIMAccountFieldSettingFragment
import com.velberia.kim.kit.userinfo.ui.KIMLeaderSettingFragment
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.BindViewFieldText
import com.velberia.kim.kit.userinfo.util.AvatarPickerUtil
import com.velberia.kim.kit.userinfo.viewmodel.AccountInfoDetailViewModel
import com.velberia.kim.kit.userinfo.viewmodel.UserDetailViewModel
import com.velberia.kim.kit.userinfo.viewmodel.WorkStatusSettingViewModel
import com.velberia.kim.kit.userinfo.workstatus.ReqResult
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WResultUtil
import java.io.File
import java.util.Base64
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The user's timezone, work status and phone against the local server: the device's zone that TimezoneDetectReport
 * reports, the show switch set through the own timezone page's view model, the work status and its sync switch set
 * through the own work status page's and the phone hidden through the own phone page's, and another
 * user's person card (its view model's summary), its dial and the single chat's call showing these only as
 * he lets them be shown; the own profile's custom field, leader and email saved on their pages and the avatar uploaded
 * through the account page's picker, read back by the person card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileServerTest {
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
    private val deviceZone = TimeZone.getDefault()
    private val icuZone = android.icu.util.TimeZone.getDefault()

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun connect() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
    }

    @After
    fun restoreTheZone() {
        TimeZone.setDefault(deviceZone)
        android.icu.util.TimeZone.setICUDefault(icuZone)
    }

    private fun signIn(account: String, password: String, zone: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
        // the device's zone as the kit reads it (android.icu, which the JVM's setDefault leaves as it was here)
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        android.icu.util.TimeZone.setICUDefault(android.icu.util.TimeZone.getTimeZone(zone))
    }

    private fun <T> waitFor(done: () -> T?): T {
        val end = System.currentTimeMillis() + 40_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** The switch as the timezone page sets it: null when the server took it, else the refusal's result. */
    private fun setShow(type: String, zone: String? = null): String? {
        var answer: Any? = null
        TimezoneSettingViewModel().setShowTimezone(owner, type, zone, object : WResult2.Callback<Any> {
            override fun onSuccess(result: Any) { answer = true }
            override fun onFailure(error: WCommonError) { answer = error.result }
        })
        return waitFor { answer }.let { it as? String }
    }

    /** The own switch as the timezone page reads it. */
    private fun ownShow(): Pair<String?, String?> {
        val model = TimezoneSettingViewModel()
        model.fetchShowTimezone(owner)
        return waitFor { model.getCurrentShowTimezone() }.let { it.showType to it.showTimezone }
    }

    /**
     * The device's zone reported as the kit does once signed in, and kept by the server. The kit caches the zone it
     * reported per user id, which the tests' sign-in leaves unchanged: each test reports a zone of its own.
     */
    private fun report(zone: String) {
        TimezoneDetectReport(app).register()
        waitFor { ownShow().takeIf { it.second == zone } }
    }

    /** Runs a page's suspending call off the main thread, the main looper turning meanwhile. */
    private fun <T> io(call: suspend () -> T): T {
        val done = Executors.newSingleThreadExecutor().submit(Callable { runBlocking { call() } })
        return waitFor { done.takeIf { it.isDone } }.get()
    }

    /** Another user's person card as KIMUserDetailFragment loads it: the stored summary, fetched anew. */
    private fun card(uid: Long): LiveData<ContactSummary?> {
        val summary = UserDetailViewModel(app, 10001L).contactSummaryLiveData(uid)!!
        summary.observeForever { }
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)!!.getContactSummary(uid, null)
        return summary
    }

    private fun <T> get(call: () -> com.norvavio.woa.sdk.net.WResult<T>): T =
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()

    @Test
    fun theReportedZoneAndTheShowSwitchAreKeptForTheUser() {
        signIn("wangwu", "ww123456", "Europe/Berlin")
        // never set: the page sets following the device, whose reported zone the server then shows
        assertEquals("followingdevice", waitFor { ownShow().first?.takeIf { it.isNotEmpty() } })
        report("Europe/Berlin")
        assertNull(setShow("custom", "Asia/Tokyo"))
        assertEquals("custom" to "Asia/Tokyo", ownShow())
        assertEquals("InvalidTimezone", setShow("custom", "Mars/Olympus"))
        assertNull(setShow("hidden"))
        assertEquals("hidden" to null, ownShow())
    }

    @Test
    fun anotherUsersCardShowsHisZoneOnlyWhileHeLetsIt() {
        signIn("lisi", "ls123456", "America/New_York")
        assertNull(setShow("followingdevice"))
        report("America/New_York")

        signIn("zhangsan", "zs123456", "Asia/Shanghai")
        var card = card(10002L)
        assertEquals("America/New_York", waitFor { card.value?.showTimezone })
        assertTrue(TimezoneUtil.needShowTimezoneContent("America/New_York", "10002"))
        assertEquals("America/New_York", get { UserInfoRequestService.INSTANCE.getShowTimezone("10002") }.showTimezone)

        signIn("lisi", "ls123456", "America/New_York")
        assertNull(setShow("hidden"))
        signIn("zhangsan", "zs123456", "Asia/Shanghai")
        card = card(10002L)
        waitFor { card.value?.takeIf { it.showTimezone == null } }
        assertNull(get { UserInfoRequestService.INSTANCE.getShowTimezone("10002") }.showTimezone)
    }

    @Test
    fun theWorkStatusAndSyncSwitchSetOnTheOwnPageAreReadBackAndTheStatusShownOnTheCard() {
        signIn("wangwu", "ww123456", "Asia/Shanghai")
        assertTrue(io { WorkStatusSettingViewModel(app).setCurrentWorkStatus(WorkStatus("meeting", "开会中")) } is ReqResult.Success)
        val read = io { WorkStatusSettingViewModel(app).fetchCurrentWorkStatus() } as ReqResult.Success<WorkStatus>
        assertEquals("meeting" to "开会中", read.t.emoji to read.t.text)
        // the page's meeting sync switch (shown where the kit's config enables it)
        val meetings = WorkStatusConfig.ENABLE_MEETING_SYNC_SWITCH_FUNCTION
        WorkStatusConfig.ENABLE_MEETING_SYNC_SWITCH_FUNCTION = true
        assertTrue(io { WorkStatusSettingViewModel(app).setMeetSyncSwitch(true) } is ReqResult.Success)
        val switches = io { WorkStatusSettingViewModel(app).fetchCurrentUserSwitch() } as ReqResult.Success<UserSwitch>
        WorkStatusConfig.ENABLE_MEETING_SYNC_SWITCH_FUNCTION = meetings
        assertEquals(listOf(2 to 1), switches.t.settingOpts.map { it.field to it.on })

        signIn("zhangsan", "zs123456", "Asia/Shanghai")
        val card = card(10003L)
        assertEquals("开会中", waitFor { card.value?.workStatus?.text })
    }

    @Test
    fun aPhoneHiddenOnTheOwnPageLeavesTheCardWithoutTheNumber() {
        signIn("lisi", "ls123456", "Asia/Shanghai")
        val page = AccountInfoDetailViewModel(app, 10002L)
        page.switchShowPhone(false)
        assertEquals(false, waitFor { page.showPhoneLiveData.value })
        val mine = page.fetchSelfPhoneInfo().apply { observeForever { } }
        assertEquals("13800000002", waitFor { mine.value?.phone })

        signIn("zhangsan", "zs123456", "Asia/Shanghai")
        val card = card(10002L)
        assertNull(waitFor { card.value?.takeIf { it.phoneStatus == 2 } }.telephone)
        assertEquals("", get { UserInfoRequestService.INSTANCE.fetchPhoneInfo(10002L) }.phone)
    }

    /** A page of the own profile shown in an activity, a field filled in and its confirm tapped: the activity. */
    private fun confirm(page: Fragment, text: String? = null): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        text?.let { page.requireView().findViewById<EditText>(R.id.edt_field).setText(it) }
        // the confirm button takes no tap in its first half second of uptime (its debounce), as on a booted device
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        page.requireView().findViewById<CommonTitleBar>(R.id.appbar).actionRightText.performClick()
        return activity
    }

    @Test
    fun fieldsSavedOnTheOwnPagesAreReadBackByTheCard() {
        signIn("lisi", "ls123456", "Asia/Shanghai")
        val field = BindViewFieldText.Item(1L, true, "研究方向", "")
        // each page closes once the server took its field
        val custom = confirm(KIMAccountFieldSettingFragment().apply { arguments = KIMAccountFieldSettingFragment.bundleWithCustomField(field) }, "分布式系统")
        waitFor { custom.takeIf { it.isFinishing } }
        val leader = confirm(KIMLeaderSettingFragment().apply { arguments = KIMLeaderSettingFragment.getBundle(10003L) })
        waitFor { leader.takeIf { it.isFinishing } }
        // another's email is refused, the page staying open
        val email = confirm(KIMAccountFieldSettingFragment().apply { arguments = KIMAccountFieldSettingFragment.bundleWithContent(KIMAccountFieldSettingFragment.TYPE_EMAIL) }, "zhangsan@example.edu")
        val duplicate = app.getString(R.string.userinfo_duplicate_email_hint)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == duplicate } }
        assertTrue(!email.isFinishing)

        signIn("zhangsan", "zs123456", "Asia/Shanghai")
        val card = card(10002L)
        val shown = waitFor { card.value?.takeIf { it.leader == "10003" } }
        assertEquals("分布式系统", shown.customFields?.first { it.id == 1L }?.value)
        assertEquals("lisi@example.edu", shown.email)
    }

    @Test
    fun anAvatarUploadedThroughTheAccountPageBecomesTheCardsAvatar() {
        signIn("wangwu", "ww123456", "Asia/Shanghai")
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picker = AvatarPickerUtil(activity)
        val crop = picker.doCropIntent(Uri.fromFile(File(app.cacheDir, "picked.png").apply { writeBytes(png) }))!!
        // the crop app writes the cropped picture where the intent names
        val out = crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(WCachePathUtil.getImageRawDir(app), out.lastPathSegment!!).writeBytes(png)
        var uploaded: String? = null
        picker.doUpdateAccountAvatar(activity.supportFragmentManager) { uploaded = it }
        val url = waitFor { uploaded }
        assertArrayEquals(png, OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() })
        val page = AccountInfoDetailViewModel(app, 10003L)
        page.reqExamAvatarUrl("", LoginDataCache.getSid())
        assertEquals(url, waitFor { page.examAvatarUrl.value })

        signIn("zhangsan", "zs123456", "Asia/Shanghai")
        val card = card(10003L)
        assertEquals(url, waitFor { card.value?.avatar?.takeIf { it.isNotEmpty() } })
    }
}
