/*
 * Logs in to the local TaskCenterServer over HTTP, puts the session id in LoginDataCache and runs
 * the kit's auto-login. It then opens WpsAct and checks that its pager has four pages and that its
 * chat list both holds and shows the server's two chats. The server is started once for the class
 * and its address goes into the woa.server property. The property is cleared after the class,
 * together with stopping the server.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.R
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The chat suite page with its chat list, after the kit's auto-login as HomeAct's resume
 * runs it with the cached session: the user's chats come from the local server and show under their names.
 */
@RunWith(RobolectricTestRunner::class)
class WpsActTest {
    private val app = RuntimeEnvironment.getApplication()
    companion object {
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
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
     * Throws if startTheServer has not run.
     */
    private val server get() = running!!

    /**
     * Walks the view tree depth-first and returns the first KChatListView, or null if none is
     * attached yet.
     */
    private fun chatList(view: View): KChatListView? = when (view) {
        is KChatListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chatList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Flattens every TextView's text under a view, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun autoLoginConnectsAndTheChatListShowsTheServersChats() {
        server.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Only the sid is cached here. It is taken from the first wps_sid Set-Cookie header,
        // without its attributes, and the unfollowed redirect keeps that header readable.
        LoginDataCache.setSid(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") })

        KIM.getControl().autoLogin()
        // The biz uid 10001 appears once the asynchronous auto-login has finished.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }

        val activity = Robolectric.buildActivity(WpsAct::class.java).setup().get()
        // The pager's adapter must report four pages.
        assertEquals(4, activity.findViewById<ViewPager2>(R.id.vp2).adapter!!.itemCount)
        // Names are compared as a set, so order and repeats don't matter. Entries that are not
        // BaseChatItem are skipped.
        waitFor {
            chatList(activity.window.decorView)?.getChats().orEmpty()
                .filterIsInstance<BaseChatItem>().map { it.item.chat.chatName }.toSet() == setOf("李四", "教务处工作群")
        }
        // and its rows show them on screen
        waitFor { texts(chatList(activity.window.decorView)!!).containsAll(listOf("李四", "教务处工作群")) }
    }
}
