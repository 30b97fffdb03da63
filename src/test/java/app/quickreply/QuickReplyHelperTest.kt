/*
 * Drives one message through two merge paths: QuickReplyCallback.onSuccess for the own accepted
 * reaction, observed through the view model's list-update LiveData, then
 * QuickReplyHelper.applyReplyOperations with a server command that echoes that reaction. Both
 * steps change the same message.quickReply item, so the final assertions check its users after
 * both merges.
 */
package app.quickreply

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.cmd.KIMCoreCmdQuickReply
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.ui.message.list.viewmodel.QuickReplyCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Merging quick replies (reactions) into a message: the own reaction the server accepted is added at once
 * and the message's row is told to redraw; when the same reaction comes back in the server's command it is not
 * counted twice, while other members' reactions in that command are.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickReplyHelperTest {

    @Test
    fun theOwnReactionCountsOnceAndOthersFromTheCommandAreAdded() {
        KIM.init(ApplicationProvider.getApplicationContext<Application>(), "test-app", KIMInitConfig())
        val message = KIMCoreMessage().apply {
            msgId = "900002"
            chatId = "501"
            // Starts with one 5L item holding only user 10002, so the own reaction has to become
            // that item's second user.
            quickReply = KIMCoreMessageQuickReply(
                mutableListOf(KIMCoreMessageQuickReply.Item(5L, 100L, mutableListOf(KIMCoreMessageQuickReply.User("10002", 100L)), 1))
            )
        }
        // View model for user 10001 in chat 501, matching the message's chatId; 10001 is the id
        // the own reaction is expected under.
        val model = KMessageListViewModel("10001", "501", 0L)
        var update: KMessageListViewModel.ListUpdate? = null
        model.listUpdateLiveData().observeForever { update = it }

        QuickReplyCallback(message, true, model).onSuccess(KIMCoreQuickReplyRequest.Result(5L, "cid-own", 200L))
        // Idling the main looper lets any posted update reach the observer before the cast below.
        shadowOf(Looper.getMainLooper()).idle()

        val redraw = (update as KMessageListViewModel.ListUpdate.PayloadUpdate).payloads.single()
        assertTrue(redraw.second.quickReplyChanged)
        val item = message.quickReply.items.single()
        // The expected order puts the new own user 10001 ahead of the existing 10002.
        assertEquals(listOf("10001", "10002"), item.users.map { it.userId })

        // The command repeats 10001 with cid-own, the client id from the Result above, and adds
        // 10003 as another member.
        QuickReplyHelper.applyReplyOperations(
            listOf(message),
            listOf(
                KIMCoreCmdQuickReply.ReplyOperation(
                    "900002", 5L, 200L,
                    listOf(
                        KIMCoreCmdQuickReply.ReplyItem("10001", 200L, "cid-own", 1),
                        KIMCoreCmdQuickReply.ReplyItem("10003", 201L, "cid-other", 1)
                    )
                )
            )
        )
        assertEquals(listOf("10001", "10002", "10003"), item.users.map { it.userId })
        // A total of 3, one per distinct user, shows the echoed 10001 was not added a second time.
        assertEquals(3, item.total)
    }
}
