/*
 * Runs the login activity against the program's local server, which the @BeforeClass setup starts
 * once for the class. The first test checks that the web view loads the server's sign-in page and
 * that a wrong password gets no redirect. It also checks that onLoginRedirect accepts only a real
 * sign-in redirect, which stores the account, leaves a usable token, starts HomeAct and finishes.
 * The second test feeds the same redirect twice, around a logout, and watches the chat kit's
 * cached uid. Both tests set the privacy flag before building the activity.
 */
package cn.edu.elvevel.taskcenter.login

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.util.Global
import com.velberia.kim.core.KIMLoginDataCache
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Logging in on the local server's sign-in page: its redirect signs the user in and opens the home screen, and its
 * auth code signs the chat kit in once.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    /**
     * A getter, so each use reads ProgramStart.server as the class setup left it.
     */
    private val server get() = ProgramStart.server

    @Test
    fun theServersSignInOpensHomeWithItsToken() = runBlocking {
        // Stored before the activity is built, so the activity already sees it when it is created.
        Global.putBoolean("PRIVACY", true)
        val activity = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        val web = activity.findViewById<WebView>(R.id.login_web_view)
        assertEquals(server.url + "login", shadowOf(web).lastLoadedUrl)

        val form = FormBody.Builder().add("account", "zhangsan").add("password", "wrong").build()
        // Redirects are turned off so the raw response is visible; a wrong password returns no
        // Location header at all.
        assertNull(OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute().use { it.header("Location") })
        // A URL that points back to the login page is not a sign-in redirect, so onLoginRedirect
        // returns false and nothing is stored.
        assertFalse(activity.onLoginRedirect(Uri.parse(server.url + "login")))
        assertTrue(activity.onLoginRedirect(ProgramStart.signInRedirect("zhangsan", "zs123456")))

        assertEquals("zhangsan", Global.getUserAccount())
        // The server must accept the token that the redirect stored: the profile call with it
        // succeeds with exactly one entry.
        val profile = ApiRepository().fetchProfile(Global.getAccessToken()) as ApiSuccessResponse
        assertEquals("张三", profile.response.single().name)
        assertEquals(HomeAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** A login's auth code signs the chat kit in once: used again, it is refused and the kit stays signed out. */
    @Test
    fun anUsedAuthCodeLeavesTheChatKitSignedOut() {
        Global.putBoolean("PRIVACY", true)
        val redirect = ProgramStart.signInRedirect("zhangsan", "zs123456")
        Robolectric.buildActivity(LoginAct::class.java).setup().get().onLoginRedirect(redirect)
        // The kit signs in asynchronously, so the uid is polled until it is the one from the first
        // use of the code.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
        TaskCenter.instance.loginOut()
        waitFor { KIMLoginDataCache.getBizUid().isEmpty() }

        // The same redirect, so its auth code is now spent.
        Robolectric.buildActivity(LoginAct::class.java).setup().get().onLoginRedirect(redirect)
        // For three seconds, idling the main looper about every 50 ms (roughly 60 checks), the uid
        // must stay empty, so a late sign-in would also fail the test.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("", KIMLoginDataCache.getBizUid())
            Thread.sleep(50)
        }
    }
}
