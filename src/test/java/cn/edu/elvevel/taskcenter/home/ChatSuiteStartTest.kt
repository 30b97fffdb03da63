package cn.edu.elvevel.taskcenter.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.home.hall.AppSwitchListAct
import cn.edu.elvevel.taskcenter.home.ui.home.HomeFragment
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's login signs the chat kit in (kit job 1): from the program's start, the chat suite page (A9), opened from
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
        chatSuiteFromTheHall().let { suite -> waitFor { chats(suite) == setOf("李四", "教务处工作群") } }
        TaskCenter.instance.loginOut()
        ProgramStart.logIn("lisi", "ls123456")
        chatSuiteFromTheHall().let { suite -> waitFor { "课程资料群" in chats(suite) && "教务处工作群" in chats(suite) } }
    }

    private fun chatSuiteFromTheHall(): WpsAct {
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        val hall = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.rvApp)
        waitFor { (hall.adapter?.itemCount ?: 0) > 0 }
        // the test runs in an English locale: names show in English
        rowWith(hall, "Campus life").performClick()
        val services = Robolectric.buildActivity(AppSwitchListAct::class.java, shadowOf(home).nextStartedActivity).setup().get()
        rowWith(services.findViewById(R.id.rv_app), "Messages").performClick()
        return Robolectric.buildActivity(WpsAct::class.java, shadowOf(services).nextStartedActivity).setup().get()
    }

    private fun chats(suite: WpsAct): Set<String> = chatList(suite.window.decorView)?.getChats().orEmpty()
        .filterIsInstance<BaseChatItem>().map { it.item.chat.chatName }.toSet()

    private fun rowWith(list: RecyclerView, text: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    private fun chatList(view: View): KChatListView? = when (view) {
        is KChatListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chatList(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
