/*
 * Exercises the docs module's server-calling jobs end to end against one TaskCenterServer shared
 * by the class, which the per-test setup reattaches before the service entries and the kit are
 * initialised. Each test signs in through loginAs, which puts the session cookie into
 * LoginDataCache; some tests then also connect the chat core with the returned id. Answers that
 * arrive asynchronously (LiveData, Flowable streams, result callbacks, worker futures) are awaited
 * through waitFor, which idles the main looper between polls so that main-thread deliveries run.
 * Work the chat core would run on a worker goes through offMain instead.
 */
package com.velberia.kim.sdk.docs

import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.config.ICustomMessageSender
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.message.ext.p.input.KInputPanelActionProcess
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.autocloud.DocAutoCloudSenderFactory
import com.velberia.kim.sdk.docs.extension.message.viewmodel.DocAssistantViewModel
import com.velberia.kim.sdk.docs.kit.message.ai.DocToAISupportHandler
import com.velberia.kim.sdk.docs.model.DocsNativeCreateFileWrapper
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewItemBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentRepository
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeImagePreviewItemViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeNewFileEmptyViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeNewFileViewModel
import com.velberia.kim.sdk.docs.recognize.server.KServerRecognizeHelper
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.KIMSdkDocsRecognizeService
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import localserver.TaskCenterServer
import com.google.gson.JsonParser
import com.velberia.kim.sdk.docs.autocloud.KDocsRepository
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
 * The docs module's jobs that call the server, against the local one: a chat file sent to cloud docs
 * automatically, the doc assistant's notices, and what the module syncs once the kit is connected (link
 * templates, AI-summary file types, the document SDK's settings and the drive's privileges), a doc link
 * typed in a chat sent as its card, and a document opened in the outer browser through its one-time free-auth
 * link; a new document made from the "+" sheet, an image of cloud docs previewed with its bytes from the server's
 * store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocsServerJobsTest {

    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        /**
         * Runs once after every test of the class: the server is stopped first, then the
         * woa.server system property is cleared.
         */
        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so the server is attached and both the entry table and the kit are
     * initialised again every time, always in this order.
     */
    @Before
    fun start() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
    }

    /** Logs in on the account service's page; answers the session id, which the kits' calls then carry. */
    private fun loginAs(account: String, password: String): String {
        // The login form is posted with redirects off, so the Set-Cookie headers read below are
        // those of the login answer itself and not of a page it redirects to.
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // first throws if no wps_sid cookie came back; substringBefore drops the attributes, so
        // "wps_sid=abc; Path=/" becomes "wps_sid=abc", which is cached whole, while the caller
        // gets "abc".
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        return sid.removePrefix("wps_sid=")
    }

    /**
     * Polls done on the test thread for up to 40 seconds, failing with the given message after
     * that. Each round that is not yet done idles the main looper and sleeps 20 ms, so a condition
     * that already holds returns without idling at all.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail(what)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The LiveData is read directly, with no observer; a value that stays null (or never arrives)
     * ends in a failure after the wait.
     */
    private fun <T> valueOf(data: LiveData<T>): T {
        waitFor("no answer") { data.value != null }
        return data.value!!
    }

    /** The first item of a repository's stream (they answer on the main thread); its error is thrown. */
    private fun <T : Any> first(flow: Flowable<T>): T {
        // Only the first item is kept, since later emissions are ignored while value is set. If
        // both an item and an error arrive before the wait ends, the error wins and is thrown.
        var value: T? = null
        var error: Throwable? = null
        val d = flow.subscribe({ if (value == null) value = it }, { error = it })
        waitFor("no answer") { value != null || error != null }
        d.dispose()
        error?.let { throw it }
        return value!!
    }

    /**
     * The registry is moved straight to RESUMED, so lifecycle-aware observers bound to this owner
     * count as active from the start.
     */
    private fun resumed() = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    /** Off the main thread, as the chat core runs a message's sender. */
    private fun <T> offMain(work: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { work() }).get()

    /**
     * Writes the text to a file in the app's cache and builds an unsent kim-file message for the
     * chat: its store key is empty, its size is the file's byte length (22 for "第一章 实验目的" in
     * UTF-8) and its local path points at the file.
     */
    private fun fileMessage(chat: String, name: String, text: String): KIMCoreMessage {
        val file = File(app.cacheDir, name).apply { writeText(text) }
        return KIMCoreMessage().apply {
            chatId = chat
            localId = "cid-$name"
            msgType = "kim-file"
            content = KIMCoreFileMessage.create(false, "", file.length(), name).apply { setLocalPath(file.path) }
        }
    }

    /**
     * Both match and onSend run off the main thread; the sender is given a no-op notifier before
     * it sends.
     */
    @Test
    fun aFileSentWithAutoCloudBecomesADocsCardOfTheNewCloudDocument() {
        loginAs("zhangsan", "zs123456")
        val factory = DocAutoCloudSenderFactory()
        val message = fileMessage("502", "实验报告.docx", "第一章 实验目的")
        assertTrue(offMain { factory.match(message) })

        val sent = offMain { factory.newSender().apply { notifier = ICustomMessageSender.Notifier { _, _ -> } }.onSend(message) }!!
        // onSend answers the message turned into a kim-customize one, whose content is the JSON of
        // a KDocsShareInfo for the uploaded file.
        assertEquals("kim-customize", sent.msgType)
        val card = WJsonUtil.fromJson((sent.content as KIMCoreCustomizeMessage).content, KDocsShareInfo::class.java)!!
        assertEquals("实验报告.docx", card.fileName)
        // the card's link names the new cloud document
        val shared = offMain { WWebServiceManager.getService(WoaWebService::class.java).getDocsShareInfo2(card.linkId!!).execute().body()!! }
        // Looking the card's link up on the server must give back the same file id, with write
        // permission for the sender.
        assertEquals(card.fileId, shared.fileId)
        assertEquals("write", shared.userPermission)

        // a chat the user is not in takes no upload, so the file goes as a plain file
        loginAs("wangwu", "ww123456")
        assertFalse(offMain { factory.match(fileMessage("501", "名单.xlsx", "张三")) })
    }

    /**
     * The file message is first created on the server through the chat's v3 call, and its msg_id
     * from the JSON answer is what the later status lookups use.
     */
    @Test
    fun aSentFileSavedToCloudDocsByHandIsSavedOnce() {
        val sid = loginAs("zhangsan", "zs123456")
        val file = File(app.cacheDir, "期末总结.docx").apply { writeText("一、教学工作") }
        // the file message as the chat holds it, sent through the chat's own call
        val sent = """{"cid":"manual-1","msg_type":"kim-file","file_msg":{"name":"期末总结.docx","size":${file.length()},"store_key":"k1"}}"""
        val msgId = OkHttpClient().newCall(Request.Builder().url(server.woaServer + "/woa/api/v3/chats/502/messages/create")
            .header("Cookie", "wps_sid=$sid").post(sent.toRequestBody("application/json".toMediaType())).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("msg_id").asString }
        val content = KIMCoreFileMessage.create(false, "k1", file.length(), "期末总结.docx")

        // The answer of this first request is ignored; the wait polls the stored upload status for
        // chat 502 and this message, off the main thread, until it reaches state 2.
        KDocsRepository.getInstance().checkStartManualToCloud("", "502", msgId, content, 0, 0, file.path)
        waitFor("not saved to cloud docs") { offMain { KDocsRepository.getInstance().findUploadCloudStatus("502", msgId) }?.state == 2 }
        // Asking again for the same message, once that status is reached, answers
        // fileAlreadyUploaded instead of starting a second save.
        assertEquals("fileAlreadyUploaded", valueOf(KDocsRepository.getInstance().checkStartManualToCloud("", "502", msgId, content, 0, 0, file.path)))
    }

    @Test
    fun theDocAssistantsNoticesLeaveWhenAllAreMarkedProcessed() {
        loginAs("zhangsan", "zs123456")
        val model = DocAssistantViewModel(app)
        // The same two arguments are passed to both loads and to the mark, so the empty list after
        // the mark is for the same set of notices.
        val notices = valueOf(model.loadUnProcessedMessages(0, 509)).data!!
        assertEquals(listOf("910001", "910002"), notices.map { it.msgId })

        assertTrue(valueOf(model.markAllProcessed(0, 509)).isSuccess())
        assertTrue(valueOf(model.loadUnProcessedMessages(0, 509)).data!!.isEmpty())
    }

    @Test
    fun onceConnectedTheModuleHasTheServersLinkTemplatesAiFileTypesAndSdkSettings() {
        val sid = loginAs("zhangsan", "zs123456")
        // The first wait confirms the connection by the core's cached business uid; only after it
        // do the synced values get checked.
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor("not connected") { KIMLoginDataCache.getBizUid() == "10001" }
        waitFor("no AI file types") { DocToAISupportHandler.isSupportDocToAI("pdf") }
        // pdf appears as a supported type and zip does not, so the synced list does not accept
        // every extension.
        assertFalse(DocToAISupportHandler.isSupportDocToAI("zip"))
        waitFor("no FP SDK settings") { WSharedPreferences.get("conf_fp_sdk").getString("key_conf_fp_sdk", null) != null }
        waitFor("no link templates") { WSharedPreferences.get("conf_Link_template").getString("key_conf_Link_template", null) != null }

        val links = HashMap<Int, String>()
        // The recogniser fills the map with the link found inside the surrounding text, and with
        // nothing else from that text.
        KServerRecognizeHelper().handleFetchUrl("课程表见 ${server.woaServer}/l/lk7001 请查收", links)
        assertEquals(listOf("${server.woaServer}/l/lk7001"), links.values.toList())
        // and the doc-URL interceptor's check takes it for a cloud document
        val docs = KIM.getService().getLinkUpService(KIMSdkDocsRecognizeService::class.java)!!
        // The same host answers true for a /l/ link and false for an /apps/ path, so the check
        // depends on the path and not only on the server.
        assertTrue(docs.isYunUrl("${server.woaServer}/l/lk7001"))
        assertFalse(docs.isYunUrl("${server.woaServer}/apps/lk7001"))
    }

    @Test
    fun onceConnectedTheDocsServiceHasTheDrivesPrivileges() {
        val sid = loginAs("lisi", "ls123456")
        val docs = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)!!
        KIMCore.instance().connectWithKimSid(sid, null)
        // the company's drive offers DB sheets and AirPage, not ProcessOn
        waitFor("no drive privileges") { docs.isDBSheetEnable }
        assertTrue(docs.isAirPageEnable)
        assertFalse(docs.isProcessonEnable)
    }

    /** Text pasted into a chat's input, parsed by the input panel's recogniser (the chain's links made on the main thread). */
    private fun typed(text: String): EditText {
        // The cursor is put at the end of the text, and the same length is handed to the parser as
        // the position.
        val input = EditText(app).apply { setText(text); setSelection(text.length) }
        // The suspend parse runs under runBlocking on a worker while this thread keeps idling the
        // main looper; get then rethrows any failure of the parse.
        val parsed = Executors.newSingleThreadExecutor().submit { runBlocking { KInputPanelActionProcess.instance.parseMessage(input, text, text.length) } }
        waitFor("not parsed") { parsed.isDone }
        parsed.get()
        return input
    }

    @Test
    fun aDocLinkTypedInAChatIsSentAsTheDocumentsCard() {
        val sid = loginAs("zhangsan", "zs123456")
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor("no link templates") { WSharedPreferences.get("conf_Link_template").getString("key_conf_Link_template", null) != null }

        val link = "${server.woaServer}/l/lk7001"
        val input = typed(link)
        // The recognised link is replaced in the input by the document's label, which ends with a
        // space.
        assertEquals("[文档]课程表 ", input.text.toString())
        // The sender takes the rewritten text, so the card is sent without reparsing the typed
        // URL.
        assertTrue(KMessageSenderImpl().sendWithRegUrl(input.text, "502", "", null))
        var card: KIMCoreMessage? = null
        // Each round asks the server for chat 502's latest 20 messages again, and the callback
        // keeps the first one whose content JSON holds the link.
        waitFor("no card in the chat") {
            KIMCore.instance().getHistoryMessagesFromCloud("", "502", 0, 20, object : IResultCallback<List<KIMCoreMessage>> {
                override fun onSuccess(result: List<KIMCoreMessage>?) { card = result?.firstOrNull { WJsonUtil.toJson(it.content).contains(link) } }
                override fun onError(e: ErrorCode?) {}
            })
            card != null
        }
        assertEquals("6", (card!!.content as KIMCoreCustomizeMessage).customizeType) // the docs card of the document
        assertTrue(WJsonUtil.toJson(card!!.content).contains("课程表.xlsx"))
        // a link of the template that no document has is left as typed
        assertEquals("${link}9", typed("${link}9").text.toString())
    }

    @Test
    fun aDocOpenedOutsideGetsAOneTimeLinkThatSignsInAndGoesToTheDocument() {
        loginAs("zhangsan", "zs123456")
        // Answers either the FreeAuthUrl or the WCommonError the callback got, so each caller
        // casts to the outcome it expects.
        fun freeAuth(cb: String): Any {
            var answer: Any? = null
            WBrowser.docsCallback.getFreeAuthUrl(cb)!!.subscribe(object : WResult.Callback<FreeAuthUrl> {
                override fun onSuccess(result: FreeAuthUrl) { answer = result }
                override fun onFailure(error: WCommonError) { answer = error }
            })
            waitFor("no answer") { answer != null }
            return answer!!
        }
        val link = "${server.woaServer}/l/lk7001"
        val url = (freeAuth(link) as FreeAuthUrl).url
        // loaded by a browser without cookies: signed in as the user, then on to the document
        val plain = OkHttpClient.Builder().followRedirects(false).build()
        fun load(u: String) = plain.newCall(Request.Builder().url(u).build()).execute()
        // Loaded without cookies and with redirects off: the one-time link answers 302 to the
        // document's link and sets a new wps_sid cookie.
        val sid = load(url).use { a ->
            assertEquals(302, a.code)
            assertEquals(link, a.header("Location"))
            a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';')
        }
        // That cookie alone signs in as zhangsan's id 10001, the user who asked for the link.
        val me = plain.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/v7/users/current").header("Cookie", sid).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        assertEquals("10001", me.getAsJsonObject("data").get("id").asString)
        // the code is used up, and a page not of this server gets no link (the callers then open it as it is)
        assertEquals(403, load(url).use { it.code })
        assertEquals("InvalidArgument", (freeAuth("https://example.com/x") as WCommonError).result)
    }

    @Test
    fun aNewDocumentFromThePlusSheetIsInItsFolderAndFirstInTheRecentList() {
        loginAs("lisi", "ls123456")
        val owner = resumed()
        // the sheet on the team's folder lists the server's types; the user picks the word document
        val sheet = DocsNativeNewFileViewModel(app, owner)
        var types: List<DocsNativeNewItemBean>? = null
        // Only an emission whose list holds a docx entry is kept, so earlier emissions without one
        // leave types null and the wait goes on.
        sheet.mNewFileData.subscribe { w -> w.dataList.filterIsInstance<DocsNativeNewItemBean>().takeIf { l -> l.any { it.fileExt == "docx" } }?.let { types = it } }
        sheet.getDocsNativeNewFileInfo("20001", 20001)
        waitFor("no new file types") { types != null }
        val word = types!!.first { it.fileExt == "docx" }
        // the empty browser page that the sheet opens takes the created document
        val page = DocsNativeNewFileEmptyViewModel(app, owner)
        var created: DocsNativeCreateFileWrapper? = null
        // The page subscribes and starts its create before the sheet's preload runs; the wait then
        // looks for position 5, the first argument given to preload.
        page.mCreateFileData.subscribe { created = it }
        page.createFile()
        sheet.preloadCreateFile(5, word.driveId, word.groupId, 7003, true, word.itemName, word.createUrl, word.fileExt)
        waitFor("not created") { created?.position == 5 }
        val doc = created!!.createFileWrapperBean!!.data!!
        assertEquals("未命名文字文档.docx", doc.fileName)
        assertEquals("${server.woaServer}/l/${doc.sid}", doc.linkUrl)

        // The team folder is listed from the server sorted by mtime descending, and the new file
        // must be in it under its default name.
        val folder = first(DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamListServerWithCustomCount(
            0, 20001, "20001", 7003, "mtime", "desc", "", 30, "")).dataFileList
        assertTrue(folder.any { it.fileId == doc.fileId && it.fileName == "未命名文字文档.docx" })
        // The recent list is fetched with needError set, and the new document must come first in
        // it.
        assertEquals(doc.fileId, first(DocsNativeRecentRepository.fetchRecentDataFromServer("", 30, needError = true)).dataList.first().fileId)
    }

    @Test
    fun anImageInCloudDocsIsPreviewedWithItsBytesFromTheStore() {
        // Each call builds a new view model with its own resumed owner, so the second call, made
        // as another user, does not reuse the first answer.
        fun preview(): DocsNativeImagePreviewBean {
            val model = DocsNativeImagePreviewItemViewModel(app, resumed())
            var bean: DocsNativeImagePreviewBean? = null
            model.docsNativeImagePreviewData.subscribe { bean = it }
            model.fetchDocsImagePreviewInfo(7006, "10001", 1080, "", "${server.woaServer}/l/lk7006")
            waitFor("no preview") { bean != null }
            return bean!!
        }
        loginAs("zhangsan", "zs123456")
        val image = preview()
        assertEquals("校园风景.png", image.fileName)
        assertEquals(1, image.userPermission.managerPermission)
        val bytes = OkHttpClient().newCall(Request.Builder().url(image.imageUrl).build()).execute().use { it.body!!.bytes() }
        // The bytes fetched from the image URL must match the size the preview reports, and bytes
        // 1 to 3 of a PNG file's signature read "PNG".
        assertEquals(image.fileSize, bytes.size.toLong())
        assertEquals("PNG", String(bytes, 1, 3))

        // another user does not see it
        loginAs("wangwu", "ww123456")
        // For wangwu the same request answers with the fileNotExists error key in place of the
        // image.
        assertEquals("fileNotExists", preview().errorInfo?.errorKey)
    }
}
