package cn.edu.elvevel.taskcenter.login

import android.net.Uri
import android.webkit.WebView
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.util.Global
import kotlinx.coroutines.runBlocking
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logging in (A33) on the local server's sign-in page: its redirect signs the user in and opens the home screen. */
@RunWith(RobolectricTestRunner::class)
class LoginActTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TaskCenterServer()

    @After
    fun tearDown() = server.stop()

    /** Submits the sign-in form as the page in the login web view does; the address it redirects to, or null. */
    private fun submit(account: String, password: String): Uri? {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { return it.header("Location")?.let(Uri::parse) }
    }

    @Test
    fun theServersSignInOpensHomeWithItsToken() = runBlocking {
        server.use(app)
        Global.putBoolean("PRIVACY", true)
        val activity = Robolectric.buildActivity(LoginAct::class.java).setup().get()
        val web = activity.findViewById<WebView>(R.id.login_web_view)
        assertEquals(server.url + "login", shadowOf(web).lastLoadedUrl)

        assertNull(submit("zhangsan", "wrong"))
        assertFalse(activity.onLoginRedirect(Uri.parse(server.url + "login")))
        assertTrue(activity.onLoginRedirect(submit("zhangsan", "zs123456")!!))

        assertEquals("zhangsan", Global.getUserAccount())
        val profile = ApiRepository().fetchProfile(Global.getAccessToken()) as ApiSuccessResponse
        assertEquals("张三", profile.response.single().name)
        assertEquals(HomeAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
