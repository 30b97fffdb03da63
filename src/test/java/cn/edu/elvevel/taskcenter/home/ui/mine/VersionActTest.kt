/*
 * Builds VersionAct with no server and reads its ListView of the update log: two versions, the
 * first row's title prefixed with V, and its changes numbered one per line.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.widget.ListView
import android.widget.TextView
import base.BaseApp
import cn.edu.elvevel.taskcenter.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Version history: one row per version of the update log, its changes numbered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class VersionActTest {

    @Test
    fun everyVersionOfTheLogIsListed() {
        val activity = Robolectric.buildActivity(VersionAct::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.versionList)

        assertEquals(2, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("V1.1.0", row.findViewById<TextView>(R.id.versionHao).text)
        // The content begins and ends with a newline, and each change carries its number and an
        // enumeration comma.
        assertEquals("\n1、新增日程订阅源管理\n2、优化待办列表加载速度\n", row.findViewById<TextView>(R.id.versionContent).text)
    }
}
