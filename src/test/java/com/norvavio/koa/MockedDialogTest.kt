/*
 * Checks how the dialog container opens and closes a dialog fragment, and that the progress dialog
 * appears only for slow work. DialogHostActivity puts a MockedDialogView into its content and
 * forwards every SupportDialogAbility call to a SupportDialogDelegate built over that view, so the
 * tests reach the delegate only through the activity. Each test builds the activity and calls into
 * it. It then moves the main looper's clock forward a set number of milliseconds, so posted and
 * delayed work has run before the assertions.
 */
package com.norvavio.koa

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.norvavio.koa.common.dialog.ProgressDialogFragment
import com.norvavio.koa.multiscreen.R
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A minimal dialog page that asks to be cancelled by a touch outside and claims the dialog
 * container with no tab. Its content is an empty FrameLayout, so only the container's own sizing
 * and touch handling are under test.
 */
class SheetDialogFragment : MockedBaseDialogFragment() {
    init {
        // Set in init, so the flag already holds when startFragment receives the sheet; the
        // touch-outside test depends on it to close the sheet.
        setCanceledOnTouchOutside(true)
    }

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_DIALOG
    override fun getTabIndex(): TabIndex = TabIndex.TAB_NONE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

class DialogHostActivity : BaseActivity(), SupportDialogAbility {
    private lateinit var delegate: SupportDialogDelegate

    /**
     * The delegate is built only after setContentView, so the dialog view is already in the
     * window; any SupportDialogAbility call made before onCreate would hit the uninitialised
     * lateinit delegate and throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val dialogView = MockedDialogView(this)
        // -1 for both sizes is MATCH_PARENT, so the dialog view fills the whole root.
        root.addView(dialogView, FrameLayout.LayoutParams(-1, -1))
        setContentView(root)
        delegate = SupportDialogDelegate(this, dialogView)
    }

    override fun closeActivity() = delegate.closeActivity()
    override fun getSupportDialogFragment() = delegate.getSupportDialogFragment()
    override fun startFragment(fragment: MockedBaseDialogFragment) = delegate.startFragment(fragment)
    override fun finishFragment(fragment: MockedBaseDialogFragment) = delegate.finishFragment(fragment)
    override fun getSupportDialogContainer() = delegate.getSupportDialogContainer()
    override fun changeToSmallSize(smallSize: Boolean) = delegate.changeToSmallSize(smallSize)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MockedDialogTest {

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun tabletDialogClosesOnTouchOutside() {
        val activity = Robolectric.buildActivity(DialogHostActivity::class.java).setup().get()
        val sheet = SheetDialogFragment()
        activity.startFragment(sheet)
        idle(100)
        assertSame(sheet, activity.getSupportDialogFragment())
        val container = activity.getSupportDialogContainer()
        // The fragment's view must sit directly in the panel view, not in the container itself.
        assertSame(container.getDialogContainerView(), sheet.requireView().parent)
        assertEquals(R.id.id_dialog_panel, container.getDialogContainerView().id)
        // on a wide screen the dialog is a centred panel that takes every touch
        assertEquals("intercept_touch_event", container.tag)
        // The panel is narrower than the container, so the point (5, 5) near the container's
        // top-left corner lies outside it.
        assertTrue(container.getDialogContainerView().width < container.width)

        val t = SystemClock.uptimeMillis()
        // A down at (5, 5) with an up 10 ms later is a tap outside the panel, which should finish
        // the sheet because cancel-on-touch-outside is set.
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // 400 ms lets the close finish before the test checks that the fragment is gone and the
        // container's tag has been reset.
        idle(400)
        assertNull(activity.getSupportDialogFragment())
        assertEquals("", container.tag)
    }

    @Test
    fun progressShowsOnlyForSlowWork() {
        val activity = Robolectric.buildActivity(DialogHostActivity::class.java).setup().get()
        // A dismiss that comes straight after the show, before any delay passes, means no progress
        // fragment is ever added, even a full second later.
        activity.showProgress("正在加载")
        activity.dismissProgress()
        idle(1000)
        assertTrue(activity.supportFragmentManager.fragments.none { it is ProgressDialogFragment })

        // Left showing for 600 ms, the progress fragment is added and its text view carries the
        // message passed in.
        activity.showProgress("正在加载")
        idle(600)
        val progress = activity.supportFragmentManager.fragments.single { it is ProgressDialogFragment }
        val text = progress.requireView().findViewById<TextView>(R.id.tv_progress_text)
        assertEquals("正在加载", text.text.toString())
        activity.dismissProgress()
        // Another 600 ms after dismissing gives the removal time to complete.
        idle(600)
        assertTrue(activity.supportFragmentManager.fragments.none { it is ProgressDialogFragment })
    }
}
