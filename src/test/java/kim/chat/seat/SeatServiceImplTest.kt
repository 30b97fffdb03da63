/*
 * Checks that a page bound to seat 77 through the kit's seat service shows exactly one confirm
 * dialog when the same duty-change command arrives twice. The test initializes the kit, hosts a
 * minimal BaseFragment in a Robolectric activity and registers it for seat 77. It then parses the
 * raw command and dispatches it, polls the main looper until a showing KConfirmDialog appears,
 * repeats the command and counts the showing dialogs. The observer must be registered before the
 * first command. The first notice must be seen before the repeat, so the final count tests
 * repetition rather than timing.
 */
package kim.chat.seat

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.seat.KEIKitSeatService
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.seats.model.cmd.KSeatsCmdEventParser
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A seat (agent identity) going off duty while one of its pages is open: the page bound through the kit's
 * seat service tells the agent once, however often the command comes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeatServiceImplTest {

    /**
     * A bare fragment the seat service can observe: the container and tab indices fill
     * BaseFragment's abstract members, and its view is an empty FrameLayout.
     */
    class SeatChatPage : BaseFragment() {
        override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT
        override fun getTabIndex(): TabIndex = TabIndex.TAB_0
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    /**
     * The envelope's data field is itself a JSON string nested inside it, so its quotes are
     * escaped; it lists seat 77 with duty_status 1 and sequence 3.
     */
    private val dutyChange = """{"type":1,"corpid":"9","target":"im_seat_duty_status_change",""" +
        """"data":"{\"seat_list\":[{\"id\":\"77\",\"name\":\"售后\",\"duty_status\":1}],\"sequence\":3}"}"""

    private fun offDuty() {
        // The !! fails the test at once if the parser returns null for these bytes; the parsed
        // target and data then go to notifySeatCmdEvent unchanged.
        val cmd = KSeatsCmdEventParser.parse("seat", dutyChange.toByteArray())!!
        KSeatsCmdEventParser.notifySeatCmdEvent(cmd.target, cmd.data)
    }

    /**
     * Only dialogs still showing are counted, so a notice that was shown and then dismissed does
     * not add to the count.
     */
    private fun shownNotices(): List<KConfirmDialog> =
        ShadowDialog.getShownDialogs().filterIsInstance<KConfirmDialog>().filter { it.isShowing }

    @Test
    fun aSeatGoingOffDutyIsToldOnItsPageOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = SeatChatPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        KIM.getService().getLinkUpService(KEIKitSeatService::class.java)!!.observeSeatCmdEvents(page, "77")
        offDuty()
        // Drains the main looper between 20 ms sleeps until a notice shows, and fails after 40 s.
        val end = System.currentTimeMillis() + 40_000
        while (shownNotices().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("no off-duty notice")
            Thread.sleep(20)
        }

        // The repeat gets 300 ms and one looper drain to post a second dialog; a count of 1 then
        // shows it was not shown again.
        offDuty()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shownNotices().size)
    }
}
