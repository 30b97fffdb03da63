/*
 * Opens the font-size preview fragment in a themed activity and lays out its slider at a fixed
 * width. A tap at the slider's right end must make the sample text grow and enable the title bar's
 * confirm text. Confirming goes through a dialog whose positive button stores the chosen step in
 * shared preferences. The step is read back under the fragment's config file and key.
 */
package com.norvavio.woa.lib.wui.font

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The font-size preview: moving the slider to another step enlarges the sample text and enables the confirm
 * button; confirming stores the step.
 */
@RunWith(RobolectricTestRunner::class)
class KIMSdkFontSizePreviewFragmentTest {

    /**
     * Sends one MotionEvent at x and at the vertical middle of the view; a tap is a down call
     * followed by an up call.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.height / 2f, 0))
    }

    @Test
    fun aNewStepEnlargesTheSampleAndConfirmingStoresIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is set before newFontSizePreviewFragment so that the fragment inflates its
        // views under it.
        activity.setTheme(cn.edu.elvevel.taskcenter.R.style.AppTheme)
        KIMSdkFontSizePreviewFragment.newFontSizePreviewFragment(activity.supportFragmentManager, android.R.id.content, R.drawable.wui_ic_font_right_avatar)
        val page = activity.supportFragmentManager.findFragmentByTag("KIMSdkFontSizePreviewFragment")!!.requireView()
        val slider = page.findViewById<KIMSdkFontSizeView>(R.id.fsv_font_size)
        // The slider is measured and laid out by hand at 1000 pixels wide, so touch x positions
        // map onto steps; 999 falls just inside the right edge.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        slider.layout(0, 0, 1000, slider.measuredHeight)
        val sample = page.findViewById<TextView>(R.id.tv_font_size1)
        val titleBar = page.findViewById<CommonTitleBar>(R.id.font_size_preview_titleBar)
        // The text size before the tap is the baseline for the growth check.
        val before = sample.textSize
        // The confirm text starts disabled because nothing has changed yet.
        assertFalse(titleBar.actionRightText.isEnabled)

        // the largest step, at the slider's right end
        touch(slider, MotionEvent.ACTION_DOWN, 999f)
        touch(slider, MotionEvent.ACTION_UP, 999f)

        assertTrue(sample.textSize > before)
        assertTrue(titleBar.actionRightText.isEnabled)
        // The main looper is advanced by one second of clock time before the confirm click, which
        // runs anything posted with a delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        titleBar.actionRightText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        // 5 is the step expected at the right end; 1 is only the default returned when the key is
        // missing, so a missing write fails the check.
        assertEquals(5, WSharedPreferences.get(KIMSdkFontSizePreviewFragment.FONT_SETTING_CONFIG_FILE)
            .getInt(KIMSdkFontSizePreviewFragment.FONT_SETTING_CONFIG_LAST_POSITION, 1))
    }
}
