/*
 * Tests the workbench tab and the web-app lists against a local TaskCenterServer through the kits'
 * own view models, services and host module. Before each test, `setUp` points the app at the
 * server, initialises the entry, dependency and core kits, and clears the web-app database so no
 * cached list leaks between tests. `loginAs` stores a session both as the kits' cookie and in
 * `sid`. Requests then go through one of four paths. View models deliver LiveData that `valueOf`
 * awaits. Services return results that `get`/`get2` block on from a worker thread. The host module
 * uses callbacks that `module` turns into values. A fixed RESUMED lifecycle owner keeps observers
 * active.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.webapp.constant.KIMAppListType
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.api.webapp.model.KIMAppGroupData
import com.velberia.kim.api.webapp.model.KIMBannerData
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.api.WorkSpaceService
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel
import com.velberia.kim.sdk.webapp.module.KIMSdkWorkSpaceServiceImpl
import com.velberia.kim.sdk.webapp.module.toAppBrief
import com.velberia.kim.sdk.webapp.ui.about.AppAboutViewModel
import com.velberia.kim.sdk.webapp.ui.workbench.AllAppViewModel
import com.velberia.kim.sdk.webapp.ui.workbench.AppViewModel
import com.velberia.kim.sdk.workbench.app.model.BatchGetAppBadgesReq
import com.velberia.kim.sdk.workbench.app.model.WorkbenchOrderReq
import com.velberia.kim.sdk.workbench.app.model.WorkbenchRequestService
import com.velberia.kim.sdk.workbench.app.service.AppBadgeApiService
import com.velberia.kim.sdk.workbench.app.ui.AppFragmentController
import com.velberia.kim.sdk.workbench.app.ui.KIMSdkWorkbenchServiceImpl
import com.velberia.kim.sdk.workbench.app.ui.KIMWebWorkSpaceFragment
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchViewModel
import com.velberia.kim.sdk.workspaceModule
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WResult2Util
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The workbench tab and the web-app lists against the local server, through the kits' own view models, services and
 * host module: the workbench setting (web or native workbench), the order of custom workbenches, app badges, the
 * banner, app groups and lists, favourites on and off, and an app's about page with its authorised scopes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkbenchServerTest {
    /**
     * A single server serves the whole class. It is stopped after the last test, and the
     * woa.server property is removed with it.
     */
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
     * Holds the "wps_sid=<value>" pair from the latest `loginAs`. It is sent as a raw Cookie
     * header when the configured workbench page is fetched.
     */
    private var sid = ""

    /**
     * The lifecycle is fixed at RESUMED, so LiveData observers that AllAppViewModel registers with
     * this owner are active at once. `createUnsafe` skips the main-thread checks of
     * LifecycleRegistry.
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
        // Clearing the database keeps favourite and official lists cached by an earlier test out
        // of this test's assertions.
        WebAppDatabase.clear()
    }

    /** Logs in on the account service's page and makes its session the kits' cookie. */
    private fun loginAs(account: String, password: String) {
        // Redirects are off so the login response's own Set-Cookie header can be read.
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps only the cookie pair before ';'. `first` throws if the login set no wps_sid
        // cookie, so bad credentials fail at this point.
        sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
    }

    /**
     * Each round idles the main looper so posted LiveData values and callbacks are delivered, then
     * checks `done`. Rounds are 20 ms apart, and it fails after 40 s.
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
     * Waits for the first non-null value, so it cannot be used to await a LiveData that is meant
     * to stay null.
     */
    private fun <T> valueOf(data: LiveData<T>): T {
        waitFor { data.value != null }
        return data.value!!
    }

    /**
     * Each call gets a new single-thread executor. `get()` blocks the test thread and rethrows a
     * failure as ExecutionException.
     */
    private fun <T> io(call: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { call() }).get()
    /**
     * `get` unwraps a WResult and `get2` a WResult2, each through its own `blockingGet` on the
     * worker thread.
     */
    private fun <T> get(call: () -> WResult<T>): T = io { WResultUtil.blockingGet(call()) }
    private fun <T> get2(call: () -> WResult2<T>): T = io { WResult2Util.blockingGet(call()) }

    /** A host-module call's answer (KIM.workspaceModule). */
    private fun <T> module(call: (KIMResultCallback1<T>) -> Unit): T {
        var value: T? = null
        call(object : KIMResultCallback1<T> {
            override fun onSuccess(data: T) { value = data }
            override fun onFailed(error: KIMError) = fail("failed: $error")
        })
        waitFor { value != null }
        return value!!
    }

    private fun names(apps: List<KIMAppBrief>) = apps.map { it.name }
    /**
     * A null cache list gives an empty name list.
     */
    private fun cached(models: List<WorkSpaceModel>?) = models.orEmpty().map { it.appBrief.appName }

    @Test
    fun theWorkbenchTabShowsTheWebWorkbenchOnlyWhereTheSettingTurnsItOn() {
        // The controller is a process-wide singleton, so its state from an earlier test is still
        // present here.
        val controller = AppFragmentController.instance
        loginAs("lisi", "ls123456")
        KIMSdkWorkbenchServiceImpl().preLoad()
        // `preLoad` fetches the workbench setting. A non-empty custom link means the setting has
        // arrived and turned the web workbench on.
        waitFor { controller.customWorkspaceLink.isNotEmpty() }
        assertEquals(AppFragmentController.REFRESH_FRAGMENT, controller.getFreshMode())
        assertTrue(controller.getAppFragment() is KIMWebWorkSpaceFragment)
        // the configured page is the user's own: their favourite apps
        val page = OkHttpClient().newCall(Request.Builder().url(controller.customWorkspaceLink).header("Cookie", sid).build())
            .execute().use { it.body!!.string() }
        assertTrue(page.contains("李四的工作台") && page.contains("课表查询"))

        // a student's setting has it off: the tab turns to the native workbench
        loginAs("zhangsan", "zs123456")
        // `preLoad` runs again under the second account. With that account's setting, the tab must
        // not be the web workbench fragment.
        KIMSdkWorkbenchServiceImpl().preLoad()
        waitFor { controller.getFreshMode() == AppFragmentController.REFRESH_FRAGMENT }
        assertFalse(controller.getAppFragment() is KIMWebWorkSpaceFragment)
    }

    @Test
    fun reorderedWorkbenchesComeBackInTheSavedOrder() {
        loginAs("wangwu", "ww123456")
        val before = WorkbenchViewModel().apply { queryWorkbenchSetting() }
        // Before reordering, the user's custom workbenches come back as ids 41 then 42.
        assertEquals(listOf(41, 42), valueOf(before.workbenchSettingsData).customWorkbench!!.workbenchs!!.map { it.id })
        // The reversed order is saved. A new view model must then read the two workbenches back in
        // that order.
        before.sortWorkbenches(WorkbenchOrderReq().apply { workbenchIds.addAll(listOf(42, 41)) })
        assertTrue(valueOf(before.workbenchOrderData).ok())
        val after = WorkbenchViewModel().apply { queryWorkbenchSetting() }
        assertEquals(listOf("教师工作台", "教务处工作台"), valueOf(after.workbenchSettingsData).customWorkbench!!.workbenchs!!.map { it.name })
        // an order must name each of the user's workbenches once
        after.sortWorkbenches(WorkbenchOrderReq().apply { workbenchIds.add(42) })
        assertEquals("InvalidArgument", valueOf(after.workbenchErrorData).result)
    }

    @Test
    fun aWorkbenchsUpdateCheckGivesItsUpdateTime() {
        loginAs("wangwu", "ww123456")
        val service = WWebServiceManager.getService(WorkbenchRequestService::class.java)
        // The update check for workbench 42 carries its update time as a long.
        assertEquals(1765800000L, get { service.checkWorkbenchUpdate("42") }.updateTime)
    }

    @Test
    fun appBadgesAreTheUsersOwnOnAppsTheyMaySee() {
        loginAs("zhangsan", "zs123456")
        // Three app ids are asked for, but only grades and timetable come back, so jwgl has no
        // entry in the map.
        val req = BatchGetAppBadgesReq().apply { appIds = listOf("grades", "timetable", "jwgl") }
        val badges = get2 { AppBadgeApiService.INSTANCE.batchGetAppBadgeCount(req) }
        assertEquals(mapOf("grades" to 2L, "timetable" to 1L), badges.associate { it.appId to it.notificationCount })
        val total = get2 { AppBadgeApiService.INSTANCE.getAppBadgeTotalCount() }
        // The total of 3 equals the 2 + 1 of the two per-app counts, and it arrives with sequence
        // "5".
        assertEquals(3L, total.notificationCount)
        assertEquals("5", total.sequence)
    }

    @Test
    fun theHostModuleListsBannerGroupsAndAppsAndKeepsFavourites() {
        loginAs("zhangsan", "zs123456")
        val ws = KIM.workspaceModule
        val banner = module<KIMBannerData> { ws.getBannerList(it) }
        // The banner list holds a single banner, whose mobile home page ends at the timetable app.
        assertTrue(banner.banners!!.single().homePage!!.mobileHomePage!!.endsWith("apps/timetable"))
        // the faculty-only group is not the student's
        val groups = module<KIMAppGroupData> { ws.getAppGroupList(it) }.groupList!!
        assertEquals(listOf("教学服务", "生活服务"), groups.map { it.name })
        // Group 61 is read from offset 0 with a page size of 20.
        assertEquals(listOf("成绩查询", "课表查询"), names(module<KIMAppBriefData> { ws.getAppListByGroupId(61, 0, 20, it) }.apps))

        // Favouriting grades appends it after the existing card favourite. Unfavouriting card then
        // leaves only grades.
        assertTrue(module<Boolean> { ws.setAppFavorite("grades", true, it) })
        assertEquals(listOf("校园卡", "成绩查询"), names(module<KIMAppBriefData> { ws.getAppList(KIMAppListType.FAVORITE, 0, 20, it) }.apps))
        assertTrue(module<Boolean> { ws.setAppFavorite("card", false, it) })
        assertEquals(listOf("成绩查询"), names(module<KIMAppBriefData> { ws.getAppList(KIMAppListType.FAVORITE, 0, 20, it) }.apps))
    }

    @Test
    fun theLinkupServicePassesOnWhyAFavouriteIsRefused() {
        loginAs("zhangsan", "zs123456")
        // Returns "ok" when the favourite succeeds, otherwise the error code that the linkup
        // service passes on.
        fun refusal(appId: String): String {
            var code: String? = null
            KIMSdkWorkSpaceServiceImpl().setAppFavorite(appId, true, object : KIMISdkLinkupService.ResultCallback1<Boolean> {
                override fun onSuccess(data: Boolean) { code = "ok" }
                override fun onFailed(error: KIMISdkLinkupService.Error) { code = error.code }
            })
            waitFor { code != null }
            return code!!
        }
        // An app the user may not see and an unknown app id each give their own code.
        assertEquals("permissionDenied", refusal("jwgl"))
        assertEquals("AppNotExist", refusal("nosuch"))
    }

    @Test
    fun theNativeWorkbenchCachesFavouritesAndOfficialAppsAndSavesTheirChanges() {
        loginAs("lisi", "ls123456")
        val vm = AppViewModel(app)
        // Both lists are fetched from the server into the local cache, and `worktableShowAll` must
        // then read true.
        vm.loadAppListFromSever(KIMAppListType.FAVORITE)
        vm.loadAppListFromSever(KIMAppListType.OFFICIAL)
        assertTrue(valueOf(vm.worktableShowAll()))
        val dao = WebAppDatabase.getInstance().workBenchDao()
        // Cache reads go through `io`, off the test thread.
        assertEquals(listOf("课表查询", "校园卡"), cached(io { dao.getFavoriteAppListSync() }))
        val official = io { dao.getOfficialAppListSync() }.orEmpty()
        assertEquals(listOf("成绩查询", "课表查询"), cached(official))

        // favourite an app (as the all-apps page does), then drag it to the front of the favourites
        vm.addApp2Commen(official[0].toAppBrief())
        assertEquals(Pair(true, "grades"), valueOf(vm.addFavoriteAppData))
        waitFor { io { dao.getFavoriteAppListSync() }!!.size == 3 }
        // Moves the item at index 2, grades, to index 0, naming timetable as its neighbour. The
        // Runnable fails the test if the reorder is refused. The wait then polls the server's
        // favourites until grades comes first.
        vm.changeAppOrder(2, 0, "grades", "", "timetable", Runnable { fail("reorder refused") })
        waitFor { get { WorkSpaceService.INSTANCE.queryFavoriteAppsV2(0, 100, 1, 2) }.apps.firstOrNull()?.appId == "grades" }
        // Removes the cached card entry. The server's list that remains then starts with grades,
        // as the reorder left it.
        vm.removeFavoriteApp(io { dao.getFavoriteAppListSync() }!!.first { it.appBrief.appId == "card" })
        assertEquals(Pair(true, "card"), valueOf(vm.removeFavoriteAppData))
        assertEquals(listOf("成绩查询", "课表查询"), names(get { WorkSpaceService.INSTANCE.queryFavoriteAppsV2(0, 100, 1, 2) }.apps))
    }

    @Test
    fun theAllAppsPageListsGroupsAndDropsAnAppThatCannotBeFavoured() {
        loginAs("wangwu", "ww123456")
        val vm = AllAppViewModel(app)
        vm.getAppGroupList(owner)
        // The view model puts its own all-apps entry first, followed by groups 61, 62 and 63 from
        // the server.
        assertEquals(listOf(AllAppViewModel.ALL_APP_ID, 61L, 62L, 63L), valueOf(vm.appGroupDataList).groupList!!.map { it.id })
        // Each sub-list is a LiveData that the matching page request below fills.
        val all = vm.createSubList(AllAppViewModel.ALL_APP_ID)
        val life = vm.createSubList(62)
        var pages = 0
        // Counts pages delivered, one for each of the two requests, and fails on any error.
        val counted = object : WResult.Callback<KIMAppBriefData> {
            override fun onSuccess(result: KIMAppBriefData) { pages++ }
            override fun onFailure(error: WCommonError) = fail("failed: ${error.result}")
        }
        vm.getAllAppList(owner, true, 0, counted)
        vm.getAppGroupsSubList(owner, 62, true, 0, counted)
        waitFor { pages == 2 }
        assertEquals(listOf("成绩查询", "课表查询", "校园卡", "宿舍报修", "教务管理", "邮箱"), names(valueOf(all)!!))
        // Of the six apps in the all-apps list, only the fifth (jwgl) has favourite status 1.
        assertEquals(listOf(0, 0, 0, 0, 1, 0), all.value!!.map { it.favoriteStatus })
        assertEquals(listOf("校园卡", "宿舍报修"), names(valueOf(life)!!))

        // a disabled app is refused as a favourite and leaves the lists
        vm.addApp2Commen(life.value!![1])
        assertEquals(false, valueOf(vm.addFavoriteAppData).first)
        waitFor { life.value!!.size == 1 }
        assertEquals(listOf("成绩查询", "课表查询", "校园卡", "教务管理", "邮箱"), names(all.value!!))
    }

    @Test
    fun theAboutPageShowsTheAppAndItsScopesFollowTheUsersGrants() {
        loginAs("zhangsan", "zs123456")
        // `observeForever` keeps the about LiveData active. The wait ends only once the loaded
        // app's name matches.
        val about = AppAboutViewModel(MutableLiveData()).getAppAboutByAppId("grades")
        about.observeForever { }
        waitFor { about.value?.appInfo?.appName == "成绩查询" }
        val info = about.value!!.appInfo!!
        assertEquals("1.0.0", info.version)
        assertEquals(listOf("王五"), info.members!!.map { it.user!!.name })

        // Maps each scope to its auth flag. Revoking userinfo and granting user_phone swaps both
        // flags.
        fun scopes() = get { AppService.INSTANCE.getScopeList("grades", 0, 100) }.data!!.associate { it.scope to it.auth }
        assertEquals(mapOf("userinfo" to true, "user_phone" to false), scopes())
        assertTrue(get { AppService.INSTANCE.revoke("grades", "userinfo") }.ok())
        assertTrue(get { AppService.INSTANCE.empower("grades", "user_phone") }.ok())
        assertEquals(mapOf("userinfo" to false, "user_phone" to true), scopes())
    }
}
