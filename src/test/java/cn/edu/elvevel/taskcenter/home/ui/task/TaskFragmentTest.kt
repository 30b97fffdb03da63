package cn.edu.elvevel.taskcenter.home.ui.task

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.tasks.CcFragment
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.web.WebViewAct
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import localserver.TaskCenterServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The tasks tab: the todo page lists the user's open tasks from the server and their count reaches the badges. */
@RunWith(RobolectricTestRunner::class)
class TaskFragmentTest {
    companion object {
        /** The program's run with the local server, on a seed whose todos of lisi were assigned 3 and 40 days ago. */
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() {
            val seed = JsonParser.parseString(TaskCenterServer.readSeed()).asJsonObject
            val day = 24 * 3600_000L
            for (t in seed.getAsJsonArray("tasks").map { it.asJsonObject }) {
                if (t["id"].asString == "t1") t.addProperty("assignTime", System.currentTimeMillis() - 3 * day)
                if (t["id"].asString == "t3") t.addProperty("assignTime", System.currentTimeMillis() - 40 * day)
            }
            val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            ProgramStart.useLocalServer(file.path)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** From the program's start (the run's server, lisi's login on LoginAct): the home's tasks tab. */
    private fun tasksOfLisi(): TaskFragment {
        ProgramStart.logIn("lisi", "ls123456")
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        home.findViewById<View>(R.id.navigation_task).performClick()
        return home.supportFragmentManager.findFragmentByTag("f1") as TaskFragment
    }

    /** The rows say how long ago each was assigned. */
    @Test
    fun todoListLoadsWithTheTimeSinceAndCountsOnTheBadge() {
        val tasks = tasksOfLisi().requireView()
        val list = tasks.findViewById<RecyclerView>(R.id.rv_todo)
        waitFor { list.adapter?.itemCount == 2 && list.childCount == 2 }
        assertEquals(listOf("3天前", "1个月前"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_assignTime).text.toString() })
        assertEquals("2", tasks.findViewById<TextView>(R.id.tv_tab_badge).text.toString())
    }

    @Test
    fun tappingATodoOpensItsPageInTheWebView() {
        val fragment = tasksOfLisi()
        fun row() = fragment.view?.findViewById<RecyclerView>(R.id.rv_todo)?.findViewHolderForAdapterPosition(0)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); row() != null }
        row()!!.itemView.performClick()

        // the newest todo (请假申请, its step 辅导员审批) opens in the app's web view at its page on the server
        val server = ProgramStart.server
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WebViewAct::class.java.name }
        val page = Robolectric.buildActivity(WebViewAct::class.java, intent).setup().get()
        assertEquals(server.url + "tasks/t1", shadowOf(page.findViewById<WebView>(R.id.innerWebView)).lastLoadedUrl)
        assertEquals("请假申请", page.binding.tvToolbarTitle.text.toString())
        val html = OkHttpClient().newCall(Request.Builder().url(server.url + "tasks/t1").header("Cookie", "tc_token=" + Global.getAccessToken()).build())
            .execute().use { it.body!!.string() }
        assertTrue(html, html.contains("辅导员审批") && html.contains("同意"))
    }

    /** The cc page, a page with its search box and no list yet, is the tasks tab's third tab. */
    @Test
    fun theThirdTabShowsTheCcPage() {
        val fragment = tasksOfLisi()
        fragment.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, fragment.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem)
        val cc = fragment.childFragmentManager.fragments.filterIsInstance<CcFragment>().single()
        assertEquals(View.VISIBLE, cc.requireView().findViewById<View>(R.id.edit_search).visibility)
    }
}
