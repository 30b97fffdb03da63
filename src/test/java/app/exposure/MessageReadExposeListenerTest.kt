package app.exposure

import androidx.appcompat.app.AppCompatActivity
import app.zaltefen.ReadReportCache
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListWrapper
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KPlainTextItem
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The messages a chat's list shows are reported as read through the listener the message page adds, once the
 * kit is connected as the program connects it; only other members' unread messages are reported, not the user's
 * own or those already read.
 */
@RunWith(RobolectricTestRunner::class)
class MessageReadExposeListenerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private fun row(id: String, sender: String, read: KIMCoreMessage.KIMCoreMessageReadStatus) = KPlainTextItem().apply {
        val message = KIMCoreMessage().apply {
            msgId = id
            chatId = "2001"
            senderUid = sender
            content = KIMCoreTextMessage.create("消息$id")
            readStatus = read
            setSeq(id.toLong())
        }
        item = MessageItem(message, isMine = false, chatType = 2)
    }

    @Test
    fun onlyOthersUnreadMessagesOnScreenAreReportedRead() {
        ProgramStart.logIn("zhangsan", "zs123456")

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = KMessageListView(activity)
        activity.setContentView(list)
        list.recyclerView.addOnScrollListener(MessageReadExposeListener("", "2001", list))

        // chat 2001 is not in the core's store, so the core takes the report without a request to the server
        val me = KIMCore.instance().userId
        list.submitMessages(KMessageListWrapper(listOf(
            row("1001", me, KIMCoreMessage.KIMCoreMessageReadStatus(2, 1, false)),
            row("1002", "10002", KIMCoreMessage.KIMCoreMessageReadStatus(2, 0, true)),
            row("1003", "10002", KIMCoreMessage.KIMCoreMessageReadStatus(2, 1, false)),
        )), null)

        waitFor { ReadReportCache.isReported("", "2001", "1003") }
        assertFalse(ReadReportCache.isReported("", "2001", "1001"))
        assertFalse(ReadReportCache.isReported("", "2001", "1002"))
    }
}
