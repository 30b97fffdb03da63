package localserver

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.contacts.activity.NewContactsActivity
import com.velberia.kim.kit.contacts.viewmodel.InviteExternalContactsViewModel
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.userinfo.container.FragmentContainerActivity
import com.velberia.kim.kit.userinfo.ui.userdetail.KIMUserDetailFragment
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An external contact's invite link (ExtContactsServer's invite page) as another user opens it: the link the inviter's
 * invite page shows, routed as the scanner routes a code's text into the app's browser, whose page applies to the
 * inviter, who then sees the application on the new-contacts page; a replaced code's page is refused. The person card's
 * apply action for another company's user opens the same kind of page (woa/page/contact/invite) applying to him.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtInviteServerTest {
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
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    private var cookie = ""

    @Before
    fun setUp() {
        server.use(app)
        KIM.init(app, "test-app", KIMInitConfig())
    }

    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        cookie = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(cookie)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** A page as the app's browser loads it (with the kits' session cookie): status and text. */
    private fun page(url: String, form: FormBody? = null): Pair<Int, String> =
        http.newCall(Request.Builder().url(url).header("Cookie", cookie).apply { form?.let { post(it) } }.build()).execute()
            .use { it.code to it.body!!.string() }

    /** The link the invite page shows (and draws as its QR code), once the share text names the inviter 赵六. */
    private fun invitePage() = InviteExternalContactsViewModel(app).apply {
        loadInviteData()
        waitFor { inviteData?.inviteData?.inviteLinkDes?.startsWith("赵六") == true }
    }

    /** Submits a page's form as the browser does, with the note typed in: the answer's status. */
    private fun submit(html: String, note: String): Int {
        val action = Regex("<form method=\"post\" action=\"([^\"]+)\"").find(html)!!.groupValues[1].replace("&amp;", "&")
        return page(action, FormBody.Builder().add("note", note).build()).first
    }

    private fun Activity.shows(text: String) = ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** The signed-in user's new-contacts page, until it shows each text. */
    private fun newContactsShow(vararg texts: String) {
        val applies = Robolectric.buildActivity(NewContactsActivity::class.java).setup().get()
        waitFor { texts.all { applies.shows(it) } }
    }

    @Test
    fun anInviteLinkOpenedByAnotherUserEndsAsAnApplicationOnTheInvitersNewContactsPage() {
        loginAs("zhaoliu", "zl123456")
        val link = invitePage().inviteData!!.inviteData!!.inviteUrl
        loginAs("lisi", "ls123456")
        // as the scanner hands on a code's text (KScanQrcodeFragment.handleQrCodeResult): UrlRouter opens the app's browser
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(UrlRouter.with(host).url(link).startWithResult(true))
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val (status, html) = page(shadowOf(host).nextStartedActivity.getStringExtra("LauncherUrl")!!)
        assertTrue(html, status == 200 && html.contains("赵六") && html.contains("示范大学附属中学"))
        assertEquals(200, submit(html, "我是李四，想加您为联系人"))

        loginAs("zhaoliu", "zl123456")
        newContactsShow("我是李四，想加您为联系人", "接受")
    }

    @Test
    fun thePersonCardsApplyActionForAnotherCompanysUserEndsAsHisApplication() {
        loginAs("lisi", "ls123456")
        KIM.getControl().asyncCropSetting(null) // the company's settings as the app syncs them: a paid company may apply
        waitFor { !KIM.getControl().getCacheCropSetting("kim_company_pay_basic", true) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        KIMUserDetailFragment.show(host, 10005L) // 孙七 of 明德实验小学, outside the group, not yet a contact
        val card = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val apply = { card.findViewById<View>(com.velberia.kim.kit.userinfo.R.id.cl_apply_add) }
        waitFor { card.shows("明德实验小学") && apply()?.isShown == true } // his summary shown: another company's, not yet a contact
        apply().performClick()
        val url = shadowOf(card).nextStartedActivity.getStringExtra("LauncherUrl")!!
        assertTrue(url, url.startsWith(WpsServiceEntry.woa().baseUrl().removeSuffix("/") + "/page/contact/invite?origin=user_card&userid=10005&corpid=8004"))
        val (status, html) = page(url)
        assertTrue(html, status == 200 && html.contains("孙七") && html.contains("明德实验小学"))
        assertEquals(200, submit(html, "我是示范大学的李四"))

        loginAs("sunqi", "sq123456")
        newContactsShow("我是示范大学的李四", "接受")
    }

    @Test
    fun theCardsApplyPageRefusesAnExistingContact() {
        loginAs("zhangsan", "zs123456") // 赵六 is his external contact (seed)
        val url = WpsServiceEntry.woa().baseUrl().removeSuffix("/") + "/page/contact/invite?origin=user_card&userid=10004&corpid=8002&channel="
        val refused = page(url, FormBody.Builder().add("note", "我是张三").build())
        assertTrue(refused.second, refused.first == 409 && refused.second.contains("你们已是联系人"))
    }

    @Test
    fun aReplacedInviteCodesPageIsRefused() {
        loginAs("zhaoliu", "zl123456")
        val invite = invitePage()
        val old = invite.inviteData!!.inviteData!!
        invite.reloadInviteLink(old.inviteCode)
        waitFor { invite.inviteData?.inviteData?.inviteCode.let { it != null && it != old.inviteCode } }
        loginAs("lisi", "ls123456")
        val refused = page(old.inviteUrl, FormBody.Builder().add("note", "我是李四").build())
        assertTrue(refused.second, refused.first == 404 && refused.second.contains("邀请已失效"))
        assertTrue(page(invite.inviteData!!.inviteData!!.inviteUrl).second.contains("申请添加为联系人"))
    }
}
