/*
 * Exercises the chat kit's forwarding, recent chats, quick replies, person card and attendance
 * report against one local server shared by the class, always as zhangsan (10001). Setup
 * initialises the service entries, the chat core's dependencies and the core itself. It then logs
 * in over HTTP and gives the session both to the woa cookie and to the chat core's connection, and
 * waits until the core reports zhangsan's uid. Core calls answer through callbacks and are run by
 * core, which waits on a latch while idling the main looper. WResult calls are run by get, which
 * rethrows the server's WCommonError.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMergeMessages
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.kit.attendance.AttendanceUtil
import com.velberia.kim.kit.attendance.api.AttendanceService
import com.velberia.kim.kit.attendance.model.AttendanceReportBody
import com.velberia.kim.kit.contacts.api.ContactsService
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.api.model.SetNickNameParam
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat kit's message actions against the local server: forwarding a chat's messages to other chats,
 * through the chat core (the share page's default path) and the kit's woa service (its server path), and the share
 * page's recent chats; quick replies to a message, through the chat core; the person card's summary with the remark
 * the user set, through the contacts service; and an attendance report signed as AttendanceObserver signs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitChatServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Also clears woa.server, so the address doesn't outlast this class in the JVM.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        // The chat core takes the bare session id, without the wps_sid= prefix the cookie keeps.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        val end = System.currentTimeMillis() + 40_000
        // Setup ends only once the core has learned uid 10001. The main looper is idled each round
        // so work posted there runs, and the test fails after 40 seconds.
        while (KIMLoginDataCache.getBizUid() != "10001") {
            if (System.currentTimeMillis() > end) fail("no chat token")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs a core call and waits for its callback, running the main looper. */
    private fun <T> core(call: (IResultCallback<T>) -> Unit): T {
        // Either callback counts the latch down; onError keeps the error's code, or 'error' when
        // none is given.
        val done = CountDownLatch(1)
        var value: T? = null
        var error: String? = null
        call(object : IResultCallback<T> {
            override fun onSuccess(result: T?) { value = result; done.countDown() }
            override fun onError(e: ErrorCode?) { error = e?.code ?: "error"; done.countDown() }
        })
        val end = System.currentTimeMillis() + 40_000
        // Waits in 20 ms slices and idles the main looper between them, since the callback may
        // need that looper to run.
        while (!done.await(20, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A refusal fails the test with its code. A success that hands back null fails at value!!.
        if (error != null) fail("refused: $error")
        return value!!
    }

    /**
     * Blocks on the WResult on a new single-thread executor and unwraps ExecutionException, so the
     * server's WCommonError is thrown as itself.
     */
    private fun <T> get(call: () -> WResult<T>): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    @Test
    fun forwardedMessagesAreStoredInTheTargetChatsTheUserIsIn() {
        // Forwards messages 900001 and 900002 from chat 501 to chats 502 and 999 one by one. Each
        // message gives one copy in 502, hence two copies with chatId 502, while 999 is listed
        // once among the failed chats.
        val oneByOne = core<KIMCoreMergeForwardMessage.ForwardResult> {
            KIMCore.instance().batchForwardMessage(KIMCoreMessage.KIMCoreForwardParam("", "501", listOf("900001", "900002"), listOf("502", "999")), it)
        }
        assertEquals(listOf("502", "502"), oneByOne.msgs.map { it.chatId })
        assertEquals(listOf("999"), oneByOne.failChats.map { it.chatId })
        // each copy is read back from the target chat
        oneByOne.msgs.forEach { copy ->
            assertEquals("kim-text", core<KIMCoreMessage> { KIMCore.instance().getMessageFromCloud("", "502", copy.msgId, it) }.msgType)
        }

        // merged: one chat record in the target, whose records are read back from it
        val merged = core<KIMCoreMergeForwardMessage.ForwardResult> {
            // Merged, the same two messages give a single kim-mergeforward message, whose records
            // are read back in their original order.
            KIMCore.instance().forwardMergeMessage(KIMCoreMessage.KIMCoreForwardParam("", "501", listOf("900001", "900002"), listOf("502")), it)
        }.msgs.single()
        assertEquals("kim-mergeforward", merged.msgType)
        val records = core<KIMCoreMergeMessages> { KIMCore.instance().getForwardMergeMessages("", "502", merged.msgId, "0", it) }
        assertEquals(listOf("900001", "900002"), records.mergeList.map { it.msgId })
    }

    @Test
    fun theSharePagesRecentChatsListTheStickiedOnesOnTop() {
        // Fetches up to 20 recent chats, with stickied passed as the last argument.
        fun recent(stickied: Boolean) = get { WoaWebService.INSTANCE.getRecentContacts(0, 0, 20, true, stickied) }.contacts.orEmpty()
        assertEquals(setOf(501L, 502L), recent(false).map { it.chatId }.toSet())
        get { GroupService.INSTANCE.updateGroupChatSetting("", 502, GroupSettingRep().apply { setting = "sticky" }) }
        // Once 502 is stickied, asking with stickied true puts 502 before 501.
        assertEquals(listOf(502L, 501L), recent(true).map { it.chatId })
        // Asked with stickied false at that point, the list holds one entry, lisi (10002).
        val single = recent(false).single()
        assertEquals(10002L to "李四", single.id to single.name)
        // Unsticks 502 so tests run later on the shared server see it unstickied.
        get { GroupService.INSTANCE.updateGroupChatSetting("", 502, GroupSettingRep().apply { setting = "unsticky" }) }
    }

    @Test
    fun theServerPathReachesAUserInTheSingleChatAndRefusesAChatTheUserIsNotIn() {
        // Forwards message 900003 from chat 502 to user 10002; the copy lands in their single
        // chat, 501.
        val result = get { WoaWebService.INSTANCE.batchForwardOneByOne("", 502, "900003", "10002", "") }
        assertEquals(501L, result.msgs.single().chatid)
        try {
            // Chat 999 doesn't exist, so the merged forward is refused with chatNotExists.
            get { WoaWebService.INSTANCE.batchForwardMerge("", 999, "900003", "", "502") }
            fail("not refused")
        } catch (e: WCommonError) {
            assertEquals("chatNotExists", e.result)
        }
    }

    @Test
    fun aQuickReplyListsItsUserUntilTakenBack() {
        fun reply(add: Boolean) = core<KIMCoreQuickReplyRequest.Result> {
            // Puts (add true) or takes back (add false) the same quick reply on message 900002 in
            // chat 501; the text differs with the flag.
            KIMCore.instance().messageQuickReply("", "501", "900002", KIMCoreQuickReplyRequest.Body(3, "qr-$add", add), it)
        }
        fun listed() = core<KIMCoreQuickReplyRequest.PageResult> {
            KIMCore.instance().getMessageQuickReplies("", "501", "900002", KIMCoreQuickReplyRequest.PageBody(3, 0, 20, false), it)
        }
        // The reply's id comes back as the 3 passed in the body.
        assertEquals(3L, reply(true).replyId)
        val page = listed()
        // Only zhangsan, 10001, is listed, with nextPageId -1 on this page.
        assertEquals(listOf("10001"), page.replyInfo.users.map { it.userId })
        assertEquals(-1L, page.nextPageId)
        reply(false)
        // After the reply is taken back, the total is 0.
        assertEquals(0, listed().replyInfo.total)
    }

    @Test
    fun anAttendanceReportSignedWithTheSettingsTokenIsTakenAndAnAlteredOneRefused() {
        val service = WWebServiceManager.getService(AttendanceService::class.java)
        // The settings give the switch and the token with its version, which the signature is
        // computed from.
        val setting = get { service.getConfig() }.data!!
        assertEquals(true, setting.switch)
        val body = AttendanceReportBody(AttendanceReportBody.WiFi("campus", "00:11:22:33:44:55"), AttendanceReportBody.Location("教学楼", "30.5", "114.3"))
        val signed = AttendanceUtil.getBodySignature(setting.token!!, setting.tokenVersion!!, body)!!
        assertTrue(get { service.report(body, signed.contentType, signed.contentMd5, signed.dateTime, signed.authorization) }.ok())
        // Another body sent with the first body's signature headers is refused, since those
        // headers were computed for the first body.
        val other = AttendanceReportBody(AttendanceReportBody.WiFi("elsewhere", "00:11:22:33:44:66"), null)
        try {
            get { service.report(other, signed.contentType, signed.contentMd5, signed.dateTime, signed.authorization) }
            fail("not refused")
        } catch (e: WCommonError) {
            assertEquals("InvalidSignature", e.result)
        }
    }

    @Test
    fun thePersonCardShowsTheRemarkTheUserSet() {
        // Sets zhangsan's remark for 10002. The summary keeps the real name and shows the remark
        // apart from it.
        get { ContactsService.INSTANCE.setNickName(SetNickNameParam.getSetUserRemarkNameParam(10002, "李老师")) }
        val summary = get { ContactsService.INSTANCE.userSummary(10002) }
        assertEquals("李四", summary.name)
        assertEquals("李老师", summary.markNameDo.name)
        assertEquals("教务处", summary.depts.single().name)
        // Of the two ids asked for, only 10002 comes back.
        assertEquals(listOf("李四"), get { ContactsService.INSTANCE.getContacts("10002,10009") }.users.map { it.name })
    }
}
