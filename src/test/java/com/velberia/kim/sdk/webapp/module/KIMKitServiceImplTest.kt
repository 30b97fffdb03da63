/*
 * Drives the web-app module's pages the way the program opens them. A link goes through UrlRouter
 * or a link-up service from a plain Activity, and the test reads the started intent from that
 * Activity's Robolectric shadow. It then builds the target activity from that same intent and
 * idles the main looper so fragment transactions run before the fragments are checked. One local
 * server is shared by every test and stopped once after the class. The workbench test also logs in
 * over HTTP, polls with waitFor, and walks the view tree with views to find shown text and its
 * clickable parent.
 */
package com.velberia.kim.sdk.webapp.module

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.sdk.browser.widget.webview.KWebView
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.utils.HostPath
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutActivity
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutFragment
import com.velberia.kim.sdk.webapp.ui.browser.KAIPrivilegeBrowserActivity
import com.velberia.kim.sdk.webapp.ui.robot.KIMAddAppRobotActivity
import com.velberia.kim.sdk.webapp.ui.robot.KIMAddAppRobotFragment
import com.velberia.kim.sdk.webapp.ui.teamsquare.TeamSquareFragment
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
import com.velberia.kim.sdk.webapp.ui.workbench.KIMAppGroupFragment
import com.velberia.kim.sdk.webapp.ui.workbench.XzWorkBenchFragment
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The web-app module's pages as the program opens them after KIM.init (WebAppSdkApplication registers them): all
 * apps from the all-apps app link, an app chat's about page, adding an app's robot to a group, the AI
 * privilege page and the team square from their app links; the native workbench that the workbench
 * tab shows where no web or custom workbench is set.
 * The woa calls go to the local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMKitServiceImplTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            // Clears the system property so a later test class in the same JVM does not read the
            // value left here.
            System.clearProperty("woa.server")
        }
    }

    private lateinit var activity: Activity

    @Before
    fun startTheKit() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Runs before WpsServiceEntry.init and KIM.init; all three are repeated for each test
        // because Robolectric gives every test a new Application.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
        // setup takes the Activity through create, start and resume; its shadow records every
        // intent started from it, which the tests read with nextStartedActivity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun theAllAppsLinkOpensTheAppGroups() {
        // The app_id query picks the page: allApp here and teamsquare in the team square test, and
        // both start FragmentContainerActivity.
        UrlRouter.with(activity).url("kim://chat.example/nativeapp?app_id=allApp").start()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FragmentContainerActivity::class.java.name, started.component?.className)
        // Built from the started intent so the page gets exactly the extras that were sent;
        // without the idle, the fragment list may still be empty.
        val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<KIMAppGroupFragment>().size)
    }

    @Test
    fun anAppChatsAboutPageOpensForThatChat() {
        // The !! fails the test at once if KIM.init registered no WebAppService; the chat id is
        // passed as the string "501".
        KIM.getService().getLinkUpService(KIMKitLinkupService.WebAppService::class.java)!!.openAppAbout(activity, "", "501")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMAppAboutActivity::class.java.name, started.component?.className)
        // The chat id sits in the bundle under Router.EXTRA_DATA, not among the intent's top-level
        // extras.
        assertEquals("501", started.getBundleExtra(Router.EXTRA_DATA)!!.getString(KIMAppAboutFragment.KEY_CHAT_ID))
        val page = Robolectric.buildActivity(KIMAppAboutActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<KIMAppAboutFragment>().size)
    }

    @Test
    fun addingAnAppRobotOpensTheAddRobotPageForTheGroup() {
        KIM.getService().getLinkUpService(KIMKitLinkupService.WebAppService::class.java)!!
            .openAddAppRobot(activity, "", "502", "app-1", "77")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMAddAppRobotActivity::class.java.name, started.component?.className)
        val args = started.getBundleExtra(Router.EXTRA_DATA)!!
        // The group id handed over as "502" must arrive as a Long under "ChatID"; getLong returns
        // 0L for a missing key, so the check fails.
        assertEquals(502L, args.getLong("ChatID"))
        val page = Robolectric.buildActivity(KIMAddAppRobotActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<KIMAddAppRobotFragment>().size)
    }

    @Test
    fun theAiPrivilegeLinkOpensThePrivilegePageOnItsUrl() {
        // links are opened from the program's pages, which are FragmentActivities
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.with(page).url("kim://chat.example/wpsai/privilege?url=https%3A%2F%2Fai.example%2Fprivilege").start()

        val started = shadowOf(page).nextStartedActivity
        assertEquals(KAIPrivilegeBrowserActivity::class.java.name, started.component?.className)
        assertEquals("https://ai.example/privilege", started.getStringExtra("url"))
        val privilege = Robolectric.buildActivity(KAIPrivilegeBrowserActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = privilege.findViewById<KWebView>(com.velberia.kim.sdk.workbench.R.id.web_view)
        // lastLoadedUrl shows the web view really loaded the decoded URL, not just that the extra
        // arrived.
        assertEquals("https://ai.example/privilege", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun theTeamSquareLinkOpensTheTeamSquarePage() {
        UrlRouter.with(activity).url("kim://chat.example/nativeapp?app_id=teamsquare").start()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FragmentContainerActivity::class.java.name, started.component?.className)
        // Only the intent is checked here: the fragment class travels as a Serializable under
        // FRAGMENT_CLAZZ_KEY, and the page itself is never built.
        assertEquals(TeamSquareFragment::class.java, started.getSerializableExtra(FragmentContainerActivity.FRAGMENT_CLAZZ_KEY))
        assertEquals(HostPath.TEAM_SQUARE_URL, started.getStringExtra("LauncherUrl"))
    }

    private fun loginAs(account: String, password: String) {
        // Redirects are off so the Set-Cookie of the login response itself is read; only the
        // wps_sid=... pair before the first ';' is stored, first throws if no such cookie is set,
        // and use closes the response.
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> LoginDataCache.setCookie(a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';')) }
    }

    private fun waitFor(done: () -> Boolean) {
        // Checks done first, then idles the main looper so posted callbacks run and sleeps 20 ms
        // so background threads can progress; fails after 40 s.
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first pre-order list of the view and all its descendants; a view that is not a
     * ViewGroup yields only itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theNativeWorkbenchShowsTheUsersAppsAndOpensAnAppTapped() {
        loginAs("zhangsan", "zs123456") // a student: no web or custom workbench
        // Only the returned fragment's class is used: it goes into the kit container's intent, and
        // the container creates its own instance.
        val tab = KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)!!.getNativeWorkSpacePage()
        val host = Robolectric.buildActivity(com.velberia.kim.kit.ui.FragmentContainerActivity::class.java,
            com.velberia.kim.kit.ui.FragmentContainerActivity.getIntent(activity, null, tab.javaClass)).setup().get()
        // Finds the first TextView whose text matches exactly and that isShown (itself and all
        // ancestors visible); returns null otherwise.
        fun shown(name: String) = views(host.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == name }
        // his favourite and the official apps
        waitFor { host.supportFragmentManager.fragments.any { it is XzWorkBenchFragment } && shown("校园卡") != null && shown("课表查询") != null }

        // The label may have no listener itself, so the walk climbs its parents to the first one
        // that has a click listener; first throws if none has.
        generateSequence(shown("课表查询") as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so also saves it before the null
        // check ends the wait.
        waitFor { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, started!!.component?.className)
        // Only the end of the launcher URL is checked, so any host in front of /apps/timetable
        // passes.
        assertTrue(started!!.getStringExtra("LauncherUrl")!!.endsWith("/apps/timetable"))
    }
}
