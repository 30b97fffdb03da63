/*
 * Drives the e-mail features of the chat kit under Robolectric against a local server that is
 * started once for the class. Before each test, signIn points the app at the server, posts the
 * account form over HTTP, stores the session cookie and waits for auto-login to report uid 10001.
 * The tests then use routed links, the input-panel e-mail entry, the search tab's view model and
 * the mail web app's write page. Every asynchronous step is awaited by polling a condition while
 * draining the main looper, with a 40-second limit. The server's address reaches the app through
 * the woa.server system property, set before the first test and cleared after the last.
 */
package localserver

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.velberia.kim.api.calendar.KIMISdkCalendarService
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.input.KIMChatPanelParam
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.group.member.GroupMemberPickActivity
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.sdk.search.repositity.KSearchRepository
import com.velberia.kim.sdk.webapp.email.KEmailInputFactory
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KMainSearchTypeViewModel
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KSearchState
import com.velberia.kim.sdk.webapp.email.search.KMainSearchEmailTab
import com.velberia.kim.sdk.webapp.email.search.KSearchEmailResultItem
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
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

/**
 * The e-mail tab of the global search (shown by the mailbox permission KEmailManager fetches when the app
 * connects) finding the user's own mails in pages, and the send-e-mail link opening the mail web app's write page,
 * against the local server's emailConfig and emails; a chat link by mail id (usermapping/woauid) and the calendar
 * kit's app link (ksoxz://office.example) through UrlRouter.
 */
@RunWith(RobolectricTestRunner::class)
class EmailServerTest {
    companion object {
        /**
         * Null until startTheServer runs, and signIn dereferences it with !!, so every test relies
         * on the class setup having created it.
         */
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // The property is taken from this server's own address, so anything that reads
            // woa.server during the run reaches this instance.
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // The ?. call skips stopping when the server was never created, and the property is
            // cleared so later classes in the same process do not read a stopped server's address.
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The app is pointed at the server before the login, so the account login and auto-login
        // below both reach it.
        running!!.use(app)
        loginAs("zhangsan", "zs123456")
        KIM.getControl().autoLogin()
        // Auto-login finishes asynchronously, so the test only proceeds once the login cache holds
        // 10001, the uid the member picker test treats as the signed-in user.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    private fun waitFor(done: () -> Boolean) {
        // Each round checks the condition, idles the main looper so posted callbacks run, checks
        // the deadline, then sleeps 20 ms. A condition that an idle makes true after the deadline
        // still fails, because fail throws before the next check.
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun loginAs(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        // Redirects are off so that the Set-Cookie headers of the login response itself are read,
        // not those of a followed page.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // first throws if no session cookie was set, for example on a wrong password.
        // substringBefore(';') keeps only name=value, so "wps_sid=abc; Path=/" becomes
        // "wps_sid=abc".
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        // The sid cache gets the bare value, while the cookie cache gets the name=value pair that
        // later requests send as their Cookie header.
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        return cookie
    }

    /** Opens a send-e-mail link for a cloud document, as a web page hands it to the app, and returns the page started. */
    private fun sendEmailLink(): Uri {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme has to be set before setup() creates the views, because AppCompatActivity
        // needs an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The non-ASCII file name is URL-encoded so it survives as one query value, and filePath
        // is sent empty.
        UrlRouter.with(activity).url("ksoxz://app.example/sendEmail?wpsUid=${KIMCore.instance().wpsUserId}" +
            "&type=yundoc&linkId=link-7001&fileName=${Uri.encode("期末考试安排.pdf")}&fileSize=2048&filePath=").start()
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so the intent is kept in
        // started as soon as it is non-null.
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, started!!.component!!.className)
        // The web app receives the address of the page it should open as its LauncherUrl extra.
        return Uri.parse(started!!.getStringExtra("LauncherUrl"))
    }

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }.setup().get()

    @Test
    fun aChatLinkByMailIdOpensTheSingleChatWithThatUser() {
        val activity = host()
        UrlRouter.with(activity).url("ksoxz://app.example/chat?user_id=10002").start() // lisi's mail id: woauid gives his chat id
        // peek leaves the intent queued, so the next line can still take it with
        // nextStartedActivity.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("501", shadowOf(activity).nextStartedActivity.getBundleExtra(Router.EXTRA_DATA)!!.getString(KIMMessageListFragment.ARG_CHAT_ID))
    }

    @Test
    fun theCalendarsNewEventLinkOpensTheCalendarWebApp() {
        val activity = host()
        // The !! fails the test at once if no calendar link service is registered.
        KIM.getService().getLinkUpService(KIMISdkCalendarService::class.java)!!.gotoNewCalendarPage(activity)
        var started: android.content.Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, started!!.component!!.className)
        // The URL is also passed as the assertion message, so a failure shows the address that
        // actually started.
        assertTrue(started!!.getStringExtra("LauncherUrl")!!, started!!.getStringExtra("LauncherUrl")!!.endsWith("/m/add/event"))
    }

    @Test
    fun theInputPanelsEmailEntryWritesToTheChosenMembersOfTheGroup() {
        // single() fails the test unless exactly one e-mail input factory and exactly one of its
        // extensions are registered.
        val email = KIM.getService().getMeatsOnBone(KIMExpInputFactory::class.java)
            .filterIsInstance<KEmailInputFactory>().single().newExtensions().single()
        // init and isSupported get the same arguments, so the entry is asked about the chat it was
        // set up for.
        email.init(2, "502", null)
        var offered: Boolean? = null
        email.isSupported(2, "502", KIMChatPanelParam()) { offered = it }
        // isSupported answers through its callback, and offered stays null until the answer has
        // come.
        waitFor { offered != null }
        assertTrue(offered!!)

        // a tap in the group chat opens the sheet; its 选择成员 opens the group's member picker
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val host = controller.setup().get()
        val chat = ChatPageStandIn()
        // commitNow attaches the fragment synchronously, so it is in the manager before onClicked
        // uses it.
        host.supportFragmentManager.beginTransaction().add(chat, "chat").commitNow()
        email.onClicked(chat)
        var sheet: WBottomSheetDialogFragment? = null
        // The sheet only counts once its view exists, because the tag lookup alone can find it
        // before it is laid out.
        waitFor { (host.supportFragmentManager.findFragmentByTag("email_bottom_sheet_dialog") as? WBottomSheetDialogFragment)?.takeIf { it.view != null }?.also { sheet = it } != null }
        assertEquals(listOf("发给所有人", "选择成员"), sheet!!.items.map { it.text })
        // Item 1 is the member-choosing entry, and its listener is called directly with the sheet
        // and the item's which value, as a tap would call it.
        sheet!!.items[1].let { it.onClickListener.onClick(sheet, it.which) }
        var picker: android.content.Intent? = null
        waitFor { shadowOf(host).nextStartedActivity?.also { picker = it } != null }
        assertEquals(GroupMemberPickActivity::class.java.name, picker!!.component!!.className)
        assertEquals("502", picker!!.getStringExtra("chat_id"))

        // the picker answers as GroupMemberPickerFragment does: the user himself and the chosen lisi
        val chosen = arrayListOf(MemberParams("10001", "张三"), MemberParams("10002", "李四"))
        // receiveResult hands the host the picker's result with the pick-member code, as if the
        // picker had finished.
        shadowOf(host).receiveResult(picker, GroupMemberPickActivity.RESULT_CODE_PICK_MEMBER,
            android.content.Intent().putExtra(GroupMemberPickActivity.PARAMS_SELECTED_USER, chosen))
        var write: android.content.Intent? = null
        waitFor { shadowOf(host).nextStartedActivity?.also { write = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, write!!.component!!.className)
        val page = Uri.parse(write!!.getStringExtra("LauncherUrl"))
        // clearQuery removes the parameters, so only the scheme, host and path are compared.
        assertEquals(WpsServiceEntry.getService("ksoemail").baseUrl() + "/m/write", page.buildUpon().clearQuery().build().toString())
        // Only 10002 appears, with corp id 8001, and the signed-in user's own 10001 from the
        // picked list is not among the recipients.
        assertEquals("[{\"corp_id\":8001,\"wps_uid\":10002}]", page.getQueryParameter("users"))
        // the write page the mail web app serves has lisi's address as its recipient
        val html = OkHttpClient().newCall(Request.Builder().url(page.toString())
            .header("Cookie", LoginDataCache.getCookie()).build()).execute().use { it.body!!.string() }
        assertTrue(html, html.contains("name=\"to\" value=\"lisi@example.edu\""))
    }

    @Test
    fun theEmailTabFindsTheUsersOwnMailsByKeywordInPages() {
        // the tab shows once the permission fetched on connecting says the mailbox is activated
        var tab: KMainSearchEmailTab? = null
        // The e-mail tab only enters the order list once the mailbox permission has arrived, so
        // the loop waits for it. The cast fails if that type key holds another tab class.
        waitFor { KSearchRepository.instance.getSearchTabOrderList().firstOrNull { it.type == "kim-email" }?.also { tab = it.tab as KMainSearchEmailTab } != null }
        val vm = KMainSearchTypeViewModel(tab!!)
        // Returns null until the state is a Result, so it also serves as the wait condition for
        // the first page.
        fun subjects(): List<String>? = ((vm.state?.value as? KSearchState.Result)?.data?.items)?.map { (it as KSearchEmailResultItem).content.subject!! }
        vm.research("考试", null)
        waitFor { subjects() != null }
        // The first page holds two matching subjects, in the server's order.
        assertEquals(listOf("期末考试安排通知", "高数课调课通知"), subjects())
        vm.searchMore()
        // searchMore appends the next page, making three items in total.
        waitFor { subjects()!!.size == 3 }
        assertEquals("图书馆借阅到期提醒", subjects()!!.last()) // lisi's 期末考试监考安排 is not zhangsan's
        vm.searchMore()
        // A second searchMore finds nothing more, and the wait for no running search and no
        // further page makes the size check final.
        waitFor { !vm.isSearching && !vm.hasMore() }
        assertEquals(3, subjects()!!.size)
    }

    @Test
    fun theSendEmailLinkOpensTheWritePageWithTheDocument() {
        val page = sendEmailLink()
        assertEquals(WpsServiceEntry.getService("ksoemail").baseUrl() + "/m/write", page.buildUpon().clearQuery().build().toString())
        // The document's link id comes back as id, and the yundoc type comes back as source yun.
        assertEquals("link-7001", page.getQueryParameter("id"))
        assertEquals("yun", page.getQueryParameter("source"))
        // the write page the mail web app serves names the document attached
        val html = OkHttpClient().newCall(Request.Builder().url(page.toString())
            .header("Cookie", LoginDataCache.getCookie()).build()).execute().use { it.body!!.string() }
        assertTrue(html.contains("附件：期末考试安排.pdf"))
    }

    @Test
    fun withoutAnActivatedMailboxTheLinkOpensTheMailboxAndSearchIsRefused() {
        loginAs("wangwu", "ww123456") // the kits' session is now wangwu's, whose mailbox is not activated
        // Without an activated mailbox, the same link opens the mailbox root with no query instead
        // of the write page.
        assertEquals(WpsServiceEntry.getService("ksoemail").baseUrl() + "/m/", sendEmailLink().toString())
        var refused: String? = null
        KMainSearchEmailTab().newSearcher().searchKey("考试", null, null, object : KIMSearchCallback<KSearchEmailResultItem> {
            // A success fails the test, and a refusal only records its code for the wait below.
            override fun onSuccess(result: KIMSearchResult<KSearchEmailResultItem>) = fail("not refused")
            override fun onFailed(code: String, msg: String?) { refused = code }
        })
        waitFor { refused != null }
        assertEquals("emailNotActivated", refused)
    }
}

/** The chat page's place as the input panel's host (a kit page: a BaseFragment), which the entry reads the chat through. */
class ChatPageStandIn : BaseFragment() {
    override fun getContainerIndex(): ContainerIndex? = null
    override fun getTabIndex(): TabIndex? = null
}
