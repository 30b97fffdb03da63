/*
 * Drives the message-centre fragment against the local server for one signed-in account. It logs
 * in through the server's login form and stores the access token from the redirect. It then adds
 * the fragment and fetches the URL its WebView last loaded, checking the notices listed and the
 * unread count. It calls the page's bridge by reflection and checks that the count reaches the
 * badge listener. Last, it clicks "all read" and posts the page's readAll form, checking that the
 * page then reports no unread notices.
 */
package localserver

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.ui.home.HomeFragment
import cn.edu.elvevel.taskcenter.home.ui.message.MessageCenterFrag
import cn.edu.elvevel.taskcenter.util.Global
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The message centre tab: MessageCenterFrag loads the server's page of the user's notices, the page reports the
 * unread count through the fragment's bridge messageCenter onto the badge, and its readAll (the "all read" button)
 * reads them all.
 */
@RunWith(RobolectricTestRunner::class)
class MessageCenterServerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh server for each test, which tearDown stops.
     */
    private val server = TaskCenterServer()
    private val http = OkHttpClient()

    @After
    fun tearDown() = server.stop()

    private fun fetch(request: Request) = http.newCall(request).execute().use { it.body!!.string() }
    /**
     * Takes the number in the page's first messageCenter.setUnread(N) call. The !! throws when the
     * page has no such call.
     */
    private fun unread(page: String) = Regex("messageCenter\\.setUnread\\((\\d+)\\)").find(page)!!.groupValues[1].toInt()

    @Test
    fun thePageListsTheUsersNoticesAndTheBadgeShowsTheUnreadOnesUntilAllAreRead() {
        server.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // Redirects are off so the login response's Location header can be read; the access_token
        // in its query is the session the app uses.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { it.header("Location")!! }.toHttpUrl()
        Global.setLogin(redirect.queryParameter("access_token"), "zhangsan")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // Stays at -1 until the listener is called, so the later check of 2 shows the bridge
        // reached it.
        var badge = -1
        val fragment = MessageCenterFrag()
        fragment.setOnMessageBadgeUpdateListener(object : HomeFragment.OnUpdateMessageBadgeListener {
            override fun onUpdateMessageBadge(messageNumber: Int) { badge = messageNumber }
            override fun onUpdateBottom(color: String) {}
            override fun onUpdateAnnounceUnread(unread: Int) {}
        })
        // commitNow adds the fragment at once, so its view and WebView exist for the lines below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val web = shadowOf(fragment.requireView().findViewById<WebView>(R.id.innerWebView))
        val page = fetch(Request.Builder().url(web.lastLoadedUrl).build())
        // The page must include two of the notice titles and leave out the third.
        assertTrue(page.contains("成绩已发布") && page.contains("教室借用待审批") && !page.contains("请假申请待审批"))
        assertEquals(2, unread(page))
        // the page's call on the bridge reaches the badge
        val bridge = web.getJavascriptInterface("messageCenter")
        // Calls setUnread(int) as the page's script would; isAccessible lets reflection reach it
        // even when the bridge's class is not public.
        bridge.javaClass.getMethod("setUnread", Int::class.javaPrimitiveType).apply { isAccessible = true }.invoke(bridge, unread(page))
        // Runs work the bridge posted to the main looper before the badge is read.
        shadowOf(activity.mainLooper).idle()
        assertEquals(2, badge)

        // "all read" calls the page's readAll, which posts its form
        fragment.requireView().findViewById<android.view.View>(R.id.iv_read_all).performClick()
        // The shadow WebView only records the evaluated script, so the test finds the readAll form
        // in the fetched page and posts it itself.
        assertTrue(web.lastEvaluatedJavascript.contains("readAll()"))
        val action = Regex("id=\"readAll\" method=\"post\" action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val token = Regex("name=\"token\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // The page the form post returns must report 0 unread.
        assertEquals(0, unread(fetch(Request.Builder().url(action).post(FormBody.Builder().add("token", token).build()).build())))
    }
}
