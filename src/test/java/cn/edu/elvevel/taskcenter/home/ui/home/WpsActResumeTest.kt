/*
 * Checks that WpsAct's chat rows survive a pause and resume. The test logs in to the local
 * TaskCenterServer over HTTP, hands the session id and cookie to LoginDataCache and auto-logs the
 * kit in. It then waits for the rows both before and after the resume. The server starts once per
 * class, in BeforeClass, and publishes its address through the woa.server property before any test
 * builds the application. The property is cleared after the class so later classes do not inherit
 * it.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The chat suite page with the kit's cookie set: the chat list's categories come from the
 * cache and then from the server on each resume, with the same keys, and the chat rows (with their avatars loaded)
 * still show the chats' names. Its own class: the program initialises the chat kit once per process.
 */
@RunWith(RobolectricTestRunner::class)
class WpsActResumeTest {
    private val app = RuntimeEnvironment.getApplication()
    companion object {
        // Shared by the class's tests; it is null until startTheServer runs.
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    /**
     * Depth-first search for the first KChatListView. It returns null while none is attached, so
     * waitFor can retry.
     */
    private fun chatList(view: View): KChatListView? = when (view) {
        is KChatListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chatList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects the text of every TextView under a view, in tree order; other leaves add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True only when the list exists and shows both names. A missing list gives null, which
     * compares unequal to true.
     */
    private fun chatRowsShown(screen: WpsAct) =
        chatList(screen.window.decorView)?.let { texts(it).containsAll(listOf("李四", "教务处工作群")) } == true

    @Test
    fun theCategoriesAgainOnResumeKeepTheChatRows() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // Redirects are off so the login response itself, with its Set-Cookie headers, is read.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // The value is cut from the first wps_sid cookie, before its attributes.
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        KIM.getControl().autoLogin()
        // autoLogin is asynchronous; the biz uid 10001 shows the kit has logged in as this
        // account.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }

        val screen = Robolectric.buildActivity(WpsAct::class.java).setup()
        waitFor { chatRowsShown(screen.get()) }
        // Pausing and then resuming runs the resume path again, and the rows must show again
        // afterwards.
        screen.pause().resume()
        waitFor { chatRowsShown(screen.get()) }
    }
}
