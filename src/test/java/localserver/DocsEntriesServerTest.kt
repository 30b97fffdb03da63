package localserver

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.model.KPreviewFileInfo
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.message.ext.p.input.ConversationExtRecyclerAdapter
import com.velberia.kim.message.ext.p.input.KMessageInputPanel
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.autocloud.KDocsRepository
import com.velberia.kim.sdk.docs.extension.exp.KDocsInputPanelExtension
import com.velberia.kim.sdk.docs.kit.open.KIMRecentCloudDocsActivity
import com.velberia.kim.sdk.docs.model.DocsNativeFloatItemBean
import com.velberia.kim.sdk.docs.multiwindow.Extra
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeFloatListFragment
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineActivity
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineMoreFragment
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineOperateBean
import com.liulishuo.filedownloader.services.FileDownloadService
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity
import com.norvavio.woa.sdk.browser.docs.js.JsBridgeWithSelector
import com.norvavio.woa.sdk.browser.floating.FloatingManager
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.ui.browser.KimBrowserActivity
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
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

/**
 * The cloud-docs entries of a chat and of the docs pages against the local server, as the program opens them: the
 * docs button of an opened chat's input panel (the doc picker page, whose pick is sent into the chat as a docs
 * card), a '#' typed in a chat's input (the recent documents, a tapped one's link in the chat put into the input),
 * a chat file's online preview page with its menu, and the recent-docs entrance in a chat's title bar with the list
 * of the documents opened lately.
 */
@RunWith(RobolectricTestRunner::class)
class DocsEntriesServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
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
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    private var cookie = ""

    @Before
    fun signIn() {
        running!!.use(app)
        // lisi, a member of the staff group 502 and the course chat 503
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        cookie = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun <T> get(call: () -> WResult<T>): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    private fun page(url: String): String =
        http.newCall(Request.Builder().url(url).header("Cookie", cookie).build()).execute().use { it.body!!.string() }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun <T : View> find(type: Class<T>, view: View): T = views(view).filterIsInstance(type).first()

    /** A browser page asks before it loads a plain-http address it does not trust yet; the user goes on. */
    private fun continueAccess() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(com.norvavio.woa.lib.wui.R.id.tv_positive)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The staff group's page, as the chat list opens it. */
    private fun openChat(): Pair<KIMMessageListActivity, KIMMessageListFragment> {
        KitNavigator.openMessageList(app, "502", "教务处工作群", null, null)
        val activity = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single()
    }

    @Test
    fun theDocsButtonOfAnOpenChatOpensThePickerWhosePickIsSentAsACard() {
        val docs = WWebServiceManager.getService(WoaWebService::class.java)
        fun cards() = get { docs.getChatFiles(50, 0) }!!.files.orEmpty().count { it.chat?.id == 502L && it.name == "教学日历.xlsx" }
        val before = cards()
        val (chat, _) = openChat()
        // the input panel's extensions of the chat, among them the docs module's (KEDocInputFactory)
        var panel: RecyclerView? = null
        waitFor {
            panel = views(chat.window.decorView).filterIsInstance<RecyclerView>()
                .firstOrNull { (it.adapter as? ConversationExtRecyclerAdapter)?.getData()?.any { e -> e is KDocsInputPanelExtension } == true }
            panel != null
        }
        val button = (panel!!.adapter as ConversationExtRecyclerAdapter).getData().filterIsInstance<KDocsInputPanelExtension>().single()
        button.onClicked(panel!!.findFragment())
        waitFor { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(chat).nextStartedActivityForResult

        // the picker page lists lisi's documents; tapping one hands it to the page's bridge, which ends the page
        val browser = Robolectric.buildActivity(KimBrowserActivity::class.java, picker.intent).setup().get()
        continueAccess()
        val web = shadowOf(find(WebView::class.java, browser.window.decorView))
        assertEquals(running!!.woaServer + "/woa/page/mobile/doc_selector", web.lastLoadedUrl)
        val pick = Regex("data-select=\"([^\"]+)\"[^>]*>教学日历.xlsx<").find(page(web.lastLoadedUrl))!!.groupValues[1].replace("&quot;", "\"")
        (web.getJavascriptInterface("woa") as JsBridgeWithSelector).select(pick)
        assertTrue(browser.isFinishing)
        shadowOf(chat).receiveResult(picker.intent, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)

        // the extension sends it into the chat: a docs card the chat's files list
        waitFor { cards() == before + 1 }
    }

    @Test
    fun aHashTypedInAnOpenChatPicksARecentDocumentWhoseLinkGoesIntoTheInput() {
        // lisi opened the team's calendar lately (the read the docs pages record)
        DocsNativeRecentRepository.updateRecentReadTime(7004, "教学日历.xlsx", "", "dev-1", "测试机", 8192).blockingAwait()
        val (chat, _) = openChat()
        // the input panel is set up (its extensions listed) and the link templates synced once connected
        waitFor { views(chat.window.decorView).filterIsInstance<RecyclerView>().any { (it.adapter as? ConversationExtRecyclerAdapter)?.getData()?.isNotEmpty() == true } }
        waitFor { WSharedPreferences.get("conf_Link_template").getString("key_conf_Link_template", null) != null }
        val input = find(KMessageInputPanel::class.java, chat.window.decorView).editText
        input.requestFocus()
        input.append("#")
        var picker: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == KIMRecentCloudDocsActivity::class.java.name }?.also { picker = it } != null }

        // the recent documents, newest first; the tapped one's link in the chat goes into the input as its card text
        val page = Robolectric.buildActivity(KIMRecentCloudDocsActivity::class.java, picker).setup().get()
        var row: RecyclerView.ViewHolder? = null
        val list = find(RecyclerView::class.java, page.window.decorView)
        // the list lays its rows out on the next frames
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.findViewHolderForAdapterPosition(0).also { row = it } != null }
        row!!.itemView.performClick()
        waitFor { input.text.toString() == "[文档]教学日历 " }
        assertTrue(page.isFinishing)
    }

    @Test
    fun aChatFileOpensInThePreviewPageWhoseMenuOffersItsActions() {
        // as the chat search opens a file message of 503 (SearchApiUtil.previewFileOnLine)
        val url = get { KDocsRepository.getInstance().getPreviewUrl("", "503", "900004")!! }!!.url!!
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Robolectric runs no bound service itself: the page's download state gets the file downloader's own binder
        val service = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val binder = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, service).create().get().onBind(service)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.component, binder)
        KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)!!
            .previewLocalFile(host, url, KPreviewFileInfo("503", "900004", "seed-exam-plan", "期末考试安排.pdf", 52480))
        val preview = Robolectric.buildActivity(KPreviewOnlineActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        continueAccess()
        val fragment = preview.supportFragmentManager.fragments.filterIsInstance<KIMBrowserFragment>().single()
        val web = shadowOf(find(WebView::class.java, fragment.requireView()))
        assertTrue(page(web.lastLoadedUrl).contains("期末考试安排.pdf"))

        fragment.requireView().findViewById<View>(com.norvavio.woa.sdk.browser.R.id.iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = fragment.childFragmentManager.findFragmentByTag(KPreviewOnlineMoreFragment.TAG) as KPreviewOnlineMoreFragment
        var items: List<String> = emptyList()
        waitFor {
            items = (find(RecyclerView::class.java, menu.requireView()).adapter as MultiTypeAdapter).items.map { (it as KPreviewOnlineOperateBean).menuId }
            items.isNotEmpty()
        }
        assertEquals(listOf("PreviewShare", "PreviewOpen", "PreviewSave", "PreviewCancel"), items)
    }

    @Test
    fun anOpenChatsTitleBarShowsTheRecentDocsEntranceOnceADocumentWasOpened() {
        val (_, fragment) = openChat()
        // the title bar is set up once the chat's meta is read
        var found: DocsTitleBarFloatView? = null
        waitFor { fragment.requireView().findViewById<DocsTitleBarFloatView>(com.velberia.kim.sdk.docs.R.id.tag_page_title_float).also { found = it } != null }
        val float = found!!
        assertEquals(View.GONE, float.visibility)

        // a cloud document the user opened and left, as the document page records it (a recent one, type 4 with its id)
        FloatingManager.addFloating(WBrowser.operationCallback.currentUserId(), FloatingEntity("教学日历.xlsx", FloatingEntity.IC_KDOC,
            FloatingEntity.TYPE_WEB_DOC, FloatingEntity.FLOAT_TYPE_RECENTLY, running!!.woaServer + "/l/lk7004", WJsonUtil.toJson(Extra().apply { fileId = 7004 })))
        waitFor { float.visibility == View.VISIBLE }

        float.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = float.findFragment<Fragment>().childFragmentManager.findFragmentByTag(DocsNativeFloatListFragment.TAG) as DocsNativeFloatListFragment
        var shown: List<String> = emptyList()
        waitFor {
            shown = (find(RecyclerView::class.java, list.requireView()).adapter as MultiTypeAdapter).items.map { (it as DocsNativeFloatItemBean).showTitle }
            shown.isNotEmpty()
        }
        assertEquals(listOf("教学日历"), shown)
    }
}
