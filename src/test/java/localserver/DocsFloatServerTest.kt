package localserver

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.velberia.kim.sdk.docs.ipc.DocManageService
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeActivity
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeFragment
import com.velberia.kim.sdk.docs.model.DocsNativeFloatItemBean
import com.velberia.kim.sdk.docs.ui.DocsNativeFloatListFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView
import com.velberia.kim.sdk.docs.ui.details.DocsNativeCategoryGroupTeamMainFragment
import com.velberia.kim.sdk.docs.ui.details.DocsNativeImagePreviewActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeSearchMainFragment
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CompletableFuture

/**
 * The docs home against the local server, as the app's docs tab shows it: the floating "recent docs" entrance of the
 * title bars: a document the user opened is recorded by its own page, then shows in the entrance's list on the
 * docs home, and a tap on it opens it again; the grid's team, shared, starred, tag and my-documents pages, a team page
 * hosted in a frame page, the search page, the height the search and team pages keep on a configuration change, a
 * recent document's more menu, the document opened in its page and a doc link opened in the app.
 */
@RunWith(RobolectricTestRunner::class)
class DocsFloatServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val cookie = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    @Test
    fun anImageOpenedInItsPreviewIsInTheDocsHomesRecentEntranceWhoseTapOpensItAgain() {
        val link = running!!.woaServer + "/l/lk7061"
        // the document pages bind the main process's doc manager service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, DocManageService::class.java), ComponentName(app, DocManageService::class.java),
            Robolectric.setupService(DocManageService::class.java).onBind(null))
        // zhangsan opens the docs home, and from it his image 实验楼.png in the native preview, which records it once
        // its details are read
        val home = Robolectric.buildActivity(KIMDocumentHomeActivity::class.java).setup().get()
        DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(home, null, link, 7061, "实验楼.png", null, 10001, "10001")
        val preview = Robolectric.buildActivity(DocsNativeImagePreviewActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val previewFloat = preview.get().findViewById<DocsTitleBarFloatView>(com.velberia.kim.sdk.docs.R.id.tag_page_title_float)
        waitFor { previewFloat.visibility == View.VISIBLE }
        // the entrance may show for an earlier document's record; the preview must stay open until it wrote the image's
        waitFor { CompletableFuture.supplyAsync { BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId()).floatingDao().getFloatTitle(link, 1) }.get() != null }
        preview.pause().stop().destroy()

        // back on the docs home, its title bar shows the entrance; its list holds the image
        var found: DocsTitleBarFloatView? = null
        waitFor { home.findViewById<DocsTitleBarFloatView>(com.velberia.kim.sdk.docs.R.id.tag_page_title_float).also { found = it }?.visibility == View.VISIBLE }
        found!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = found!!.findFragment<Fragment>().childFragmentManager.findFragmentByTag(DocsNativeFloatListFragment.TAG) as DocsNativeFloatListFragment
        val recycler = views(list.requireView()).filterIsInstance<RecyclerView>().first()
        // the image's record is written on its own thread, and the class's other tests may have opened documents before,
        // so the list may show before it holds the image; then the image is newest, first
        val items = { (recycler.adapter as MultiTypeAdapter).items.map { (it as DocsNativeFloatItemBean).let { i -> i.showTitle to i.url } } }
        waitFor { recycler.childCount > 0 && ("实验楼" to link) in items() }
        assertEquals("实验楼" to link, items().first())

        // a tap on it opens the document's page with its link
        val row = recycler.getChildAt(0)
        val t = SystemClock.uptimeMillis()
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.left + 4f, row.top + row.height / 2f, 0))
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.left + 4f, row.top + row.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(link, shadowOf(home).nextStartedActivity.getStringExtra("LauncherUrl"))
    }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** The docs home as the app's pager shows it (WpsAct is not one of the kit's frame pages), its recent list laid out. */
    private fun docsTab(): Activity {
        connected()
        bindDocManager()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, KIMDocumentHomeFragment()).commitNow()
        shows(screen, "学期工作计划")
        return screen
    }

    /** Once connected the kit has synced its settings (the link templates among them). */
    private fun connected() = waitFor { WSharedPreferences.get("conf_Link_template").getString("key_conf_Link_template", null) != null }

    /** The document pages bind the main process's doc manager service. */
    private fun bindDocManager() = shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, DocManageService::class.java),
        ComponentName(app, DocManageService::class.java), Robolectric.setupService(DocManageService::class.java).onBind(null))

    private fun shows(page: Activity, text: String) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); texts(page.window.decorView).any { it.startsWith(text) } }

    /** The page [from] started, set up. */
    private fun started(from: Activity): Activity {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** A tap on the row of a page's list that shows [name]: on its view [id], or on the name. */
    private fun tapRow(page: Activity, name: String, id: Int? = null) {
        val text = views(page.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == name }
        val row = generateSequence(text as View) { it.parent as? View }.first { it.parent is RecyclerView }
        val list = row.parent as RecyclerView
        val at = (id?.let { row.findViewById<View>(it) } ?: text).getRelativeRectTo(row)
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.left + at.exactCenterX(), row.top + at.exactCenterY(), 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.left + at.exactCenterX(), row.top + at.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theDocsTabsGridOpensTheSpacesSharedStarredTagAndOwnPagesWithTheUsersDocuments() {
        val home = docsTab()
        fun tile(id: Int, text: String): Activity {
            home.findViewById<View>(id).performClick()
            return started(home).also { shows(it, text) }
        }
        // the team page opens from the list of spaces with its folder
        val teams = tile(R.id.docs_doc_grid_file_item, "教务处资料")
        tapRow(teams, "教务处资料")
        shows(started(teams), "教学资料")
        tile(R.id.docs_doc_grid_share_item, "答辩安排")
        tile(R.id.docs_doc_grid_star_item, "学期工作计划")
        tile(R.id.docs_doc_grid_label_item, "教学")
        tile(R.id.docs_doc_grid_my_document_item, "校园风景")
    }

    @Test
    fun aTeamPageInAFramePagePassesItsPagesResultOut() {
        val home = docsTab()
        home.findViewById<View>(R.id.docs_doc_grid_file_item).performClick()
        val teams = started(home).also { shows(it, "教务处资料") }
        tapRow(teams, "教务处资料")
        var team: Intent? = null
        waitFor { shadowOf(teams).nextStartedActivity?.also { team = it } != null }
        // the team page as the kit's frame pages host it
        val host = Robolectric.buildActivity(FragmentContainerActivity::class.java,
            FragmentContainerActivity.getIntent(app, team!!.extras, DocsNativeCategoryGroupTeamMainFragment::class.java)).setup().get()
        shows(host, "教学资料")
        var passed = false
        host.supportFragmentManager.setFragmentResultListener(DocsNativeCategoryGroupTeamMainFragment.REQUEST_KEY_OUTER, host) { _, _ -> passed = true }
        val page = host.supportFragmentManager.fragments.filterIsInstance<DocsNativeCategoryGroupTeamMainFragment>().single()
        page.childFragmentManager.findFragmentById(R.id.docs_activity_category_group_team_tag_fragment)!!
            .childFragmentManager.setFragmentResult(DocsNativeCategoryGroupTeamMainFragment.REQUEST_KEY_INNER, Bundle())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(passed)
    }

    @Test
    fun theDocsTabsSearchFindsTheTeamsDocumentByName() {
        val home = docsTab()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the title bar takes no tap in its first half second
        home.findViewById<CommonTitleBar>(R.id.appbar).rightIcon1.performClick()
        val search = started(home)
        views(search.window.decorView).filterIsInstance<EditText>().first().setText("教学")
        shows(search, "教学日历")
    }

    @Test
    fun theSearchAndTeamPagesKeepTheirHeightOnAConfigurationChangeThatIsNoRotation() {
        val home = docsTab()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the title bar takes no tap in its first half second
        home.findViewById<CommonTitleBar>(R.id.appbar).rightIcon1.performClick()
        val search = started(home) as AppCompatActivity
        home.findViewById<View>(R.id.docs_doc_grid_file_item).performClick()
        val teams = started(home).also { shows(it, "教务处资料") }
        tapRow(teams, "教务处资料")
        val team = started(teams) as AppCompatActivity
        for ((page, tag) in listOf(search to DocsNativeSearchMainFragment.TAG, team to DocsNativeCategoryGroupTeamMainFragment.TAG)) {
            val root = page.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            val height = root.layoutParams.height
            // a larger font, as a page that handles its configuration changes receives it
            page.onConfigurationChanged(Configuration(page.resources.configuration).apply { fontScale *= 1.3f })
            assertEquals(height, root.layoutParams.height)
        }
    }

    @Test
    fun aRecentDocumentsMoreButtonOpensItsActionsAndATapOpensItInItsPage() {
        val home = docsTab()
        tapRow(home, "学期工作计划", R.id.docs_iv_file_item_more)
        val fragment = (home as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<KIMDocumentHomeFragment>().single()
        // the menu, after the server's answer for the document, names it
        var more: DocsNativeMoreFragment? = null
        waitFor { more = fragment.childFragmentManager.findFragmentByTag(DocsNativeMoreFragment.TAG) as DocsNativeMoreFragment?; more?.view != null }
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); texts(more!!.requireView()).any { it.startsWith("学期工作计划") } }
        more!!.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
        tapRow(home, "学期工作计划")
        val page = started(home)
        assertTrue(page is KIMDocumentWebViewDetailActivity)
        // the page asks before it loads the plain-http address; the user goes on
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(com.norvavio.woa.lib.wui.R.id.tv_positive)?.performClick()
        var web: WebView? = null
        waitFor { web = views(page.window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null }; web != null }
        assertTrue(shadowOf(web!!).lastLoadedUrl, shadowOf(web!!).lastLoadedUrl.startsWith(running!!.woaServer + "/l/lk7002"))
    }

    @Test
    fun aDocLinkOpenedInTheAppOpensTheDocumentsPage() {
        // the kit's link router hands a document's link (by the link templates) to the docs module
        connected()
        bindDocManager()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UrlRouter.with(screen).url(running!!.woaServer + "/l/lk7002").start()
        val page = started(screen)
        assertTrue(page is KIMDocumentWebViewDetailActivity)
    }
}
