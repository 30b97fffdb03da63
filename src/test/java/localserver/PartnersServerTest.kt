/*
 * Signs in to the local test server with a form post and gives the session cookie to the SDK. It
 * then drives ContactsDataRepository, ContactsBusinessUtil and WoaWebService against that server
 * to check the organisation data it serves. One server in the companion serves the whole class and
 * is stopped after the last test. signIn runs again before each test. Every kit call goes through
 * off, which blocks the test until a worker thread has finished the call.
 */
package localserver

import android.app.Application
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.model.RootLevelViewResult
import com.velberia.kim.kit.contacts.repository.ContactsDataRepository
import com.velberia.kim.kit.contacts.util.ContactCacheUtil
import com.velberia.kim.kit.contacts.util.ContactsBusinessUtil
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The contacts kit's organisation calls against the local server: the group entry of the contacts tab (the main
 * company's associate groups and its root-level view) and the department picker of group creation paging a partner
 * company's department down to a member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PartnersServerTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            // Removed once the server has stopped, so the property does not outlive this class.
            System.clearProperty("woa.server")
        }
    }

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        // Attached before WpsServiceEntry.init, whose account base URL is where the login below
        // posts.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // Redirects are not followed, so the Set-Cookie headers read below come from the login
        // response itself.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // The header is cut at the first ';' to keep only the wps_sid pair without its cookie
        // attributes; first() throws, failing the test, if no such header came back.
        LoginDataCache.setCookie(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    /** The program's blocking calls, off the test's main thread as the kit makes them. */
    private fun <T> off(call: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { call() }).get()

    @Test
    fun theContactsTabShowsTheMainCompanysGroup() {
        val repository = ContactsDataRepository()
        assertTrue(off { repository.isMainCompanyExistAssociateGroup(true) }!!)
        val view = off { repository.getRootLevelView() }!!
        assertEquals(RootLevelViewResult.MAIN_COMPANY, view.strategy)
        assertEquals("示范大学教育集团", view.groupInfo!!.name)
        // Refreshes the cached associate-group state that ContactCacheUtil reads back on the next
        // line.
        off { ContactsBusinessUtil.refreshAssociateGroupsEntryInfo() }
        assertEquals(1, ContactCacheUtil.getAssociateGroupState())
        assertTrue(off { WResultUtil.blockingGet(WoaWebService.INSTANCE.multiTenantSwitch) }.multiTenant)
    }

    @Test
    fun theDepartmentPickerPagesAPartnersDepartmentDownToItsMember() {
        val school = off { WResultUtil.blockingGet(WoaWebService.INSTANCE.getAssociateGroups("0", 20, 2)) }.infos!!
            .first { it.name == "示范大学附属中学" }
        // as AssociateGroupPanel asks: the company's top departments, then one page after another from the last node
        val top = off { WResultUtil.blockingGet(WoaWebService.INSTANCE.getAssociateGroupNodes(school.compUid, "0", "0", 0, 20)) }
        val junior = top.infos!!.first { it.name == "初中部" }
        val names = mutableListOf<String>()
        var nextId = "0"
        var type = 0
        // With a page size of 1, each request returns one node. Paging starts from "0" and type 0,
        // and each round sends the nextId of the page before and the type of its last node. The
        // loop ends when hasNext is false, so two rounds give the two names asserted below.
        do {
            val page = off { WResultUtil.blockingGet(WoaWebService.INSTANCE.getAssociateGroupNodes(school.compUid, junior.id, nextId, type, 1)) }
            names += page.infos!!.map { it.name }
            nextId = page.nextId
            // last() throws on an empty page.
            type = page.infos!!.last().type
        } while (page.hasNext)
        assertEquals(listOf("初一年级组", "赵六"), names)
    }
}
