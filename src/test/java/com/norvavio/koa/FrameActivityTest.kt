/*
 * Exercises the single-frame and multi-frame activities with two BaseFragment pages, both on tab
 * 0. One page declares the left container and the other the right. Pages are started by class with
 * LaunchMode.NEW. After each start, back or finish, the main looper is idled so fragment
 * transactions and transitions complete before the top, previous or per-panel fragment is read.
 * The single frame stacks pages in one container. Under a 1280 by 800 dp landscape configuration,
 * the multi frame places the left and right pages in side-by-side panels.
 */
package com.norvavio.koa

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norvavio.koa.multiscreen.R
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.MainLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** A page of the left panel (and of the single frame). Top level, as SimpleFragmentFactory loads it by name. */
class LeftPageFragment : BaseFragment() {
    /**
     * In a multi frame, the container index picks the panel the page goes into; the single-frame
     * test still expects this page in its one container.
     */
    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_LEFT
    override fun getTabIndex(): TabIndex = TabIndex.TAB_0
    /**
     * A bare FrameLayout is enough, since the tests only check where the view is attached and
     * whether it is visible.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

class RightPageFragment : BaseFragment() {
    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT
    override fun getTabIndex(): TabIndex = TabIndex.TAB_0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

class TestSingleFrameActivity : SingleFrameActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}

class TestMultiFrameActivity : MultiFrameActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds an attribute set that names LinearLayout for the navigation_view attribute, whose
        // id is looked up by name at run time. This lets MainLayout be made in code without a
        // layout file.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(resources.getIdentifier("navigation_view", "attr", packageName), "android.widget.LinearLayout")
            .build()
        setContentView(MainLayout(this, attrs))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrameActivityTest {

    /**
     * 600 ms by default, enough main-looper time for fragment transitions to end before the next
     * step reads state.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun singleFrameStacksPagesAndBackPopsThem() {
        val activity = Robolectric.buildActivity(TestSingleFrameActivity::class.java).setup().get()
        idle()
        activity.startFragment(LeftPageFragment::class.java, LaunchMode.NEW)
        idle()
        val first = activity.getTopFragment()
        assertTrue(first is LeftPageFragment)
        // the page is put into the one container of the single frame
        assertEquals(R.id.id_fragment_container, (first!!.requireView().parent as View).id)

        activity.startFragment(RightPageFragment::class.java, LaunchMode.NEW)
        idle()
        assertTrue(activity.getTopFragment() is RightPageFragment)
        // NEW pushes the second page on top and leaves the first one below it as the previous
        // page.
        assertSame(first, activity.getPreviousFragment())

        // With two pages stacked, backPressed must return true and bring the first page back on
        // top and visible.
        assertTrue(activity.backPressed())
        idle()
        assertSame(first, activity.getTopFragment())
        assertTrue(first.isVisible)
    }

    @Test
    fun singleFrameFinishesWithItsLastPage() {
        val activity = Robolectric.buildActivity(TestSingleFrameActivity::class.java).setup().get()
        idle()
        activity.startFragment(LeftPageFragment::class.java, LaunchMode.NEW)
        idle()
        (activity.getTopFragment() as BaseFragment).finishFragment(false)
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun tabletSplitsLeftAndRightPanels() {
        val activity = Robolectric.buildActivity(TestMultiFrameActivity::class.java).setup().get()
        idle()
        // On this screen isSmallSize must be false, the case in which both panels show at once.
        assertFalse(activity.isSmallSize())
        activity.startFragment(LeftPageFragment::class.java, LaunchMode.NEW)
        idle()
        activity.startFragment(RightPageFragment::class.java, LaunchMode.NEW)
        idle()

        val mainLayout = activity.getMainLayout()!!
        val left = activity.getTopFragmentInPanel(ContainerIndex.INDEX_LEFT)!!
        val right = activity.getTopFragmentInPanel(ContainerIndex.INDEX_RIGHT)!!
        assertSame(mainLayout.leftPanelLayout, left.requireView().parent)
        assertSame(mainLayout.rightPanelLayout, right.requireView().parent)
        // both panels are shown side by side
        assertTrue(left.isVisible && right.isVisible)
        // Measured and laid out by hand at 1280 by 800 pixels so the panels' bounds can be
        // compared.
        mainLayout.measure(
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        mainLayout.layout(0, 0, 1280, 800)
        // The left panel's right edge at or before the right panel's left edge means the panels
        // don't overlap.
        assertTrue(mainLayout.leftPanelLayout.right <= mainLayout.rightPanelLayout.left)
        assertTrue(mainLayout.rightPanelLayout.width > 0)
        // No page declares the full container, so that panel has no top fragment.
        assertNull(activity.getTopFragmentInPanel(ContainerIndex.INDEX_FULL))
    }
}
