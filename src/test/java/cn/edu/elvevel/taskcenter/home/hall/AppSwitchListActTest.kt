/*
 * Logs a user in on the local server, builds HomeAct, waits for the home tab's hall list to fill,
 * then lays it out and taps the Teaching category. The activity that tap starts is built from its
 * intent, and its list is checked: one header row, then two services. Tapping Timetable must start
 * the web page with the service's URL and name.
 */
package cn.edu.elvevel.taskcenter.home.hall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A service category, opened from the home tab's service hall: the category's sub-category and its services
 * from the server, in order; tapping a service opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class AppSwitchListActTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 1600 size so it binds and attaches rows;
     * without this, getChildAt finds no rows.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
    }

    /**
     * Searches only attached rows, so an item laid out below 1600 pixels is not found. A miss
     * throws with the item count and the texts shown, which tells an empty list from a wrong name.
     */
    private fun child(list: RecyclerView, textId: Int, text: String): View {
        val children = (0 until list.childCount).map { list.getChildAt(it) }
        return children.firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == text }
            ?: throw AssertionError("no $text among ${list.adapter?.itemCount} items: " + children.map { it.findViewById<TextView>(textId)?.text })
    }

    @Test
    fun aCategoryOfTheHallListsItsServicesAndOpensOne() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val activity = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        // "f0" is the tag ViewPager2's fragment adapter gives the fragment at position 0.
        val home = activity.supportFragmentManager.findFragmentByTag("f0")!!
        val hall = home.requireView().findViewById<RecyclerView>(R.id.rvApp)
        // The hall fills from the server after start, so laying it out earlier would attach no
        // rows.
        waitFor { (hall.adapter?.itemCount ?: 0) > 0 }
        layout(hall)

        // the test runs in an English locale: names show in English
        child(hall, R.id.tvAppName, "Teaching").performClick()

        // Building from the started intent passes the tapped category's extras to the page.
        val page = Robolectric.buildActivity(AppSwitchListAct::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_app)
        layout(list)
        // the sub-category, then its services by their index
        assertEquals(3, list.adapter!!.itemCount)
        // Row 0 is the header, so its header text holds the sub-category name.
        assertEquals("Academic", list.getChildAt(0).findViewById<TextView>(R.id.tv_headerName).text.toString())
        child(list, R.id.tv_appName_linear, "Timetable").performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals("cn.edu.elvevel.taskcenter.web.WebViewAct", web.component!!.className)
        assertEquals(ProgramStart.server.url + "apps/timetable", web.getStringExtra("URI"))
        assertEquals("Timetable", web.getStringExtra("NAME"))
    }
}
