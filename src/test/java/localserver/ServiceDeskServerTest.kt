package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.helpdesk.model.FieldValuesRequest
import app.servicedesk.ServiceDeskViewModel
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.provider.api.WoaServiceDeskService
import com.velberia.kim.kit.transformer.chain.CNode
import com.velberia.kim.kit.transformer.chain.HandlerChain
import com.velberia.kim.kit.ui.chat.KIMChatServiceDeskFragment
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceFinishBody
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import com.velberia.kim.kit.ui.servicedesk.ext.KServiceDeskImpl
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import servicedesk.helper.ServiceDeskStateHolder

/**
 * The service desk against the local server, through the work panel's view model and the calls its pages
 * make: a ticket's chat and work panel, and a ticket handed over and finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceDeskServerTest {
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

    @Before
    fun setUp() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
    }

    /** Logs in on the account service's page and makes its session the kits' cookie; returns the session id. */
    private fun loginAs(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        return sid.removePrefix("wps_sid=")
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** A fresh view model (as each page makes its own) with the request made on it, and the value it posts. */
    private fun <T> ask(read: (ServiceDeskViewModel) -> LiveData<T>, request: (ServiceDeskViewModel) -> Unit): T {
        val vm = ServiceDeskViewModel(app)
        val seen = ArrayList<T>()
        read(vm).observeForever { seen.add(it) }
        request(vm)
        waitFor { seen.isNotEmpty() }
        return seen.first()
    }

    private fun refusal(call: () -> WResult<*>): String = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
        throw AssertionError("not refused")
    } catch (e: ExecutionException) {
        (e.cause as WCommonError).result
    }

    /** The chats the chat core's delta sync brings after the version it synced last, and the version it goes on from. */
    private fun delta(after: Long) = Executors.newSingleThreadExecutor().submit(Callable {
        KIMRequestService.getInstance().getDeltaRecentChatList("", after, 20, "")
    }).get().let { d -> d.chats.orEmpty().map { it.chatId.toString() } to d.nextSeq }

    private fun panel(chat: Long): WorkPanelInfo.Ticket =
        ask({ it.getWorkPanelInfo() }) { it.fetchWorkPanelInfo(chat) }!!.ticket!!

    @Test
    fun theMainCustomServiceWorksOnTheTicketInItsPanel() {
        loginAs("lisi", "ls123456")
        // the chat's settings give the role (the panel entry and its buttons) and the helpdesk's menus
        assertEquals(true, ask({ it.getRoleFlags() }) { it.fetchWorkMenusByChat(701) })
        assertEquals("main_custom_service", ServiceDeskStateHolder.getChatTitle("701"))
        assertEquals(listOf("转人工", "选课指南"), ask({ it.getWorkMenus() }) { it.fetchWorkMenusByChat(701) }!!.menus!!.map { it.name })
        val ticket = panel(701)
        assertEquals(listOf("GD20261215001", "选课", "教务咨询-李老师"), listOf(ticket.ticketNum, ticket.tags!!.single().name, ticket.mainCustomService!!.name))

        // tags chosen on the selection page, a remark, a custom field as the panel's field view writes it
        val tags = ask({ it.getWorkTags() }) { it.fetchWorkTags(4001) }!!
        assertEquals(true, ask({ it.getAddTagsResult() }) { it.addSelectedWorkTags(5001, ticket.tags!!, tags.drop(1)) })
        assertEquals("已回复学生", ask({ it.getNoteResult() }) { it.postWorkNote(5001, "已回复学生") }!!.content)
        Executors.newSingleThreadExecutor().submit(Callable {
            WResultUtil.blockingGet(WoaServiceDeskService.INSTANCE.updateHelperDesks(5001, FieldValuesRequest().apply {
                fieldValues = mutableListOf(FieldValuesRequest.FieldValue().apply {
                    fieldId = 22
                    keyValues = mutableListOf(FieldValuesRequest.KeyValue().apply { key = "2026-2" })
                })
            }))
        }).get()
        val after = panel(701)
        assertEquals(listOf("考试", "学籍"), after.tags!!.map { it.name })
        assertEquals(listOf("2026-2"), after.fieldValues!!.first { it.id == 22L }.options!!.filter { it.selected == true }.map { it.key })
        assertEquals(listOf("已转教务处核对课表", "已回复学生"), ask({ it.getWorkNotes() }) { it.fetchWorkNotes(5001) }!!.notes!!.map { it.content })

        // the message list names the chat's customer services by user id
        val agents = Executors.newSingleThreadExecutor().submit(Callable { KServiceDeskImpl().blockFetchServiceAgents("701", "10001,10002") })
        waitFor { agents.isDone }
        assertEquals(listOf("10002" to "教务咨询-李老师"), agents.get().result!!.map { it.userId to it.name })
    }

    @Test
    fun theSeatsServiceDeskListShowsItsTicketChatsOnly() {
        val sid = loginAs("lisi", "ls123456")
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }
        cutSummaryFormatterLoop()
        // of lisi's synced chats (the course group too) the service-desk tab lists the ones of her tickets
        assertEquals(setOf("701", "702"), chatsListedBy(KIMChatServiceDeskFragment(), ::waitFor) { it.size >= 2 })
    }

    /**
     * The app runs KIM.init once a process, these tests once more a test in one JVM: the kit's singleton summary formatter,
     * added again, closes the formatter chain into a loop, which a chat notice no formatter answers never leaves. Cut it.
     */
    private fun cutSummaryFormatterLoop() {
        val chain = Control::class.java.getDeclaredField("summaryFormatters").apply { isAccessible = true }.get(KIM.control) as HandlerChain<*>
        val seen = Collections.newSetFromMap(IdentityHashMap<CNode, Boolean>())
        var node: CNode? = chain.getHandler()
        while (node != null && seen.add(node)) {
            if (node.next in seen) node.next = null
            node = node.next
        }
    }

    @Test
    fun aTicketTurnedHumanIsHandedOverAndFinishedByItsNewMain() {
        // wangwu's chat core (its session set as connecting sets it) has synced his chats: its delta sync goes on from the
        // newest version among them
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        KIMRequestService.getInstance().setSid(loginAs("wangwu", "ww123456"))
        val synced = delta(0).second
        // the customer's menus: "转人工" makes the robot-stage ticket a human one; a link menu is opened by the app
        loginAs("zhangsan", "zs123456")
        assertEquals(false, ask({ it.getRoleFlags() }) { it.fetchWorkMenusByChat(702) })
        assertEquals(true, ask({ it.getWorkMenuResult() }) { it.postServiceWorkMenu(4001, 11, 702) })
        assertEquals("ErrUnknowHelpdeskMenuMsgType", refusal { WoaServiceDeskService.INSTANCE.postServiceWorkMenu(4001, 12, 702) })

        loginAs("lisi", "ls123456")
        assertEquals(2, panel(702).ticketType)
        val wang = ask({ it.getServicePersons() }) { it.fetchWorkServicePersons(5002) }!!.customers!!.single()
        assertEquals("教务咨询-王老师", wang.customer!!.name)
        // one customer service a ticket: staying is refused; leaving hands it over
        assertEquals("ErrTicketCustServLimit", ask({ it.getTransferResult() }) { it.transferWork(5002, wang.customer!!.id!!, false, "") }!!.result)
        assertNull(ask({ it.getTransferResult() }) { it.transferWork(5002, wang.customer!!.id!!, true, "请王老师跟进") })
        assertEquals(true, ask({ it.getBanned() }) { it.fetchWorkMenusByChat(702) })
        assertEquals(false, ask({ it.getFinishResult() }) { it.finishWork(5002) })

        loginAs("wangwu", "ww123456")
        // the ticket's chat, older than his last sync, joined by him now: his next delta sync brings it
        assertTrue("702" in delta(synced).first)
        assertEquals("教务咨询-王老师", panel(702).mainCustomService!!.name)
        assertEquals(true, ask({ it.getFinishResult() }) { it.finishWork(5002) })
        assertEquals("ErrHelpdeskTicketFinished", refusal { WoaServiceDeskService.INSTANCE.putFinishWork(5002, ServiceFinishBody(3)) })
    }
}
