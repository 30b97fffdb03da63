/*
 * Checks seat duty in two ways. First, a duty-status command is parsed by KSeatsCmdEventParser and
 * dispatched, and un-duty observers registered per seat must hear only about their own seat.
 * Second, the command's seat list is converted and written to the seats database on a worker
 * thread, and the service's on-duty LiveData is polled until it reports seats. The second test
 * calls onLogout in finally, after its assertions.
 */
package com.velberia.kim.sdk.seats

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.sdk.seats.model.cmd.KSeatsCmdEventParser
import com.velberia.kim.sdk.seats.model.cmd.SeatDutyStatusChangeResp
import com.velberia.kim.sdk.seats.repo.KSeatsRepo
import com.velberia.kim.sdk.seats.util.ModelConvertUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Seat duty as the kit sees it: a duty-status command from the long connection, parsed
 * and handed on as SeatsSdkApplication does, reaches the agent whose seat went off duty and
 * fills the on-duty seats of the chat list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KSdkSeatsServiceImplTest {

    /**
     * The data field is itself a JSON string, so its quotes are escaped twice. Seat 77 has
     * duty_status 1 and seat 78 has duty_status 2. Both tests rest on these values: 77 is expected
     * to go off duty and 78 to be the only seat on duty.
     */
    private val dutyChange = """{"type":1,"corpid":"9","target":"im_seat_duty_status_change",""" +
        """"data":"{\"seat_list\":[{\"id\":\"77\",\"name\":\"售后\",\"duty_status\":1},{\"id\":\"78\",\"name\":\"售前\",\"duty_status\":2}],\"sequence\":3}"}"""

    @Test
    fun aSeatTakenOffDutyTellsItsAgentOnly() {
        // A set-up activity serves as the LifecycleOwner, so the observers are active when values
        // arrive.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val offDuty77 = mutableListOf<Boolean>()
        val offDuty78 = mutableListOf<Boolean>()
        // Each registration uses a new service instance, yet the assertions expect both to receive
        // events, so delivery does not depend on the instance.
        KSdkSeatsServiceImpl().observeSeatUnDutyEvent("77", owner, Observer { offDuty77.add(it) })
        KSdkSeatsServiceImpl().observeSeatUnDutyEvent("78", owner, Observer { offDuty78.add(it) })

        // The bytes go to parse as they would arrive. The !! fails the test if parsing returns
        // null.
        val cmd = KSeatsCmdEventParser.parse("seat", dutyChange.toByteArray())!!
        KSeatsCmdEventParser.notifySeatCmdEvent(cmd.target, cmd.data)
        // Drains the main looper so values posted to the LiveData reach the observers before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // Seat 77 gets exactly one true. Seat 78 gets nothing, not even false.
        assertEquals(listOf(true), offDuty77)
        assertEquals(emptyList<Boolean>(), offDuty78)
    }

    @Test
    fun theOnDutySeatsOfTheCommandShowInTheChatList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WAppRuntime.init(app)
        val cmd = KSeatsCmdEventParser.parse("seat", dutyChange.toByteArray())!!
        val seats = (cmd.data as SeatDutyStatusChangeResp).seatList!!
        // A single-thread executor runs both the insert and the cleanup on the same non-main
        // thread.
        val io = Executors.newSingleThreadExecutor()
        try {
            // stored as the long-connection listener stores them, off the main thread
            io.submit { KSeatsRepo.instance().database.seatsDao().insertAllDutySeats(ModelConvertUtil.seatItemRspToSeatEntity(seats)) }.get()

            var onDuty: List<KSeat>? = null
            KSdkSeatsServiceImpl().getOnDutySeatList().observeForever { onDuty = it }
            val end = System.currentTimeMillis() + 40_000
            // Polls for up to 40 seconds. Each turn drains the main looper so the observer can
            // fire, then sleeps 10 ms. An empty list keeps the loop waiting, just as null does.
            while (onDuty.isNullOrEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                if (System.currentTimeMillis() > end) fail("no on-duty seats")
                Thread.sleep(10)
            }
            // Only seat 78 (duty_status 2) is expected on duty, and its name must survive the
            // conversion.
            assertEquals(listOf("78"), onDuty!!.map { it.seatId })
            assertEquals("售前", onDuty!!.single().seatName)
        } finally {
            // This runs even when an assertion fails. get waits for onLogout to finish before the
            // executor is shut down.
            io.submit { KSeatsRepo.instance().database.onLogout() }.get()
            io.shutdown()
        }
    }
}
