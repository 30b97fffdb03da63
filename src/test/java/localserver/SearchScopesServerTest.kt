/*
 * Checks that the contacts search's scope decides whether an external contact is found, against a
 * TaskCenterServer started once for the class and published through the woa.server property. Each
 * test first logs in over HTTP, gives the wps_sid cookie to the login cache and waits for the
 * kit's auto-login to cache biz uid 10001. One test drives the global search's contacts tab
 * through its callback. The other calls the picker's company search through ContactsViewModel with
 * two scopes and unwraps the LiveData answer. waitFor idles the main looper between polls so those
 * main-thread deliveries arrive.
 */
package localserver

import android.os.Looper
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil
import com.velberia.kim.kit.contacts.viewmodel.ContactsViewModel
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchContactResultItem
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchContactTab
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The contacts search's scopes (search_scopes of api/v3/search/chats, SearchServer): the global search's contacts tab
 * (scopes 1, 2, 3) finding the user's external contact, and the pickers by the scope they are opened with.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScopesServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // Set as soon as the server exists, before any @Before method builds a URL from it.
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // Cleared so the address does not outlive this class in the same JVM.
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Hands the shared server this test's application before the login URL is built.
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps "wps_sid=<sid>" without its attributes; first throws if no such cookie is set.
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        // Auto-login is asynchronous; the wait ends once the signed-in user's biz uid is cached.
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

    @Test
    fun theContactsTabFindsTheUsersExternalContactWithHisCompany() {
        // 赵六 of 示范大学附属中学 (8002) is zhangsan's agreed external contact (extContacts id 1)
        val tab = KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).filterIsInstance<KEMainSearchContactTab>().single()
        // Written by the callback and read only after waitFor sees it non-null.
        var found: List<KSearchContactResultItem>? = null
        tab.search("赵", null, object : KIMSearchCallback<KSearchContactResultItem> {
            override fun onSuccess(result: KIMSearchResult<KSearchContactResultItem>) { found = result.items }
            override fun onFailed(code: String, msg: String?) = fail("$code $msg")
        })
        waitFor { found != null }
        val hit = found!!.single()
        // The single hit carries the user id, the company's corp id 8002, the relation ext_contact
        // with external contact id 1, and the company name as its summary.
        assertEquals(listOf(10004L, 8002L, "ext_contact", 1L, "示范大学附属中学"),
            listOf(hit.chat.id, hit.chat.corpid, hit.relation, hit.chat.relation!!.extContactId, hit.summary))
    }

    @Test
    fun aPickerOpenedForTheOwnCompanyMissesHimAndOneForPartnersFindsHimAsThePartnersUser() {
        val model = ContactsViewModel(app)
        // Runs the picker's company search for one opening scope and returns the contacts list,
        // failing the test on an error result.
        fun find(scope: Int): List<SearchChatResult.Chat> {
            var answer: LiveDataResult<SearchChatResult>? = null
            // getSearchScopes turns the scope the picker is opened with into the scopes sent;
            // observeForever delivers without a lifecycle owner.
            model.contactsCropForwardSearchV3("", "赵", 100, "", ContactsBusinessUtil.getSearchScopes(scope)).observeForever { answer = it }
            waitFor { answer != null }
            var value: SearchChatResult? = null
            answer!!.handle(object : LiveDataResult.ResultHandler<SearchChatResult> {
                override fun onSuccess(data: SearchChatResult?) { value = data }
                override fun onError(error: Throwable?) = fail("refused: $error")
            })
            return value!!.contacts!!.list!!
        }
        // Scope 1 leaves the external contact out entirely.
        assertEquals(emptyList<Long>(), find(1).map { it.id })
        // Scope 2 returns the same user 10004 with corp 8002, now tagged company_partners.
        assertEquals(listOf(Triple(10004L, 8002L, "company_partners")), find(2).map { Triple(it.id, it.corpid, it.relation?.relationType) })
    }
}
