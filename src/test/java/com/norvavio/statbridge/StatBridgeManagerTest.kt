/*
 * Checks that StatBridgeManager ties track tags and record tags to the page that was on top when
 * they were put. The bridge is a single process-wide instance, initialised with the application.
 * Pages are opened and closed through the test activity, with 600 ms of main-looper time after
 * each change so the bridge sees it before any tag is read.
 */
package com.norvavio.statbridge

import android.app.Application
import android.os.Looper
import com.norvavio.koa.LeftPageFragment
import com.norvavio.koa.RightPageFragment
import com.norvavio.koa.TestSingleFrameActivity
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatBridgeManagerTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Collects the entries returned for an event into a map, with from and pages as the further
     * lookup arguments, so a whole result compares in one assertion.
     */
    private fun tags(event: String) =
        StatBridgeManager.getInstance().getTrackTagKeyValueByEventName(event, "from", "pages")
            .associate { it.key to it.value }

    @Test
    fun trackTagsLiveAsLongAsTheirPage() {
        val bridge = StatBridgeManager.getInstance()
        bridge.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(TestSingleFrameActivity::class.java).setup().get()
        idle()
        activity.startFragment(LeftPageFragment::class.java, LaunchMode.NEW)
        idle()
        bridge.putEventNameTrackTag("chat_vote_show", "from", "home")
        // Both tags are put while the left page is on top, so they belong to it.
        bridge.putRecordTag("card1")

        activity.startFragment(RightPageFragment::class.java, LaunchMode.NEW)
        idle()
        // the newer page's tag wins; record tags belong to the newest page only
        bridge.putEventNameTrackTag("chat_vote_show", "from", "votingasst")
        assertEquals(mapOf("from" to "votingasst"), tags("chat_vote_show"))
        // card1 belongs to the left page, so it is not found while the right page is on top.
        assertFalse(bridge.recordTagIsExisted("card1"))

        // closing the newer page drops its tags
        assertTrue(activity.backPressed())
        idle()
        assertEquals(mapOf("from" to "home"), tags("chat_vote_show"))
        assertTrue(bridge.recordTagIsExisted("card1"))
        bridge.removeRecordTag("card1")
        assertFalse(bridge.recordTagIsExisted("card1"))
    }
}
