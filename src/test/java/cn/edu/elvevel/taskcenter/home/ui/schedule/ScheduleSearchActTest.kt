package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.view.View
import android.view.inputmethod.EditorInfo
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.TaskCenter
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
import org.robolectric.annotation.Config

/**
 * Searching events (A17) against the local server: a keyword lists the found days with their events from the
 * user's own calendars; another user's event is not found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TaskCenter::class)
class ScheduleSearchActTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TaskCenterServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun keywordSearchListsTheUsersOwnDaysAndEvents() {
        server.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { it.header("Location")!! }.toHttpUrl()
        Global.setLogin(redirect.queryParameter("access_token"), "zhangsan")
        val activity = Robolectric.buildActivity(ScheduleSearchAct::class.java).setup().get()

        activity.binding.editSearch.setText("数学")
        activity.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the day's header and its one event
        waitFor { activity.binding.rvSearch.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, activity.binding.clEmpty.visibility)

        // lisi's meeting is in lisi's calendar
        activity.binding.editSearch.setText("教研室会议")
        activity.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { activity.binding.clEmpty.visibility == View.VISIBLE }
        assertEquals(0, activity.binding.rvSearch.adapter!!.itemCount)
    }
}
