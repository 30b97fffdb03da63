package cn.edu.elvevel.taskcenter.home.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf

/**
 * The chat list's "+" menu (A10), as the app's chat-list page extension (CustomWpsChatPage, registered by
 * CustomApplication) makes it: its group-chat entry opens the contact picker for a new group.
 */
@RunWith(RobolectricTestRunner::class)
class CustomWpsChatPageTest {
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

    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean = { true }): T? = when {
        type.isInstance(view) && match(type.cast(view)) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, match) }
        else -> null
    }

    @Test
    fun theAddMenusGroupChatEntryOpensTheContactPicker() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setSid(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") })
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
        val activity = Robolectric.buildActivity(WpsAct::class.java).setup().get()
        val titleBar = find(activity.window.decorView, KChatListTitleBarView::class.java)!!

        // the title bar takes one tap per half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        titleBar.rightIcon1.performClick()

        // the popup menu is a window of its own
        val title = app.getString(R.string.kim_ui_chat_list_add_group_chat)
        val windows = WindowManagerGlobal.getInstance()
        val entry = windows.viewRootNames.map { windows.getRootView(it) }.firstNotNullOf { root -> find(root, TextView::class.java) { it.text.toString() == title } }
        entry.performClick()
        val picker = shadowOf(activity).nextStartedActivity
        val args = picker.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals("", args.getString("assumerId"))
    }
}
