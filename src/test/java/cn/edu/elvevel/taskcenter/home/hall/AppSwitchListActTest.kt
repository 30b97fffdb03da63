package cn.edu.elvevel.taskcenter.home.hall

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.ui.home.HomeFragment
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
 * A service category (A8), opened from the home tab's service hall: the category's sub-category and its services
 * from the server, in order; tapping a service opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class AppSwitchListActTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TaskCenterServer()

    @After
    fun tearDown() = server.stop()

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
    }

    private fun child(list: RecyclerView, textId: Int, text: String): View {
        val children = (0 until list.childCount).map { list.getChildAt(it) }
        return children.firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == text }
            ?: throw AssertionError("no $text among ${list.adapter?.itemCount} items: " + children.map { it.findViewById<TextView>(textId)?.text })
    }

    @Test
    fun aCategoryOfTheHallListsItsServicesAndOpensOne() {
        server.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { it.header("Location")!! }.toHttpUrl()
        Global.setLogin(redirect.queryParameter("access_token"), "zhangsan")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val hall = home.requireView().findViewById<RecyclerView>(R.id.rvApp)
        waitFor { (hall.adapter?.itemCount ?: 0) > 0 }
        layout(hall)

        // the test runs in an English locale: names show in English
        child(hall, R.id.tvAppName, "Teaching").performClick()

        val page = Robolectric.buildActivity(AppSwitchListAct::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_app)
        layout(list)
        // the sub-category, then its services by their index
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Academic", list.getChildAt(0).findViewById<TextView>(R.id.tv_headerName).text.toString())
        child(list, R.id.tv_appName_linear, "Timetable").performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals("cn.edu.elvevel.taskcenter.web.WebViewAct", web.component!!.className)
        assertEquals(server.url + "apps/timetable", web.getStringExtra("URI"))
        assertEquals("Timetable", web.getStringExtra("NAME"))
    }
}
