/*
 * Runs activities built on BaseActivity under Robolectric to check the watermark and swipe-back
 * behaviour. The test application also serves as the WatermarkSignature source. GroupPageActivity
 * places itself in the group_chat watermark group. Each test adds groups to the shared
 * WatermarkPageRecorder config, and tearDown clears it along with the WatermarkHelper cache, so no
 * test sees another's groups. The swipe tests feed touch events to the decor view, whose last
 * child is the SwipeLayout. They then advance the main looper so the release animation ends before
 * the result is read.
 */
package com.norvavio.koa

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norvavio.koa.ui.view.swipeback.SwipeLayout
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.koa.ui.view.watermark.WaterMarkInfo
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.koa.ui.view.watermark.WatermarkSignature
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

class SignatureApp : Application(), WatermarkSignature {
    override fun getSignature(): WaterMarkInfo = WaterMarkInfo().apply {
        content = mutableListOf("张三", "", "zhangsan@example.com")
    }
}

/**
 * Its content view is a bare FrameLayout, so a watermark can only show up as the foreground of
 * android.R.id.content.
 */
class GroupPageActivity : BaseActivity() {
    override fun watermarkGroup() = "group_chat"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = SignatureApp::class)
class BaseActivityPageTest {

    @Before
    fun setUp() {
        // Runs before each test builds its activity.
        WAppRuntime.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        WatermarkPageRecorder.getWatermarkGroupConfig().clear()
        WatermarkHelper.getInstance().clearCache()
    }

    @Test
    fun watermarkFollowsTheGroupConfig() {
        // The group is added before setup(), so the config is in place while the activity is
        // created and shown.
        WatermarkPageRecorder.getWatermarkGroupConfig().add("group_chat")
        val activity = Robolectric.buildActivity(GroupPageActivity::class.java).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)
        val watermark = content.foreground
        assertNotNull(watermark)
        // Setting bounds and drawing into a 200 by 200 bitmap checks that the drawable actually
        // renders, not only that it exists.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        watermark.setBounds(0, 0, 200, 200)
        watermark.draw(Canvas(bitmap))

        // After the config is cleared, isShowWatermark turns false for the activity that already
        // exists, so the config is read at call time; hideWatermark then removes the foreground.
        WatermarkPageRecorder.getWatermarkGroupConfig().clear()
        assertFalse(activity.isShowWatermark())
        activity.hideWatermark()
        assertNull(content.foreground)
    }

    @Test
    fun pageOutsideTheConfiguredGroupsHasNoWatermark() {
        // Only group_doc is configured, which is not the activity's group_chat, so no foreground
        // is set.
        WatermarkPageRecorder.getWatermarkGroupConfig().add("group_doc")
        val activity = Robolectric.buildActivity(GroupPageActivity::class.java).setup().get()
        assertNull(activity.findViewById<View>(android.R.id.content).foreground)
    }

    @Test
    fun swipeFromTheLeftEdgeFinishesThePage() {
        val activity = Robolectric.buildActivity(GroupPageActivity::class.java).setup().get()
        assertNotNull(SwipeManager.inst().getPage(activity))
        val decor = activity.window.decorView as ViewGroup
        // The SwipeLayout is expected as the decor view's last child.
        val swipeLayout = decor.getChildAt(decor.childCount - 1)
        assertTrue(swipeLayout is SwipeLayout)
        val width = swipeLayout.width
        assertTrue(width > 0)

        // The drag starts 2 px from the left edge, moves to 30% and then 60% of the width, and
        // lifts there. For a width of 1000 that is x = 2, 300 and 600.
        val t = SystemClock.uptimeMillis()
        val y = swipeLayout.height / 2f
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, width * 0.3f, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width * 0.6f, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, width * 0.6f, y, 0))
        // 500 ms of main-looper time lets the release animation run to its end before isFinishing
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shortSwipeSpringsBack() {
        val activity = Robolectric.buildActivity(GroupPageActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val swipeLayout = decor.getChildAt(decor.childCount - 1)
        val width = swipeLayout.width
        val t = SystemClock.uptimeMillis()
        val y = swipeLayout.height / 2f
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, y, 0))
        // Lifting at 20% of the width instead of 60% is expected to bring the page back and leave
        // it open.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, width * 0.2f, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, width * 0.2f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun registeredApplicationGivesEveryActivityAPage() {
        // After the application is registered, each activity created later must get a page from
        // the manager, the single-frame one included.
        SwipeManager.inst().registerApplication(RuntimeEnvironment.getApplication())
        val single = Robolectric.buildActivity(TestSingleFrameActivity::class.java).setup().get()
        // single-frame screens have a page but no swipe-back
        val page = SwipeManager.inst().getPage(single)!!
        assertFalse(page.isSwipeEnable)
        page.isSwipeEnable = false
        val normal = Robolectric.buildActivity(GroupPageActivity::class.java).setup().get()
        assertTrue(SwipeManager.inst().getPage(normal)!!.isSwipeEnable)

        // finishAllActivities must reach both activities, including the one whose swipe is off.
        SwipeManager.inst().finishAllActivities()
        assertTrue(single.isFinishing)
        assertTrue(normal.isFinishing)
    }
}
