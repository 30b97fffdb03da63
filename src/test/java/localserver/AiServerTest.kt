/*
 * Exercises AI answers against a local TaskCenterServer, signed in as wangwu with a fresh chat
 * connection before each test. Tests open chat 504 through a KMessageListViewModel held in a
 * ViewModelStore, collect its Replaced updates and compare them with the message copies read
 * through KIMCore. stream opens a task's SSE URL with the kit's request builder, keeps only that
 * task's markdown message pieces, and returns the text together with how the stream ended. get
 * runs a blocking WResult call off the calling thread and rethrows its cause, and refusal turns a
 * WCommonError into its result string, so refused calls are asserted by that string.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.api.AIService
import com.velberia.kim.kit.api.KSSEService
import com.velberia.kim.kit.api.model.AITipOffBodyParams
import com.velberia.kim.kit.api.model.sse.Item
import com.velberia.kim.kit.api.model.sse.KSSEStreamResp
import com.velberia.kim.kit.api.model.sse.SSEGetTipBody
import com.velberia.kim.kit.api.model.sse.TipType
import com.velberia.kim.kit.connect.CommonResult
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.sse.KServerSendEventsUtil
import com.velberia.kim.kit.sse.KServerSentEvents
import com.velberia.kim.kit.ui.message.aihelpreply.KAIToolBar
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.utils.KMessageUtils
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.velberia.kim.message.ext.p.input.send.model.CreateTextMsgData
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * AI answers against the local server: a robot's answer streamed by Server-Sent Events through the kit's SSE client
 * (as SSEHandler makes the request) into its message, stopped and retried, an ended one pushed to the stored copy; the
 * dislike feedback, tip-offs and topics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        /**
         * Stops the shared server once, after the last test, and clears the address property with
         * it.
         */
        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The open AI chat's list models, cleared after each test so that none streams another test's answers. */
    private val chats = ViewModelStore()

    /**
     * The factory builds the model for chat 504. Within a test, repeated calls return the same
     * model from the store; after the store is cleared, the next call builds a new one.
     */
    private fun openChat(): KMessageListViewModel = ViewModelProvider(chats, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = KMessageListViewModel("", "504", 0L) as T
    })[KMessageListViewModel::class.java]

    /**
     * Clearing the store calls each model's onCleared, so a chat opened in one test stops
     * receiving in the next.
     */
    @After
    fun closeChats() = chats.clear()

    @Before
    fun connect() {
        // Order matters: the app is pointed at the server first, then the service entry,
        // dependencies and kit are initialized, then the account login with redirects turned off
        // yields wps_sid.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig()) // the kit's services: the answer's stream is written by its message service
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        // a new sign-in of the chat connection each test, waited for: init2 and the new token stop the core's job loop
        // (which sends), and only the connection's authentication starts it again (an open connection would not)
        val connected = CompletableFuture<Boolean>()
        KIMCore.instance().disconnect()
        // Both outcomes complete the future, so the wait below always ends; the assert then
        // separates a success from an error.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) { connected.complete(true) }
            override fun onError(e: ErrorCode?) { connected.complete(false) }
        })
        waitFor { connected.isDone }
        assertTrue(connected.get() && KIMLoginDataCache.getBizUid() == "10003")
    }

    /**
     * Checks done before draining the looper, so an already-true condition returns without running
     * posted work; fails after 40 s.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The AI chat's message as the chat core reads it from the cloud. */
    private fun message(msgId: String): KIMCoreMessage {
        // The latch is counted down on success and on error; an error leaves value null, which
        // ends in the AssertionError below.
        val done = CountDownLatch(1)
        var value: KIMCoreMessage? = null
        KIMCore.instance().getMessageFromCloud("", "504", msgId, object : IResultCallback<KIMCoreMessage> {
            override fun onSuccess(result: KIMCoreMessage?) { value = result; done.countDown() }
            override fun onError(e: ErrorCode?) { done.countDown() }
        })
        // Each poll blocks up to 20 ms on the latch, and the looper drains between polls so a
        // callback posted to the main thread can run.
        waitFor { done.await(20, TimeUnit.MILLISECONDS) }
        return value ?: throw AssertionError("message $msgId not read")
    }

    /**
     * The call and its blocking get run on a new single-thread executor. An ExecutionException is
     * unwrapped, so a server refusal surfaces as its own WCommonError.
     */
    private fun <T> get(call: () -> WResult<T>): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    /**
     * fail throws an AssertionError, which this catch does not take, so a call that is not refused
     * fails the test; the "" only satisfies the expression's type.
     */
    private fun refusal(call: () -> Any?): String = try {
        call()
        fail("not refused")
        ""
    } catch (e: WCommonError) {
        e.result
    }

    /**
     * A task's answer read through the kit's SSE client with SSEHandler's request: the markdown that came and how the
     * stream ended ("closed", or the refusal's result). [onFirst] runs at the first piece.
     */
    private fun stream(taskId: String, onFirst: () -> Unit = {}): Pair<String, String> {
        val text = StringBuilder()
        val end = CompletableFuture<String>()
        // The same task SSE endpoint serves both first reads and re-reads of a finished task.
        val url = WpsServiceEntry.woa().baseUrl() + "/api/v2/gpt/tasks/$taskId/sse"
        KServerSentEvents(KServerSendEventsUtil.sseReqBuild("", url), object : KServerSentEvents.KSSEListener {
            override fun onOpen() {}
            override fun onEvent(id: String?, type: String?, data: String) {
                val piece = WJsonUtil.fromJson(data, KSSEStreamResp::class.java)
                // Skips pieces of other tasks, pieces whose event is not "message", and pieces
                // whose content type is not markdown.
                if (piece?.taskId != taskId || piece.event != "message" || piece.content?.type != "markdown") return
                // onFirst runs while the text is still empty, which is before the first kept piece
                // is appended.
                if (text.isEmpty()) onFirst()
                text.append(piece.content?.content)
            }
            override fun onClosed() { end.complete("closed") }
            // A failure ends the stream with the result the server refused with, or "failure" if
            // there is none.
            override fun onFailure(t: CommonResult, errorData: String?) { end.complete(t.result ?: "failure") }
        }).connect()
        // Waits up to 20 s for a close or failure; a TimeoutException fails the test.
        val how = end.get(20, TimeUnit.SECONDS)
        return text.toString() to how
    }

    @Test
    fun theAnswerStreamsIntoTheOpenChatFromTheMessagesTaskAndIsStoredInIt() {
        // Message 900604 starts with its stream in the INIT state.
        val asked = message("900604")
        assertEquals(KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT, asked.streaming!!.streamingStatus)
        val model = openChat()
        val shown = mutableListOf<KIMCoreMessage>()
        model.listUpdateLiveData().observeForever { (it as? KMessageListViewModel.ListUpdate.Replaced)?.let { u -> shown.add(u.message) } }
        // Adding the waiting message to the open chat is what the test expects to start its
        // stream; the loop then waits for the cloud copy to reach FINISHED.
        model.addNewMessage(asked)
        waitFor { message("900604").streaming!!.streamingStatus == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED }
        val text = MessageUtil.getMarkdownContent(message("900604"))!!
        assertTrue(text, text.contains("选课中心"))
        // The open chat's last replaced copy must end with the same text as the stored one.
        waitFor { shown.lastOrNull()?.let { MessageUtil.getMarkdownContent(it) } == text }
        // the answer's steps and sources (ai_ext_attrs events) are its reference cards: the last one shows, with its refs
        val actions = KMessageUtils.parseAttrsAction(shown.last())
        // The reference cards come in order: a step title, then a sources title; the last card
        // carries two refs.
        assertEquals(listOf("正在检索教务处的选课资料", "参考了 2 篇资料"), actions.map { it.title })
        assertEquals(listOf("本科生选课指南", "2026 秋季学期选课安排.docx"), actions.last().refs!!.map { it.name })
        // Re-reading a finished task is refused with "TaskFinished" through onFailure.
        assertEquals("TaskFinished", stream(asked.streaming!!.taskId!!).second)
    }

    @Test
    fun aQuestionSentFromTheInputGetsTheRobotsAnswerStreamedIntoTheOpenChat() {
        val model = openChat()
        val shown = mutableListOf<KIMCoreMessage>()
        model.listUpdateLiveData().observeForever { (it as? KMessageListViewModel.ListUpdate.Replaced)?.let { u -> shown.add(u.message) } }
        val sender = KMessageSenderImpl()
        // Builds a plain text question for chat 504 as the input would send it.
        val (question, ext) = sender.createSendMsg(CreateTextMsgData("校医院周末有门诊吗？", "", "504", emptyList(), false, null, null))
        sender.sendMsg(question, ext, null, null)
        // the robot's answer arrives over the long connection and streams in; it answers this question and is stored
        waitFor { shown.lastOrNull()?.streaming?.streamingStatus == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED }
        val answer = shown.last()
        // The answer comes from robot 730001 and repeats the question; its cloud copy matches what
        // the chat showed.
        assertEquals("730001", answer.senderUid)
        val text = MessageUtil.getMarkdownContent(answer)!!
        assertTrue(text, text.contains("校医院周末有门诊吗？"))
        assertEquals(text, MessageUtil.getMarkdownContent(message(answer.msgId)))
    }

    /** The chat core's stored copies of the AI chat's messages, as the message list reads them. */
    private fun stored(): List<KIMCoreMessage> {
        // Reads the first 20 local history messages of chat 504; an error gives an empty list.
        val found = CompletableFuture<List<KIMCoreMessage>>()
        KIMCore.instance().getHistoryMessagesFromLocal("", "504", 0, 20, object : IResultCallback<List<KIMCoreMessage>> {
            override fun onSuccess(result: List<KIMCoreMessage>?) { found.complete(result.orEmpty()) }
            override fun onError(e: ErrorCode?) { found.complete(emptyList()) }
        })
        waitFor { found.isDone }
        return found.get()
    }

    @Test
    fun anAnswerStreamedElsewhereReachesTheStoredCopyFinished() {
        // The answer is found as the robot's message whose id is not in this snapshot taken before
        // sending.
        val before = stored().map { it.msgId }
        val sender = KMessageSenderImpl()
        val (question, ext) = sender.createSendMsg(CreateTextMsgData("食堂几点关门？", "", "504", emptyList(), false, null, null))
        sender.sendMsg(question, ext, null, null)
        // the robot's empty answer is pushed and stored; no chat is open here: the asker's other device streams it
        waitFor { stored().any { it.senderUid == "730001" && it.msgId !in before } }
        val answer = stored().first { it.senderUid == "730001" && it.msgId !in before }
        assertEquals(KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT, answer.streaming!!.streamingStatus)
        // No chat is open, so the test reads the stream itself by the answer's task id.
        val (text, end) = stream(answer.streaming!!.taskId!!)
        assertEquals("closed", end)
        // The stored copy must reach both the streamed text and the FINISHED state.
        waitFor { stored().first { it.msgId == answer.msgId }.let { MessageUtil.getMarkdownContent(it) == text &&
            it.streaming?.streamingStatus == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED } }
    }

    @Test
    fun aRetriedAnswerStoppedWhileStreamingKeepsWhatWasSent() {
        // The full answer is read before the retry, so the stopped text can be checked against it.
        val full = MessageUtil.getMarkdownContent(message("900602"))!!
        // A retry puts message 900602 back into the INIT state.
        assertTrue(get { KSSEService.newInstance().retrySSE("504", "900602", "gpt-task-1") }.ok())
        assertEquals(KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT, message("900602").streaming!!.streamingStatus)
        // Stopping at the first piece leaves a non-empty prefix that is shorter than the full
        // answer.
        val (text, end) = stream("gpt-task-1") { assertTrue(WResultUtil.blockingGet(KSSEService.newInstance().stopSSE("gpt-task-1")).ok()) }
        assertEquals("closed", end)
        assertTrue(text, text.isNotEmpty() && text.length < full.length && full.startsWith(text))
        // The stored copy keeps exactly the text that was sent before the stop.
        assertEquals(text, MessageUtil.getMarkdownContent(message("900602")))
        // Stopping the task again is refused with "TaskFinished".
        assertEquals("TaskFinished", refusal { get { KSSEService.newInstance().stopSSE("gpt-task-1") } })
    }

    @Test
    fun aDislikeWithItsFeedbackIsReadBackAsTheUsersTip() {
        // Takes the contents of the first dislike label offered by the server.
        val label = get { AIService.INSTANCE.getUnlikeFeedbackLabels() }.items!!.first().contents!!
        var sent: Boolean? = null
        // Sends a dislike for message 900602 of task gpt-task-1 with the label and a free-text
        // reason; the result callback records whether it was sent.
        KAIToolBar().tip("504", "900602", "gpt-task-1", false, TipType.DEFAULT.value, listOf(label, "没说开放时间"),
            object : KAIToolBar.IKAIToolBarStateListener {
                override fun stateChange(state: Int) {}
                override fun result(success: Boolean) { sent = success }
            })
        waitFor { sent != null }
        assertEquals(true, sent)
        val tips = get { KSSEService.newInstance().batchGetTips(SSEGetTipBody(listOf(Item(504, 900602, "gpt-task-1")))) }
        // Reading the tip back for the chat, message and task gives UNLIKE.
        assertEquals(TipType.UNLIKE.value, tips.items!!.single().tip)
    }

    @Test
    fun aTipOffTakesOneOfTheLabelsAndTheChatsMessages() {
        // A tip-off with the first label and two of the chat's messages goes through; get throws
        // if it is refused.
        val label = get { AIService.INSTANCE.getTipOffContent() }.labels!!.first().id!!
        get { AIService.INSTANCE.tipOffCommit(AITipOffBodyParams(label, 504, listOf(900603, 900604))) }
        // An unknown label id is refused with "InvalidLabel", and a message that is not in chat
        // 504 with "MessageNotFound".
        assertEquals("InvalidLabel", refusal { get { AIService.INSTANCE.tipOffCommit(AITipOffBodyParams(99, 504, listOf(900604))) } })
        assertEquals("MessageNotFound", refusal { get { AIService.INSTANCE.tipOffCommit(AITipOffBodyParams(label, 504, listOf(900001))) } })
    }

    @Test
    fun aNewTopicIsRefusedWhileTheChatStartsOneAlready() {
        // The first new topic is accepted, and a second one for the same chat is refused with
        // "ErrTopicExisted".
        assertTrue(get { KSSEService.newInstance().newTopic("504") }.ok())
        assertEquals("ErrTopicExisted", refusal { get { KSSEService.newInstance().newTopic("504") } })
    }
}
