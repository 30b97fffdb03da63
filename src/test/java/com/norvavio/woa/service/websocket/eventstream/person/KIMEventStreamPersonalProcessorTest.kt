package com.norvavio.woa.service.websocket.eventstream.person

import android.view.View
import android.view.ViewGroup
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.protobuf.Any
import com.velberia.kim.core.repository.DeltaSyncPersonalEventCallback
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.proto.event.v3.ChatNameEvent
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import com.velberia.kim.proto.event.v3.QueryEventsReply
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user's own event stream: a chat-rename event for the user renames that chat in the chat list.
 */
@RunWith(RobolectricTestRunner::class)
class KIMEventStreamPersonalProcessorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private fun chatList(view: View): KChatListView? = when (view) {
        is KChatListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chatList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aChatRenameEventRenamesTheChatInTheList() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val activity = ProgramStart.chatSuiteFromTheHall()
        val chats = { chatList(activity.window.decorView)?.getChats().orEmpty().filterIsInstance<BaseChatItem>().map { it.item.chat } }
        waitFor { chats().any { it.chatName == "教务处工作群" } }
        val group = chats().first { it.chatName == "教务处工作群" }

        val rename = ChatNameEvent.newBuilder().setChatId(group.chatId.toLong()).setName("教务处通知群")
            .setUserId(10001).setUtime(System.currentTimeMillis()).build()
        val personal = PersonalEvent.newBuilder().setUserId(10001).setOpType(OpType.OP_TYPE_USER_CHAT_RENAME)
            .setOpData(Any.newBuilder().setValue(rename.toByteString())).build()
        val event = Event.newBuilder().setId(1).setOffset(1).setEventTypeValue(2)
            .setOpData(Any.newBuilder().setValue(personal.toByteString())).build()
        // the personal event sync of the user's own chat list (assumer "") hands a page of events on, off the main thread
        val reply = QueryEventsReply.newBuilder().addEvents(event).setHasNext(false).setNextOffset(1).build()
        Executors.newSingleThreadExecutor().submit {
            DeltaSyncPersonalEventCallback(booleanArrayOf(true), longArrayOf(0), "", CountDownLatch(1), booleanArrayOf(false)).onResult(reply)
        }.get()

        // its row shows the new name too (a row shows the chat info's name and writes it back to the chat)
        waitFor {
            "教务处通知群" in ProgramStart.texts(chatList(activity.window.decorView)!!) &&
                chats().any { it.chatId == group.chatId && it.chatName == "教务处通知群" }
        }
    }
}
