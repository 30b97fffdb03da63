package cn.edu.elvevel.taskcenter.home.ui.home

import android.view.View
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
import org.robolectric.Shadows.shadowOf

/**
 * The home tab (A6) shows the server's service hall, and its search box opens the service search (A7), which finds a
 * service by its tag under its category and group.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TaskCenterServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theServiceHallLoadsAndTheSearchFindsAServiceByTag() {
        server.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { it.header("Location")!! }.toHttpUrl()
        Global.setLogin(redirect.queryParameter("access_token"), "zhangsan")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val hall = fragment.requireView().findViewById<View>(R.id.clApp)
        waitFor { hall.visibility == View.VISIBLE }
        fragment.requireView().findViewById<View>(R.id.rl_search).performClick()
        val search = Robolectric.buildActivity(SearchAppAct::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        search.findViewById<android.widget.EditText>(R.id.editSearch).setText("成绩")

        val result = search.findViewById<RecyclerView>(R.id.rvResult)
        // the group, its category and the one service tagged 成绩
        waitFor { result.adapter?.itemCount == 3 }
        assertEquals(View.VISIBLE, result.visibility)
    }
}
