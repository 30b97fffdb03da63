/*
 * Runs the kit's search tabs and contact-search calls against a TaskCenterServer started once for
 * the class. Its woaServer address is put in the woa.server property before any test and removed
 * after all of them. Before each test, signIn logs in over HTTP, caches the wps_sid cookie and sid
 * for the login layer, and waits until the kit's auto-login reports biz uid 10001. Helpers turn
 * the asynchronous APIs into plain values: tab() finds a registered tab by type, search() and
 * picked() wait for a callback or LiveData answer, and opened() reads the chat id from the
 * activity a tap starts. All of them wait through waitFor, which pumps the main looper.
 */
package localserver

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.data.SearchParams
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.contacts.api.ContactsService
import com.velberia.kim.kit.contacts.api.model.SetNickNameParam
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil
import com.velberia.kim.kit.contacts.viewmodel.ContactsViewModel
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.sdk.search.databinding.SearchMainContactItemBinding
import com.velberia.kim.sdk.search.databinding.SearchMainGroupItemBinding
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KMainSearchContactItemView
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KMainSearchGroupItemView
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchContactTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchGroupTab
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * The global search's contacts and groups tabs (a typed keyword lists the users and the user's groups it hits, a tap
 * opens the chat) and the search API the contact pickers call (searchContactsV3), against SearchServer's answer
 * from the seed users and chats.
 */
@RunWith(RobolectricTestRunner::class)
class SearchContactsServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // The property is set when the server is built, before any @Before method asks for a
            // base URL.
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
        // Hands the shared server this test's Robolectric application before the login URL is
        // built.
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // Without redirects, the Set-Cookie of the login's own response can be read directly.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps "wps_sid=<sid>" without the attributes after ';'; first throws if the response
        // sets no such cookie.
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        // The login cache gets both the bare sid and the whole cookie pair.
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        // autoLogin finishes asynchronously; the wait ends once the kit has cached the signed-in
        // user's biz uid.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    /**
     * Checks every 20 ms for up to 40 s, idling the main looper before each deadline check so a
     * pending callback can still arrive in time.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** A tab's first page for a keyword, as the search page asks for it. */
    private inline fun <reified K : KIMExpSearchTab<*>> tab(): K = KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).filterIsInstance<K>().single()

    /**
     * Calls the tab with no extra filter and returns the items of its answer; any onFailed fails
     * the test with its code and message, and found is read only after waitFor sees it set.
     */
    private fun <T : KIMBaseSearchResultItem> search(tab: KIMExpSearchTab<T>, keyword: String): List<T> {
        var found: List<T>? = null
        tab.search(keyword, null, object : KIMSearchCallback<T> {
            override fun onSuccess(result: KIMSearchResult<T>) { found = result.items }
            override fun onFailed(code: String, msg: String?) = fail("$code $msg")
        })
        waitFor { found != null }
        return found!!
    }

    /** The chat the chat page is started on after a tap. */
    private fun opened(activity: Activity): String? {
        // peek leaves the intent queued so it can be taken next; the chat id sits in the bundle
        // stored under Router.EXTRA_DATA.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.getBundleExtra(Router.EXTRA_DATA)!!.getString(KIMMessageListFragment.ARG_CHAT_ID)
    }

    @Test
    fun theContactsTabListsTheUsersTheKeywordHitsAndATapOpensTheSingleChat() {
        // 李四 is both zhangsan's single chat (501) and a contact: listed once
        val found = search(tab<KEMainSearchContactTab>(), "李")
        // The keyword comes back wrapped in <em> inside the name; chat.id is the user's id and
        // chat.chatId the single chat's id, so the contact is listed once.
        assertEquals(listOf(Triple(10002L, 501L, "<em>李</em>四")), found.map { Triple(it.chat.id, it.chat.chatId, it.userName) })
        assertEquals("教务处", found.single().summary)
        // A real activity hosts the cell so the tap has an activity to start the chat page from;
        // the FrameLayout serves only as the inflation parent.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        KMainSearchContactItemView(parent, SearchMainContactItemBinding.inflate(LayoutInflater.from(activity), parent, false))
            .run { onItemClicked(itemView, found.single()) }
        assertEquals("501", opened(activity))
    }

    @Test
    fun theGroupsTabListsTheUsersGroupsByNameOrMemberAndATapOpensTheGroup() {
        val byName = search(tab<KEMainSearchGroupTab>(), "教务").single()
        assertEquals(502L to "<em>教务</em>处工作群", byName.chat.id to byName.title)
        // 王五 is a member of 502; 课程资料群 (503, his too) is not zhangsan's
        val byMember = search(tab<KEMainSearchGroupTab>(), "王五").single()
        // A group found by a member's name keeps its plain title and carries the highlighted match
        // in the summary.
        assertEquals(Triple(502L, "教务处工作群", "包含群成员：<em>王五</em>"), Triple(byMember.chat.id, byMember.title, byMember.summary))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        KMainSearchGroupItemView(parent, SearchMainGroupItemBinding.inflate(LayoutInflater.from(activity), parent, false))
            .run { onItemClicked(itemView, byName) }
        assertEquals("502", opened(activity))
    }

    /** The value searchContactsV3 posts for the picker's search. */
    private fun picked(call: () -> androidx.lifecycle.LiveData<LiveDataResult<SearchChatResult>>): SearchChatResult {
        // observeForever delivers without a lifecycle owner; after the first result arrives,
        // handle unwraps it, and an error result fails the test.
        var answer: LiveDataResult<SearchChatResult>? = null
        call().observeForever { answer = it }
        waitFor { answer != null }
        var value: SearchChatResult? = null
        answer!!.handle(object : LiveDataResult.ResultHandler<SearchChatResult> {
            override fun onSuccess(data: SearchChatResult?) { value = data }
            override fun onError(error: Throwable?) = fail("refused: $error")
        })
        return value!!
    }

    @Test
    fun thePickersAndOtherModulesFindTheCompanysUsersThroughSearchContactsV3InPages() {
        // the contact picker's company search (KIMContactPickerFragment): name, account and system fields
        val model = ContactsViewModel(app)
        // Scope 0 from getSearchScopes; the keyword "wang" finds user 10003 alone, and no group
        // list comes back.
        val found = picked { model.contactsCropForwardSearchV3("", "wang", 100, "", ContactsBusinessUtil.getSearchScopes(0)) }
        assertEquals(listOf(10003L to "王五"), found.contacts!!.list!!.map { it.id to it.name })
        assertEquals(null, found.group)
        // the picker's chat search (single and group chats by chat name and remark)
        val chats = picked { model.contactsForwardSearchV3("", "教务", 100, "", ContactsBusinessUtil.getSearchScopes(0)) }
        // The chat search returns the matching group under group rather than contacts.
        assertEquals(listOf(502L), chats.group!!.list!!.map { it.chatId })
        // another module's search by email, a page of one at a time
        val service = KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)!!
        // Each call asks for one result after the given page token. The first page answers user
        // 10001 with next token "1", and the second answers 10002 with an empty token, which ends
        // the paging.
        fun page(token: String) = picked { service.searchContactsV3(SearchParams("example.edu", "", 0, token, 1, listOf("3"), null, null, null)) }.contacts!!
        assertEquals(listOf(10001L) to "1", page("").let { it.list!!.map { c -> c.id } to it.nextPageToken })
        assertEquals(listOf(10002L) to "", page("1").let { it.list!!.map { c -> c.id } to it.nextPageToken })
    }

    @Test
    fun aRemarkTheUserGivesIsFoundByTheContactsTab() {
        // setNickName is awaited with blockingGet on a worker thread, and .get() waits for it, so
        // the blocking call stays off the main thread whose looper waitFor pumps.
        Executors.newSingleThreadExecutor().submit {
            WResultUtil.blockingGet(ContactsService.INSTANCE.setNickName(SetNickNameParam.getSetUserRemarkNameParam(10004, "教导主任")))
        }.get()
        val found = search(tab<KEMainSearchContactTab>(), "主任").single()
        // A contact found only by a remark has no single chat with the user, so chatId is 0, and
        // the highlight falls on the remark.
        assertEquals(Triple(10004L, 0L, "教导<em>主任</em>"), Triple(found.chat.id, found.chat.chatId, found.userName))
    }
}
