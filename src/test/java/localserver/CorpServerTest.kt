/*
 * Exercises company binding, the main tab bar and the digital watermark against a local server.
 * setUp attaches the server, initialises the service entry and the chat core, and clears the
 * web-app database, so each test starts without stored tab bars or inks. loginAs posts to the
 * account page and, by default, makes the session the kits' cookie. The tests then drive the real
 * view models and wait on their live data or callbacks with waitFor, which idles the main looper.
 * io runs a call on a separate thread and blocks for its result. owner is a lifecycle held at
 * RESUMED, so lifecycle-bound view models can be built without an activity.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.sdk.webapp.api.MainTabBarService
import com.velberia.kim.sdk.webapp.api.model.UpdateMainTabBarParam
import com.velberia.kim.sdk.webapp.data.InkRepository
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.navigation.MainTabBarViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WBase64Util
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.model.BindCompanyLoginBean
import com.norvavio.woa.sdk.login.ui.BindCompanyViewModel
import com.norvavio.woa.sdk.login.viewmodel.BindCompanySplashViewModel
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2Util
import java.io.File
import java.time.Duration
import java.util.concurrent.Callable
import kit.corp.DigitalWatermarkHandler
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Binding a company after login (the join page's and the create splash's view models) and the main bottom tab bar
 * (MainTabBarViewModel as the workspace and its edit page use it) against the local server; and the digital watermark
 * that DigitalWatermarkHandler fetches when the chat core connects and KIMDigitalWatermarkManager lays over the pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CorpServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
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
     * createUnsafe skips the main-thread check. The state is set to RESUMED once, so observers
     * bound to this owner are active.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun setUp() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        // Clearing the database keeps tab bar and ink rows from an earlier test out of the reads.
        WebAppDatabase.clear()
    }

    /** Logs in on the account service's page; the session becomes the kits' cookie unless kept aside. */
    private fun loginAs(account: String, password: String, use: Boolean = true): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps the 'wps_sid=...' pair for the cookie and returns the value without the name. For
        // example, 'wps_sid=abc; Path=/' sets the cookie 'wps_sid=abc' and returns 'abc'.
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        // When use is false, the login only creates a session, and the cookie stays as the
        // previous login left it.
        if (use) LoginDataCache.setCookie(sid)
        return sid.removePrefix("wps_sid=")
    }

    /**
     * The looper is idled before the deadline check, so one more idle still runs on the pass that
     * times out.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Uses a new single-thread executor for each call. get blocks until the call returns and
     * rethrows any failure wrapped in an ExecutionException.
     */
    private fun <T> io(call: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { call() }).get()

    /** The join page's steps as BindCompanyActivity drives them: the phone, a code asked for, the code typed, the list. */
    private fun listCompanies(vm: BindCompanyViewModel, phone: String, code: String) {
        vm.setPhoneNum(phone)
        vm.loadVerifyCode()
        // companyList is called only after the code request has answered with a token.
        waitFor { vm.bindingMsgLiveData.value?.token != null }
        vm.setVerifyCode(code)
        vm.companyList()
    }

    private fun canCreate(splash: BindCompanySplashViewModel): Pair<Boolean, String> {
        var check: Pair<Boolean, String>? = null
        // Subscribes before querying so the answer is not missed. The pair is (may create,
        // message), and the message is empty when creating is allowed.
        splash.queryCheckCreateCompany.subscribe { check = it }
        splash.queryCanCreateCompany()
        waitFor { check != null }
        return check!!
    }

    @Test
    fun aPhonesInvitationIsJoinedAndCountsAgainstCreatingACompany() {
        loginAs("zhangsan", "zs123456")
        val vm = BindCompanyViewModel(app)
        listCompanies(vm, "13800000001", "246810")
        waitFor { vm.bindingCropLiveData.value?.crops != null }
        assertEquals(listOf("示范大学附属中学"), vm.bindingCropLiveData.value!!.crops!!.map { it.compName })
        vm.joinCompany()
        // A non-empty session on the company live data marks the join as done.
        waitFor { vm.bindingCropLiveData.value!!.wpsSid.isNotEmpty() }
        // now in two companies, the limit: the splash refuses a new one with the limit's message
        assertEquals(false to "创建的企业数量已达上限（2）", canCreate(BindCompanySplashViewModel(app, owner)))
    }

    @Test
    fun aWrongCodeOrAFullCompanyIsRefusedAsTheJoinPageShowsIt() {
        loginAs("lisi", "ls123456")
        val vm = BindCompanyViewModel(app)
        listCompanies(vm, "13800000002", "135790")
        // The first code is wrong for this phone. The page reports it through the code field's
        // live data, and then the right code is tried.
        waitFor { vm.codeEditLiveData.value == "请输入正确的验证码" }
        vm.setVerifyCode("246810")
        vm.companyList()
        waitFor { vm.bindingCropLiveData.value?.crops != null }
        vm.joinCompany()
        // The join is refused with a toast, which the view model exposes as live data.
        waitFor { vm.toastLiveData.value == "企业人数已达上限" }
    }

    @Test
    fun aFacultyMemberMayCreateACompanyWhoseSignInJoinsTheDevice() {
        // The first login keeps its session aside for the create step. The second login's session
        // is the one the view models use, so the two sessions differ.
        val created = loginAs("lisi", "ls123456", use = false)
        loginAs("lisi", "ls123456")
        val splash = BindCompanySplashViewModel(app, owner)
        assertEquals(true to "", canCreate(splash))
        // the create page hands back the new company's session, which BindCompanyNewSuccessActivity signs in with
        var login: BindCompanyLoginBean? = null
        splash.appLoginWithCompany.subscribe { login = it }
        // The kept session is handed over as the created company's session. The login that comes
        // back must carry that same session and a non-empty session list.
        splash.appLoginUseCreateCompany(created, 10002)
        waitFor { login != null }
        assertEquals(created, login!!.wpsSid)
        assertTrue(!login!!.wpsSidList.isNullOrEmpty())
    }

    @Test
    fun theMainTabBarIsFetchedAddedToSavedInOrderAndKeepsItsFixedTab() {
        loginAs("zhangsan", "zs123456")
        val vm = MainTabBarViewModel(app)
        // fetched refreshes from the network and asserts success. It then reads the stored list on
        // another thread as 'area:name' strings.
        fun fetched(): List<String> {
            var done = false
            vm.fetchTabBarDataFromNetwork(object : MainTabBarViewModel.OperationCallback() {
                override fun onCallback(isSuccess: Boolean) { assertTrue(isSuccess); done = true }
            })
            waitFor { done }
            return io { vm.getMainTabBarList() }.map { "${it.item.area}:${it.item.name}" }
        }
        assertEquals(listOf("primary:消息", "primary:通讯录", "primary:工作台", "more:成绩查询", "more:云文档"), fetched())

        var added = false
        // Adds the 'card' app to the more area. onFailed fails the test with the server's result.
        vm.addMainTabBarItem("more", "app", "card", object : MainTabBarViewModel.ApiCallback<Unit> {
            override fun onResult(data: Unit) { added = true }
            override fun onFailed(error: WCommonError?) = fail("failed: ${error?.result}")
        })
        waitFor { added }
        // saved as the edit page saves it: the card moved up, the docs tab left out
        val items = io { vm.getMainTabBarList() }.map { it.item }
        // Builds the update from the stored items, matched by area and key, in the listed order.
        // first throws if a key is not stored.
        fun param(area: String, keys: List<String>) = keys.map { k -> items.first { it.area == area && it.itemKey == k } }
            .map { UpdateMainTabBarParam.Item(it.id.toString(), it.type, it.itemKey) }
        // Sends the update straight through the service and blocks on another thread for the
        // result. Because the docs key is not listed, the docs tab is dropped from the more area.
        io { WResult2Util.blockingGet(MainTabBarService.INSTANCE.updateMainTabBar(UpdateMainTabBarParam(
            param("primary", listOf("message", "contacts", "workbench")), param("more", listOf("card", "grades"))))) }
        // The card now comes before grades in the more area, and the docs tab is gone.
        assertEquals(listOf("primary:消息", "primary:通讯录", "primary:工作台", "more:校园卡", "more:成绩查询"), fetched())

        var removed: Boolean? = null
        // Removing this item id is expected to report failure, which the test's name ties to the
        // fixed tab.
        vm.removeMainTabBarItem(750001L, object : MainTabBarViewModel.OperationCallback() {
            override fun onCallback(isSuccess: Boolean) { removed = isSuccess }
        })
        waitFor { removed != null }
        assertFalse(removed!!)
    }

    @Test
    fun theInkListReadsBackTheAppsAddedToAndRemovedFromTheTabBarNewestFirst() {
        loginAs("lisi", "ls123456")
        val vm = MainTabBarViewModel(app)
        listOf("grades", "card").forEach { key ->
            var added = false
            vm.addMainTabBarItem("more", "app", key, object : MainTabBarViewModel.ApiCallback<Unit> {
                override fun onResult(data: Unit) { added = true }
                override fun onFailed(error: WCommonError?) = fail("failed: ${error?.result}")
            })
            waitFor { added }
        }
        // observeForever keeps the live data active, so its value updates without a lifecycle
        // owner.
        val inks = WebAppDatabase.getInstance().inkDao().getInkList().apply { observeForever { } }
        // Refreshes the ink list from the server. Newest first means the app added last, card,
        // comes first.
        InkRepository.getInstance().refreshInkList()
        waitFor { inks.value?.map { it.appName } == listOf("校园卡", "成绩查询") }

        var removed = false
        // This removal uses the overload that takes an app key instead of an item id.
        vm.removeMainTabBarItem("grades", object : MainTabBarViewModel.OperationCallback() {
            override fun onCallback(isSuccess: Boolean) { removed = isSuccess }
        })
        waitFor { removed }
        InkRepository.getInstance().refreshInkList()
        waitFor { inks.value?.map { it.appName } == listOf("校园卡") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDigitalWatermarkDrawnForTheUserIsStoredByItsHandlerAndLaidOverTheOpenPage() {
        WAppRuntime.init(app)
        val sid = loginAs("zhangsan", "zs123456")
        // The company and user ids are set before the handler starts. The stored file's name is
        // built below from the pair '8001-10001'.
        LoginDataCache.setUserId(10001)
        LoginDataCache.setCompanyId(8001)
        DigitalWatermarkHandler().init()
        val decor = Robolectric.buildActivity(Activity::class.java).setup().get().window.decorView
        // Draws the decor view into a fresh bitmap. The NATIVE graphics mode makes the drawing
        // real, so two shots can be compared pixel by pixel.
        fun shot() = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val plain = shot()
        // the handler asks when the chat core connects, at most once in 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        KIMCore.instance().connectWithKimSid(sid, null)
        // The page counts as covered once a shot differs from the one taken before connecting.
        waitFor { !shot().sameAs(plain) }
        val stored = BitmapFactory.decodeFile(File(app.filesDir, "watermark/" + WBase64Util.encode("8001-10001")).path)
        // The stored watermark tile is 240 by 120 pixels.
        assertEquals(240 to 120, stored.width to stored.height)
        // Disconnects and resets the user id so later tests do not start signed in as this user.
        KIMCore.instance().disconnect()
        LoginDataCache.setUserId(LoginDataCache.UNKNOWN_USER)
    }
}
