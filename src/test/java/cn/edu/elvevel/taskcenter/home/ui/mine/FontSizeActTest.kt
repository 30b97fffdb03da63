package cn.edu.elvevel.taskcenter.home.ui.mine

import android.os.Looper
import android.view.View
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.widget.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The font size: a new size leaves only through the restart prompt, which keeps it and restarts at HomeAct;
 * the app's screens then scale their text by it.
 */
@RunWith(RobolectricTestRunner::class)
class FontSizeActTest {

    @Test
    fun aConfirmedNewSizeRestartsAndScalesTheScreens() {
        val activity = Robolectric.buildActivity(FontSizeAct::class.java).setup().get()
        activity.binding.fontBar.progress = 2
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val hint = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        hint.requireView().findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals(HomeAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val next = Robolectric.buildActivity(FontSizeAct::class.java).setup().get()
        assertEquals(20, next.fontSize)
        assertEquals(20 / 16f * 1.1f, next.resources!!.configuration.fontScale, 0.001f)
    }
}
