package cn.edu.elvevel.taskcenter.home

import android.view.View
import android.view.ViewGroup
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's login signs the chat kit in: from the program's start, the chat suite page, opened from
 * the home's service hall, lists the user's own chats; after a logout, the next user's login shows his.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSuiteStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theLoginSignsTheChatKitInAndTheHallOpensTheUsersChats() {
        ProgramStart.logIn("zhangsan", "zs123456")
        ProgramStart.chatSuiteFromTheHall().let { suite ->
            waitFor { chats(suite) == setOf("李四", "教务处工作群") }
            // 教务处工作群's last message is of an earlier year: the list shows its day alone, with no time.
            val day = SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(Date(1765591380000))
            waitFor { day in ProgramStart.texts(chatList(suite.window.decorView)!!) }
        }
        TaskCenter.instance.loginOut()
        ProgramStart.logIn("lisi", "ls123456")
        ProgramStart.chatSuiteFromTheHall().let { suite -> waitFor { "课程资料群" in chats(suite) && "教务处工作群" in chats(suite) } }
    }

    private fun chats(suite: WpsAct): Set<String> = chatList(suite.window.decorView)?.getChats().orEmpty()
        .filterIsInstance<BaseChatItem>().map { it.item.chat.chatName }.toSet()

    private fun chatList(view: View): KChatListView? = when (view) {
        is KChatListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chatList(view.getChildAt(it)) }
        else -> null
    }
}
