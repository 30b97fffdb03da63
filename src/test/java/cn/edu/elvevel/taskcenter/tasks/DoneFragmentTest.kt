package cn.edu.elvevel.taskcenter.tasks

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import localserver.TaskCenterServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The done page of the tasks tab from the program's start: the processes the user handled or was copied on come
 * from the local server with the time since their last step, a row's history expands with its steps from the
 * process's details (a handled step with its action and acting user, an open one pending on the user it waits on), and
 * the "mine" filter keeps the user's own.
 */
@RunWith(RobolectricTestRunner::class)
class DoneFragmentTest {
    companion object {
        /** The program's run with the local server, on a seed whose p4 (zhangsan's) moved 2 days and p3 40 days ago. */
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() {
            val seed = JsonParser.parseString(TaskCenterServer.readSeed()).asJsonObject
            val day = 24 * 3600_000L
            for (t in seed.getAsJsonArray("tasks").map { it.asJsonObject }) {
                val ago = if (t["process"].asString == "p4") 2 * day else 40 * day
                t.addProperty("assignTime", System.currentTimeMillis() - ago)
                if (t.has("actionTime")) t.addProperty("actionTime", System.currentTimeMillis() - ago)
            }
            val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            ProgramStart.useLocalServer(file.path)
        }
    }

    private fun texts(v: LinearLayout, id: Int): List<String> =
        (0 until v.childCount).map { v.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun handledAndCopiedProcessesListWithTheirTimeAndHistoryAndMineKeepsTheOwn() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        home.findViewById<View>(R.id.navigation_task).performClick()
        val tasks = home.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        tasks.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()

        val list = tasks.findViewById<RecyclerView>(R.id.rvProcess)
        // p4 handled by zhangsan, p3 copied to zhangsan
        waitFor { list.adapter?.itemCount == 2 && list.childCount == 2 }
        assertEquals(listOf("2天前", "1个月前"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_updateTime).text.toString() })
        list.getChildAt(0).findViewById<View>(R.id.clBottom).performClick()
        // the row is bound again when the steps arrive
        fun history() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LinearLayout>(R.id.llTask)
        waitFor { history().visibility == View.VISIBLE && history().childCount == 2 }
        assertEquals(listOf("提交申请", "任课教师复核"), texts(history(), R.id.text_taskName))
        // the handled step with its action and who took it, the open one pending on whom it waits
        assertEquals(listOf("提交", "待处理"), texts(history(), R.id.text_actionName))
        assertEquals(listOf("张三", "王五"), texts(history(), R.id.text_user))

        tasks.findViewById<CheckBox>(R.id.cbFilterMe).performClick()
        waitFor { list.adapter?.itemCount == 1 }
    }
}
