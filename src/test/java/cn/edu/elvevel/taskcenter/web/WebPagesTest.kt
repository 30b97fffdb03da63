/*
 * Drives WebViewAct and the screens that open it, checking the address and title each web view is
 * given and the effects of bridge calls. Screens are built with buildActivity. The intent they
 * start is taken from the application shadow and built again as a real WebViewAct, so each
 * hand-off is checked as an intent. Bridge calls go through call(), which finds the method by
 * reflection and then runs the main looper so posted UI work lands before the asserts. The
 * companion runs ProgramStart.useLocalServer once before the class's tests.
 */
package cn.edu.elvevel.taskcenter.web

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.webkit.WebView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.home.ui.mine.AboutAct
import cn.edu.elvevel.taskcenter.home.ui.mine.AccountManageAct
import cn.edu.elvevel.taskcenter.home.ui.mine.PrivacyPolicyAct
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's own web pages: the assistant page of the home's centre button, WebViewAct and the page script's
 * bridge webViewInterface, the SSO pages of account management and the privacy policy. The pages
 * are outside hosts: the address the web view loads is the proof, nothing is fetched.
 */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume, so the page has already loaded
     * its URI when this returns.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(WebViewAct::class.java, intent).setup().get()
    /**
     * Shadow of the page's web view, from which lastLoadedUrl and the registered JavaScript
     * interfaces are read.
     */
    private fun web(page: WebViewAct) = shadowOf(page.findViewById<WebView>(R.id.innerWebView))
    private fun title(page: WebViewAct) = page.binding.tvToolbarTitle.text.toString()

    /** Calls the bridge's method as the page's script does (window.webViewInterface.name(args)). */
    private fun call(page: WebViewAct, name: String, vararg args: Any): Any? {
        val bridge = web(page).getJavascriptInterface("webViewInterface")
        // Matching uses only the name and the argument count; argument types are left to invoke,
        // and isAccessible allows calling it however the bridge class is declared.
        val result = bridge.javaClass.methods.first { it.name == name && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(bridge, *args)
        // Idling the main looper runs what the bridge posted to the UI thread, such as a title
        // change or an activity start, before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun theCentreButtonOpensTheAssistantPage() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        home.findViewById<View>(R.id.llCenter).performClick()
        // Home may start other activities as well. The sequence pulls started intents until one
        // targets WebViewAct, and first() throws if the queue runs out before that.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == WebViewAct::class.java.name }
        assertEquals("https://assistant.example/ui/chat/YOUR_CHAT_ID", web(open(intent)).lastLoadedUrl)
    }

    @Test
    fun thePageScriptSetsTheTitleOpensLinksAndClosesThePage() {
        val page = open(Intent(app, WebViewAct::class.java).putExtra("URI", "https://service.example/leave").putExtra("NAME", "请假"))
        assertEquals("https://service.example/leave", web(page).lastLoadedUrl)
        assertEquals("请假", title(page))
        call(page, "setTitle", "请假申请")
        assertEquals("请假申请", title(page))
        // The device model is the brand and the model joined by one space.
        assertEquals(Build.BRAND + " " + Build.MODEL, call(page, "getDeviceModel"))

        // a link opened as a new page without the title bar; the new page's close() finishes it
        call(page, "openLink", "https://service.example/leave/new", false, "新建")
        // The started intent is built into its own WebViewAct so that its bridge can be called in
        // turn.
        val link = open(shadowOf(app).nextStartedActivity)
        assertEquals("https://service.example/leave/new", web(link).lastLoadedUrl)
        assertEquals(View.GONE, link.binding.toolbar.visibility)
        call(link, "close")
        assertTrue(link.isFinishing)

        // closeAndOpenLink replaces the page; the new page's back arrow leaves it
        call(page, "closeAndOpenLink", "https://service.example/leave/1")
        // The calling page finishes as soon as the call returns, before the new page is opened
        // here.
        assertTrue(page.isFinishing)
        val next = open(shadowOf(app).nextStartedActivity)
        assertEquals("https://service.example/leave/1", web(next).lastLoadedUrl)
        // android.R.id.home is the toolbar's up arrow.
        shadowOf(next).clickMenuItem(android.R.id.home)
        assertTrue(next.isFinishing)
    }

    @Test
    fun aPageOfAnotherSiteReachedByALinkCannotUseTheBridge() {
        val page = open(Intent(app, WebViewAct::class.java).putExtra("URI", "https://service.example/leave"))
        // the user follows a link out of the app's site; the page stays in this web view
        web(page).getWebViewClient().onPageStarted(page.findViewById<WebView>(R.id.innerWebView), "https://news.example.org/today", null)
        // From that host each bridge call is refused: getDeviceModel returns null, openLink starts
        // nothing and close leaves the page open.
        assertNull(call(page, "getDeviceModel"))
        call(page, "openLink", "https://news.example.org/more", false, "更多")
        assertNull(shadowOf(app).nextStartedActivity)
        call(page, "close")
        assertFalse(page.isFinishing)
    }

    @Test
    fun logoutFromThePageSignsOutAndOpensLogin() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val page = open(Intent(app, WebViewAct::class.java).putExtra("URI", "https://service.example/leave"))
        call(page, "logout")
        // waitFor polls because the page finishes only after the logout work has run, not within
        // the bridge call.
        waitFor { page.isFinishing }
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginAct::class.java.name, login.component!!.className)
        // CLEAR_TASK removes the web page and the screens under it, so back cannot return to
        // signed-in pages.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", Global.getAccessToken())
    }

    @Test
    fun accountRowsOpenTheSsoPages() {
        val account = Robolectric.buildActivity(AccountManageAct::class.java).setup().get()
        account.binding.rlChangePwd.performClick()
        // Each account row opens an SSO page whose route sits in the URL fragment, with its own
        // title; both clicks come from the same account screen.
        val password = open(shadowOf(app).nextStartedActivity)
        assertEquals("https://passport.taskcenter.example/sso/user#/changepass", web(password).lastLoadedUrl)
        assertEquals("修改密码", title(password))
        account.binding.rlChangePhone.performClick()
        val phone = open(shadowOf(app).nextStartedActivity)
        assertEquals("https://passport.taskcenter.example/sso/user#/phone", web(phone).lastLoadedUrl)
        assertEquals("修改手机", title(phone))
    }

    @Test
    fun aboutOpensThePrivacyPolicyPage() {
        val about = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        about.binding.tvPrivacy.performClick()
        // PrivacyPolicyAct hosts its web view inside binding.webView rather than being a
        // WebViewAct, so it is built on its own.
        val policy = Robolectric.buildActivity(PrivacyPolicyAct::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("https://www.policy-portal.example/post/8792", shadowOf(policy.binding.webView.webView).lastLoadedUrl)
        // Pull-to-refresh is switched off on this page.
        assertFalse(policy.findViewById<View>(R.id.refreshLayout).isEnabled)
    }
}
