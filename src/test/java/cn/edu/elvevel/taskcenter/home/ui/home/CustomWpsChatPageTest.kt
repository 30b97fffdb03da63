package cn.edu.elvevel.taskcenter.home.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean = { true }): T? = when {
        type.isInstance(view) && match(type.cast(view)) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, match) }
        else -> null
    }

    @Test
    fun theAddMenusGroupChatEntryOpensTheContactPicker() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val activity = ProgramStart.chatSuiteFromTheHall()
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
