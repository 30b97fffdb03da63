package cn.edu.elvevel.taskcenter.home.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.kit.contacts.activity.KContactsWrapperActivity
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The chat list's "+" menu from the program's start, as the app's chat-list page extension
 * (CustomWpsChatPage) makes it: its group-chat entry opens the contact picker, whose own company's departments and
 * members (the server's company levels and department users) are picked, and its confirm makes the group.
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
    fun theAddMenusGroupChatEntryMakesAGroupWithThePickedMembers() {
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
        val picker = Robolectric.buildActivity(KContactsWrapperActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // the group's entry, then the own company's departments down to its members: 李四 and 周八 are picked
        for (name in listOf("示范大学教育集团", "学校", "教务处", "李四", "周八")) {
            var row: View? = null
            // the company's entry is on the picker's own list, the rest in the department panels opened over it
            waitFor { row = shownRow(picker.window.decorView, name, onPickerPage = name == "示范大学教育集团"); row != null }
            row!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the title bar's confirm makes the group
        val ok = picker.findViewById<TextView>(com.norvavio.woa.lib.wui.R.id.ctb_tv_action_right_text)
        waitFor { ok.text.isNotEmpty() }
        ok.performClick()
        waitFor { groupsOf(10002, 10006).size() == 1 }
        // the chat suite opened again lists the new group (by its first message)
        val again = ProgramStart.chatSuiteFromTheHall()
        val chats = find(find(again.window.decorView, KChatListView::class.java)!!, RecyclerView::class.java)!!
        waitFor { shownRow(chats, "张三、李四、周八", onPickerPage = false) != null }
    }

    /** The signed-in user's groups of him and exactly [members], as the server's existing-chat check lists them. */
    private fun groupsOf(vararg members: Long): JsonArray = OkHttpClient().newCall(Request.Builder()
        .url(ProgramStart.server.url + "woa/api/v1/joined/chats").header("Cookie", "wps_sid=" + LoginDataCache.getSid())
        .post("""{"members":${members.toList()}}""".toRequestBody()).build()).execute()
        .use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonArray("chats") }

    /** A row of a shown list that holds the text [name]: of the picker page's own list, or else of a panel's. */
    private fun shownRow(v: View, name: String, onPickerPage: Boolean): View? = when {
        !v.isShown -> null
        v is RecyclerView && (v.id == com.velberia.kim.kit.contacts.R.id.list_contacts) != onPickerPage -> null
        v is RecyclerView -> {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, 1080, 1600)
            (0 until v.childCount).map { v.getChildAt(it) }.firstOrNull { name in texts(it) }
        }
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shownRow(v.getChildAt(it), name, onPickerPage) }
        else -> null
    }


    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
