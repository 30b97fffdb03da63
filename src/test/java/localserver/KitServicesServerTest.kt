/*
 * Calls the sdk modules' woa services against one local TaskCenterServer and checks the answers:
 * urgent notices on a message, favourites, a chat's sticks and its bookmarks, and a user's info.
 * Before each test the server is bound to the fresh application and the service entry is
 * initialised again. loginAs then makes an account's session the cookie, and logging in again
 * mid-test switches the acting user. Calls that go through view models or repositories return
 * LiveData, which valueOf reads. Service calls return WResult and are run off the main thread by
 * get, and refusal turns a rejection into its result code.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.provider.custom.provider.KIMUserFetcher
import com.velberia.kim.sdk.collect.SdkCollectService
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.velberia.kim.sdk.collect.api.KStickService
import com.velberia.kim.sdk.collect.api.model.bookmark.BookmarksResp
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.velberia.kim.sdk.urgentmessage.api.UrgentMsgService
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.velberia.kim.sdk.urgentmessage.ui.create.CreateUrgentMessageViewModel
import com.velberia.kim.sdk.urgentmessage.ui.create.UrgentMessageBody
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentActionBody
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentCommonError
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * The sdk modules' woa calls against the local server, through the modules' own callers: urgent notices of a
 * message, favourites, the sticks of a chat and its bookmarks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitServicesServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Stopping the server and clearing "woa.server" leaves no stale address for later test
            // classes in the same process.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.use(app)
        // Initialised again for each test, because each test runs with a new application instance.
        WpsServiceEntry.init(app, EntryConfig())
    }

    /** Logs in on the account service's page and makes its session the kits' cookie. */
    private fun loginAs(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        // Redirects are not followed, so the Set-Cookie headers of the login answer itself are
        // read.
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Unlike the pages test, this keeps the "wps_sid=" prefix and drops only the cookie
        // attributes after ';'.
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        // Every later kit call goes out with this cookie until the next loginAs replaces it.
        LoginDataCache.setCookie(sid)
        return sid
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            // idle runs the main looper's tasks that are due, without moving its clock, and this
            // is where LiveData values posted from background threads arrive.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun <T> valueOf(data: LiveData<T>): T {
        // Waits for the first non-null value; a LiveData that never gets one fails the test after
        // 40 seconds.
        waitFor { data.value != null }
        return data.value!!
    }

    /** A service call answered off the main thread, as the modules make it; a refusal comes back as its WCommonError. */
    private fun <T> get(call: () -> WResult<T>): T = try {
        // A fresh single-thread executor runs each call, so blockingGet never runs on the test
        // thread.
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        // Unwraps the failure so that a WCommonError reaches refusal as itself.
        throw e.cause!!
    }

    /**
     * Returns the result code of a WCommonError. A call that succeeds fails the test, and any
     * other exception propagates.
     */
    private fun refusal(call: () -> Any?): String = try {
        call()
        fail("not refused")
        ""
    } catch (e: WCommonError) {
        e.result
    }

    @Test
    fun anUrgentNoticeReachesItsReceiverUntilHandled() {
        loginAs("lisi", "ls123456")
        // only members other than the sender can be urged, and only on the sender's own message
        val unable = valueOf(CreateUrgentMessageViewModel.urgentMessage("", 1, 501, "900002", UrgentMessageBody(listOf(10003L), "popup")))
        assertFalse(unable.first)
        val error = WJsonUtil.fromJson(unable.second, UrgentCommonError::class.java)
        assertEquals("ErrUrgentReceiverUnable", error.result)
        assertEquals("王五", error.data!!.unableNames)
        assertEquals("1", error.data!!.unableCount)
        // The same message can be urged to 10001, which is zhangsan.
        assertTrue(valueOf(CreateUrgentMessageViewModel.urgentMessage("", 1, 501, "900002", UrgentMessageBody(listOf(10001L), "popup"))).first)

        loginAs("zhangsan", "zs123456")
        // As zhangsan, urging lisi on lisi's message 900002 is refused.
        assertFalse(valueOf(CreateUrgentMessageViewModel.urgentMessage("", 1, 501, "900002", UrgentMessageBody(listOf(10002L), "popup"))).first)
        // Exactly one pending event is expected, the one lisi raised.
        val events = get { UrgentMsgService.INSTANCE.getUrgentEvents("") }.urgentRemindList!!
        val event = events.single()
        assertEquals(900002L, event.msg!!.id)
        assertTrue(event.msg!!.contentStr!!.contains("明天下午来办公室一趟"))
        assertTrue(event.task!!.body!!.contains("李四 加急了一条消息"))
        assertEquals(listOf(900002L), get { UrgentMsgService.INSTANCE.getUrgentMessages("") }.map { it.msg!!.id })

        // Confirming clears both the pending events and the urgent-message list, which the next
        // two checks show.
        assertTrue(get { UrgentMsgService.INSTANCE.urgentEventAction("", event.id!!, UrgentActionBody("confirm")) }.ok())
        assertTrue(get { UrgentMsgService.INSTANCE.getUrgentEvents("") }.urgentRemindList!!.isEmpty())
        assertTrue(get { UrgentMsgService.INSTANCE.getUrgentMessages("") }.isEmpty())
        // a second answer finds it handled, which the floating card takes as its cue to close
        assertEquals("KimUrgentAlreadyHandled",
            refusal { get { UrgentMsgService.INSTANCE.urgentEventAction("", event.id!!, UrgentActionBody("confirm")) } })
    }

    @Test
    fun theSendersUrgentMessageShowsItsReceiverUnfinishedThenFinished() {
        val sid = loginAs("lisi", "ls123456")
        // The core needs its dependencies and an app key before it can connect.
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        // The core takes the bare sid, so the prefix that loginAs kept is removed here.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        // Connecting is asynchronous; uid 10002 shows the core is signed in as lisi.
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }
        // the relation page's read: the message from the cloud (as KIMCoreMsgGetDelegate.getMessage), its ext parsed
        fun readState(): Pair<List<Long>?, List<Long>?> {
            val message = AtomicReference<KIMCoreMessage>()
            // The callback may fire on another thread, so the message is kept in an
            // AtomicReference.
            KIMCore.instance().getMessageFromCloud("", "501", "900001", object : IResultCallback<KIMCoreMessage> {
                override fun onSuccess(result: KIMCoreMessage?) = message.set(result)
                override fun onError(error: ErrorCode?) = fail("refused: ${error?.code}")
            })
            waitFor { message.get() != null }
            // The message's ext carries the urge state, and the pair returned is (unfinished,
            // finished).
            return UrgentMsgUtil.parseMsgExtUrgentData(message.get().ext)!!.let { it.unfinished to it.finished }
        }
        assertTrue(valueOf(CreateUrgentMessageViewModel.urgentMessage("", 1, 501, "900001", UrgentMessageBody(listOf(10001L), "popup"))).first)
        // Right after the urge, 10001 is still unfinished and nobody has finished.
        assertEquals(listOf(10001L) to emptyList<Long>(), readState())

        loginAs("zhangsan", "zs123456")
        // zhangsan marks the urgent message read, which moves 10001 from unfinished to finished.
        assertTrue(get { UrgentMsgService.INSTANCE.urgentMessageRead("", 501, "900001") }.ok())
        assertEquals(emptyList<Long>() to listOf(10001L), readState())
    }

    @Test
    fun collectedThingsAreListedNewestFirstUntilRemoved() {
        loginAs("zhangsan", "zs123456")
        val collect = SdkCollectService()
        // Each collect or remove callback bumps done, and waiting for each count in turn keeps the
        // calls in order.
        var done = 0
        collect.collectLink(501, 900002, "https://example.edu/notice", Runnable { done++ })
        waitFor { done == 1 }
        collect.collectMsg(502, "900003", Runnable { done++ })
        waitFor { done == 2 }

        val list = get { KIMCollectMsgService.INSTANCE.getCollectList(0, KIMCollectMsgService.ORDER_DESC, 20) }!!.msgs!!
        // Three items in descending order, so one of them was already on the server before this
        // test.
        assertEquals(listOf(16, 0, 0), list.map { it.type })
        // The message from chat 502, collected last, comes first.
        assertTrue(list[0].contentStr!!.contains("本周五下午开会"))
        assertTrue(list[1].contentStr!!.contains("https://example.edu/notice"))
        // Every collected item points at the collect chat, shown here through the newest item.
        assertEquals(get { KIMCollectMsgService.INSTANCE.getCollectChatDetail() }!!.id, list[0].chatId)

        // Removes the link, the second item, so the first and third should be left.
        collect.removeCollect(list[1].id.toString(), Runnable { done++ })
        waitFor { done == 3 }
        val left = get { KIMCollectMsgService.INSTANCE.getCollectList(0, KIMCollectMsgService.ORDER_DESC, 20) }!!.msgs!!
        assertEquals(listOf(list[0].id, list[2].id), left.map { it.id })
        // another user's favourites are not this user's to see, nor a chat the user is not in to collect from
        loginAs("wangwu", "ww123456")
        // wangwu sees none of zhangsan's favourites.
        assertTrue(get { KIMCollectMsgService.INSTANCE.getCollectList(0, KIMCollectMsgService.ORDER_DESC, 20) }!!.msgs!!.isEmpty())
        assertEquals("UserNotInThisChat", refusal { get { KIMCollectMsgService.INSTANCE.msgCollectSingle(501, "900002") } })
    }

    @Test
    fun aStuckMessageShowsInItsChatsSticksUntilCancelled() {
        loginAs("zhangsan", "zs123456")
        val sticks = KStickRepository.getInstance()!!
        // Sticks message 900001 of chat 501 through the repository; non-null data means it was
        // accepted.
        assertNotNull(valueOf(sticks.stick("", 501, 900001, Long.MIN_VALUE)).data)

        val list = get { KStickService.INSTANCE.getStickList("", 501, 0, 15, "desc", "all") }.list!!
        val stick = list.single()
        assertEquals(900001L, stick.msgId)
        // The stick's detail carries the message that was stuck.
        val detail = valueOf(sticks.stickDetail("", 501, stick.id!!))
        assertTrue(detail.msg!!.contentStr!!.contains("请假申请已收到"))

        // the stick is the chat's: the other member sees it and may cancel it
        loginAs("lisi", "ls123456")
        // lisi cancels the stick that zhangsan made, since a stick belongs to the chat.
        assertNotNull(valueOf(sticks.cancelStick("", 501, stick.id!!)).data)
        assertTrue(get { KStickService.INSTANCE.getStickList("", 501, 0, 15, "desc", "all") }.list!!.isEmpty())
        // Cancelling touches only chat 501; chat 502 keeps its stick on message 900003.
        assertEquals(listOf(900003L), get { KStickService.INSTANCE.getStickList("", 502, 0, 15, "desc", "all") }.list!!.map { it.msgId })
    }

    @Test
    fun aChatsBookmarkBarHoldsItsBookmarksAndCountsItsSticks() {
        loginAs("wangwu", "ww123456")
        val added = BookmarksResp.Data().apply { markType = 0; title = "课表"; data = "https://jwc.example.edu/timetable" }
        // Adds a link-type bookmark titled 课表 to chat 502 as wangwu.
        assertTrue(get { KBookMarkService.INSTANCE.addBookMarks(502, added) }.ok())
        val bar = get { KBookMarkService.INSTANCE.getBookMarks(502) }
        assertEquals(1, bar.favoritesCount)
        // The bookmark that already existed comes first and the new one is added after it.
        assertEquals(listOf("教务处主页", "课表"), bar.list!!.map { it.title })

        // Deletes the first bookmark by its id, leaving only the new one.
        assertTrue(get { KBookMarkService.INSTANCE.deleteBookMark(502, bar.list!![0].id) }.ok())
        assertEquals(listOf("课表"), get { KBookMarkService.INSTANCE.getBookMarks(502) }.list!!.map { it.title })
    }

    @Test
    fun aUsersInfoComesWithTheirOnlineState() {
        loginAs("zhangsan", "zs123456")
        // The fetch blocks, so it runs on a worker thread; a null result makes both fields null
        // and fails the check below.
        val lisi = Executors.newSingleThreadExecutor().submit(Callable { KIMUserFetcher().fetchUserInfo("10002") }).get()
        // Name and online state are compared together as one pair.
        assertEquals("李四" to 0, lisi?.name to lisi?.onLineStatus)
    }
}
