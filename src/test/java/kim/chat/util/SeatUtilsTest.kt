/*
 * Checks that isMessageOfAssumer rejects, for seat-a, a message flagged as from an assumer chat
 * whose assumeId and receiverBizUid both name seat-b.
 */
package kim.chat.util

import android.app.Application
import com.velberia.kim.core.api.KIMCoreMessage
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A seat's chat list only takes in the messages that arrive for that seat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeatUtilsTest {

    @Test
    fun aMessageForAnotherSeatIsNotTakenAsThisSeats() {
        // Every seat field here points at seat-b, so none of them can match seat-a.
        val message = KIMCoreMessage().apply {
            assumeId = "seat-b"
            isFromAssumerChat = true
            extAttrs = hashMapOf("receiverBizUid" to "seat-b")
        }

        assertFalse(message.isMessageOfAssumer("seat-a"))
    }
}
