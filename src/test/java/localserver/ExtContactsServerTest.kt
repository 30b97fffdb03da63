/*
 * Exercises the contacts module's external-contact pages under Robolectric against a local server.
 * setUp points the app at the server, initialises the kit and signs in one account by posting the
 * account form and storing its session cookie. Pages are built with Robolectric and read back by
 * walking their view trees for visible texts. Service calls run blocking on a worker thread, and
 * server refusals are turned into their result codes. Each wait drains the main looper every 20 ms
 * until a condition holds or 40 seconds pass.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.activity.ExternalContactsActivity
import com.velberia.kim.kit.contacts.activity.InviteExternalContactsActivity
import com.velberia.kim.kit.contacts.activity.NewContactsActivity
import com.velberia.kim.kit.contacts.activity.V7ExternalContactsActivity
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.fragment.InviteExternalContactsFragment
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.ApproveContactReqParam
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The contacts module's external contacts against the local server (ExtContactsServer): the new-contacts page agreeing
 * to an application, the external-contacts pages (both forms) then listing the applicant, and the invite link made,
 * reset and read back by its relation, through the module's own pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtContactsServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Stopped once after all tests, and the property is cleared so nothing later in the
            // process reads this server's address.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The app is pointed at the server before KIM.init and the login, so both talk to it.
        server.use(app)
        KIM.init(app, "test-app", KIMInitConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Only the name=value part of the session cookie is kept, and the kit's requests then send
        // it.
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** A blocking call made off the main thread; a refusal comes back as its error's result. */
    private fun <T> get(call: () -> WResult<T>): T = try {
        // blockingGet runs on a new single-thread executor instead of the main looper, and get()
        // blocks the test thread until it finishes.
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        // The ExecutionException wrapper is removed, so callers see the call's own error, such as
        // a WCommonError.
        throw e.cause!!
    }

    /**
     * Returns null when the call succeeds and the error's result code when the server refuses; any
     * other exception propagates.
     */
    private fun <T> refusal(call: () -> WResult<T>): String? = try {
        get(call); null
    } catch (e: WCommonError) {
        e.result
    }

    /** The rows a page's list shows, each the set of its visible texts. */
    private fun rows(activity: Activity): List<Set<String>> {
        fun texts(v: View): List<String> = when {
            // A hidden view contributes nothing, and neither does its subtree.
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            // Other view groups are walked depth-first, in child order.
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Collects every RecyclerView in the tree and stops at each one rather than searching
        // inside it.
        fun lists(v: View): List<RecyclerView> = (v as? RecyclerView)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty()
        // Each attached child of each list becomes one row as a set, so text order within a row
        // and repeated texts are ignored.
        return lists(activity.window.decorView).flatMap { r -> (0 until r.childCount).map { texts(r.getChildAt(it)).toSet() } }
    }

    @Test
    fun anApplicationAgreedOnTheNewContactsPageJoinsTheExternalContacts() {
        val applies = Robolectric.buildActivity(NewContactsActivity::class.java).setup().get()
        // The list must show exactly one pending application, with its accept button.
        waitFor { rows(applies) == listOf(setOf("王五", "我是附属中学的王五，想加您为联系人", "接受")) }
        val agree = ArrayList<View>().also { applies.window.decorView.findViewsWithText(it, "接受", View.FIND_VIEWS_WITH_TEXT) }
        // single() fails unless exactly one view shows the accept text.
        agree.single().performClick()
        // After the click, the row shows the added state in place of the button.
        waitFor { rows(applies).any { "已添加" in it } }
        // handled: the user-detail page's approve of the same application is refused in the form it parses
        assertEquals("ApplyIDInvalid", refusal { UserInfoRequestService.INSTANCE.approveContactApply(7001, ApproveContactReqParam(1)) })

        // Both forms of the external-contacts page must list the same two contacts in the same
        // order, with the accepted applicant second.
        for (page in listOf(ExternalContactsActivity::class.java, V7ExternalContactsActivity::class.java)) {
            val list = Robolectric.buildActivity(page).setup().get()
            waitFor { rows(list).isNotEmpty() }
            assertEquals(listOf(setOf("赵六", "示范大学附属中学"), setOf("王五", "示范大学附属中学")), rows(list))
        }
    }

    @Test
    fun theInviteLinkIsMadeOnceResetAndReadBackByItsRelation() {
        val page = Robolectric.buildActivity(InviteExternalContactsActivity::class.java).setup().get()
        val invite = page.supportFragmentManager.fragments.filterIsInstance<InviteExternalContactsFragment>().single()
        // the share text names the inviter (read back by the code's relation) and ends with the link
        fun code() = Regex("/invite/(\\w+)\\?").find(invite.mBinding.linkHint.text.toString().substringAfterLast('\n'))?.groupValues?.get(1)
        waitFor { invite.mBinding.linkHint.text.startsWith("张三") && code() != null }
        val first = code()!!
        // made once: asked again, the user's code stays
        assertEquals(first, get { WoaWebService.INSTANCE.genInviteLink() }.inviteCode)

        invite.mBinding.reset.performClick()
        // Reset first asks for confirmation, so the test waits until the dialog has a view before
        // clicking its positive button.
        waitFor { invite.childFragmentManager.fragments.any { it is CommonDialogFragment && it.view != null } }
        invite.childFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().single().requireView()
            .findViewById<View>(com.norvavio.woa.lib.wui.R.id.positive).performClick()
        // A code that differs from the first shows the reset has reached the page.
        waitFor { code().let { it != null && it != first } }
        assertEquals("张三", get { WoaWebService.INSTANCE.getInviterInfo(code()!!) }.userName)
        // The replaced code is refused with InviteCodeInvalid, while the new one resolves to the
        // inviter.
        assertEquals("InviteCodeInvalid", refusal { WoaWebService.INSTANCE.getInviterInfo(first) })
    }
}
