package localserver

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.api.model.sse.TipType
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.typewriter.TypeWriterCore
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.aihelpreply.KAIToolBar
import com.velberia.kim.kit.ui.message.menu.item.KIMAIDocSummaryMenuItem
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.velberia.kim.kit.ui.message.menu.model.MsgSectionData
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.velberia.kim.message.ext.p.input.send.model.CreateTextMsgData
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.hightlight.KAtDocSpan
import com.velberia.kim.sdk.docs.hightlight.model.KDocsHighLight
import com.velberia.kim.sdk.docs.ipc.DocManageService
import com.velberia.kim.sdk.docs.kit.message.KAIDocSummaryManager
import com.velberia.kim.sdk.docs.kit.message.KAIDocSummaryMenuBySelectionFactory
import com.velberia.kim.sdk.docs.kit.message.KAIDocSummarySSEHandler
import com.velberia.kim.sdk.docs.kit.message.ai.DocToAISupportHandler
import com.velberia.kim.sdk.docs.kit.message.ai.KAIDocSummaryReplyView
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeActivity
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The AI summary of a document link in a chat message: the document's name selected in the message, the selection
 * menu's summary item streams the summary the server makes from the document's content under the message; a user who
 * does not see the document is refused; the like on the summary is kept for its task and read back, for its user only.
 * The docs home's AI-doc tile against the local server: shown by the AI policy aidocs_asking that the app asks on
 * connect (ConfServer: the user's own policy over the company's), its tap opens the web app aidocs on the kdocs
 * wiki/home page through UrlRouter.
 */
@RunWith(RobolectricTestRunner::class)
class DocsAiDocServerTest {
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
    private val web = OkHttpClient.Builder().followRedirects(false).build()

    private fun signIn(account: String, password: String, uid: String) {
        running!!.use(app)
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val cookie = web.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIMCore.instance().disconnect() // the chat core outlives a test: the app connects afresh, as at its start
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == uid }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun docsHome(): KIMDocumentHomeActivity {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, DocManageService::class.java), ComponentName(app, DocManageService::class.java),
            Robolectric.setupService(DocManageService::class.java).onBind(null))
        return Robolectric.buildActivity(KIMDocumentHomeActivity::class.java).setup().get()
    }

    private fun webApps() = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)!!

    @Test
    fun theAIDocTileOfAUserWithDocAskingOnOpensTheAIDocsWebApp() {
        signIn("zhouba", "zb123456", "10006")
        waitFor { webApps().isAiDocEnable() } // the policies the app asks on connect
        val home = docsHome()
        val tile = home.findViewById<View>(R.id.docs_doc_grid_ai_doc_item)
        assertEquals(View.VISIBLE, tile.visibility)

        tile.performClick()
        var started: Intent? = null
        waitFor { shadowOf(home).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, started!!.component!!.className)
        assertEquals("aidocs", started!!.data!!.getQueryParameter("appId"))
        val page = WpsUrlUtil.replacePlaceholder(started!!.getStringExtra("LauncherUrl"))
        assertEquals(WpsServiceEntry.kdocs().baseUrl() + "/wiki/home", page)
        val html = web.newCall(Request.Builder().url(page).header("Cookie", LoginDataCache.getCookie()).build()).execute().use { it.body!!.string() }
        assertTrue(html, html.contains("<title>AI 文档</title>"))
    }

    @Test
    fun theAIDocTileStaysHiddenWhileTheUsersPolicyIsOff() {
        signIn("zhangsan", "zs123456", "10001")
        waitFor { webApps().isAiSummaryEnable() } // his policies have come: the summary on, doc asking off
        assertNull(docsHome().findViewById<View>(R.id.docs_doc_grid_ai_doc_item))
    }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The chat's messages as the chat core keeps them. */
    private fun stored(chat: String): List<KIMCoreMessage> {
        val found = CompletableFuture<List<KIMCoreMessage>>()
        KIMCore.instance().getHistoryMessagesFromLocal("", chat, 0, 20, object : IResultCallback<List<KIMCoreMessage>> {
            override fun onSuccess(result: List<KIMCoreMessage>?) { found.complete(result.orEmpty()) }
            override fun onError(e: ErrorCode?) { found.complete(emptyList()) }
        })
        waitFor { found.isDone }
        return found.get()
    }

    /** His work plan's link sent into the staff group and summarised under it from the selection menu: the chat page and the message. */
    private fun summarised(): Pair<KIMMessageListActivity, KIMCoreMessage> {
        signIn("zhangsan", "zs123456", "10001")
        // he accepted the AI agreements before; the file types the AI reads and the summary switch come on connect
        web.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/api/user/agreement?agreementids=9101,9102")
            .header("Cookie", LoginDataCache.getCookie()).post(FormBody.Builder().build()).build()).execute().close()
        waitFor { webApps().isAiSummaryEnable() && DocToAISupportHandler.isSupportDocToAI("docx") }
        // his work plan's link sent into the staff group, as the input sends a picked document
        val doc = KDocsHighLight().apply {
            type = 2; id = "7002"; text = "学期工作计划.docx"; spanIndexes = listOf(0, 10)
            data = WJsonUtil.toJson(KDocsHighLight.Data().apply { url = running!!.woaServer + "/l/lk7002" })
        }
        val sender = KMessageSenderImpl()
        val since = System.currentTimeMillis() * 1_000_000 // the server's send times: this one's, not an earlier test's
        val (sent, ext) = sender.createSendMsg(CreateTextMsgData("[文档]学期工作计划 请周五前阅读", "", "502", emptyList(), false, listOf(doc), null))
        sender.sendMsg(sent, ext, null, null)
        waitFor { stored("502").any { it.ext.orEmpty().contains("7002") && !it.isLocal() && it.sendTime >= since } }
        val message = stored("502").first { it.ext.orEmpty().contains("7002") && !it.isLocal() && it.sendTime >= since }

        KitNavigator.openMessageList(app, "502", "教务处工作群", null, null)
        val chat = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var shown: TextView? = null
        waitFor { views(chat.window.decorView).filterIsInstance<TextView>()
            .firstOrNull { (it.text as? Spanned)?.getSpans(0, it.text.length, KAtDocSpan::class.java)?.isNotEmpty() == true }.also { shown = it } != null }
        // the document's name selected in the message: the selection menu offers the summary, as KContextMenuManager asks
        val at = shown!!.text.indexOf("学期工作计划")
        val selection = MenuExtData().apply { sectionData = MsgSectionData(shown!!.text.subSequence(at, at + 6)) }
        val factory = KIM.getService().getMeatsOnBone(KIMExpMessageMenuExtFactory::class.java).filterIsInstance<KAIDocSummaryMenuBySelectionFactory>().single()
        assertTrue(factory.isSupport("text-selection", 2, message, selection))
        assertTrue(factory.newExtProcessor().onMenuItemClick(KIMAIDocSummaryMenuItem, message, shown!!, selection))

        waitFor { !KAIDocSummaryManager.hasProcessingState() && summary(chat).contains("期中开展教学检查") }
        return chat to message
    }

    private fun summary(chat: KIMMessageListActivity) = views(chat.window.decorView).filterIsInstance<KAIDocSummaryReplyView>().filter { it.isShown }
        .flatMap { views(it) }.filterIsInstance<TextView>().joinToString("") { it.text }

    @Test
    fun theSummaryItemOfADocumentNameSelectedInAMessageStreamsItsSummaryUnderTheMessage() {
        // streamed under the message: the document's first sentences
        val text = summary(summarised().first)
        assertTrue(text, listOf("学期工作计划", "本学期重点推进课程思政建设", "各教研室于第三周前提交教学进度表", "期中开展教学检查，期末组织学生评教").all { text.contains(it) })
    }

    @Test
    fun aLikeOfTheSummaryIsKeptForItsTaskAndReadBackByItsUserOnly() {
        val (chat, message) = summarised()
        // the task the stream named, which the reply view keeps for its menu's like
        val reply = views(chat.window.decorView).filterIsInstance<KAIDocSummaryReplyView>().first { it.isShown }
        val taskId = views(reply).firstNotNullOf { it.getTag(R.id.kim_ui_tag_doc_summary_task_id) as? String }
        var liked: Boolean? = null
        var tip = -1
        KAIToolBar().tip(message.chatId, message.msgId, taskId, true, TipType.DEFAULT.value, null, object : KAIToolBar.IKAIToolBarStateListener {
            override fun stateChange(state: Int) {}
            override fun result(success: Boolean) { liked = success }
        })
        waitFor { liked != null }
        assertEquals(true, liked)
        KAIToolBar().getTips(chat, taskId, message.msgId, message.chatId, object : KAIToolBar.IKAIToolBarStateListener {
            override fun stateChange(state: Int) { tip = state }
            override fun result(success: Boolean) {}
        })
        waitFor { tip != -1 }
        assertEquals(TipType.LIKE.value, tip)
        // another member of the group does not reach his summary's task
        val lisi = web.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin")
            .post(FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        val refused = web.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v2/gpt/chats/502/messages/${message.msgId}/tasks/$taskId/tips")
            .header("Cookie", lisi).post("{\"tips\":1}".toRequestBody()).build()).execute().use { it.body!!.string() }
        assertTrue(refused, refused.contains("TaskNotFound"))
    }

    @Test
    fun theSummaryOfADocumentTheUserDoesNotSeeIsRefused() {
        signIn("wangwu", "ww123456", "10003")
        var refused: ErrorCode? = null
        KAIDocSummarySSEHandler().connect(KIMCoreMessage(), 7002, "学期工作计划.docx", "", object : TypeWriterCore.TypeWriterCoreListener {
            override fun onConsume(string: String, message: KIMCoreMessage, isFinish: Boolean, taskId: String?) {}
            override fun onError(code: ErrorCode, taskId: String?, errorData: String?) { refused = code }
        })
        waitFor { refused != null }
        assertEquals("fileNotExists", refused!!.code)
    }
}
