package cn.edu.elvevel.taskcenter.home.ui.task

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.util.Global
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tasks tab (A11, A12): the todo page lists the user's open tasks from the server and their count reaches the badges. */
@RunWith(RobolectricTestRunner::class)
class TaskFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TaskCenterServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun todoListLoadsAndCountsOnTheBadge() {
        server.use(app)
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { it.header("Location")!! }.toHttpUrl()
        Global.setLogin(redirect.queryParameter("access_token"), "lisi")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        var badge = -1
        val fragment = TaskFragment()
        fragment.setOnBadgeUpdateListener(object : TaskFragment.OnUpdateBadgeListener {
            override fun onUpdateBadge(todoNumber: Int) { badge = todoNumber }
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        waitFor { badge == 2 }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_todo)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals("2", fragment.requireView().findViewById<TextView>(R.id.tv_tab_badge).text.toString())
    }
}
