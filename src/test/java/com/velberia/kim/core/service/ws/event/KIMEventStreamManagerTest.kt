/*
 * Applies stream events to a database opened as the program opens it and reads the results back
 * through the DAOs, with every database step inside io. The rename test builds a personal event
 * around a chat-rename payload and dispatches it twice with the same offset through
 * KIMEventStreamManager's registered processors. It checks the chat name and the kept offset. The
 * kick test calls ChatMemberChangeActionProcessor.restorePairs directly with a chat event paired
 * to its action message.
 */
package com.velberia.kim.core.service.ws.event

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.protobuf.Any
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.repository.ChatRepositoryUtil
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.service.ws.event.chat.ChatMemberChangeActionProcessor
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.ChatNameEvent
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.EventActionMsg
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.MsgGroupAction
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * A personal event from the event stream is applied to the stored chats, and its offset is kept
 * so that the same event is not applied twice; a chat member event is applied to the stored
 * members.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMEventStreamManagerTest {

    /** Room refuses the main thread; pushes and syncs reach the manager on background threads. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    /**
     * The payload is nested twice: the ChatNameEvent's bytes become the value of an Any in the
     * PersonalEvent. That event's bytes become the value of an Any in the Event. Only the Any
     * values are set.
     */
    private fun renameEvent(offset: Long, name: String, utime: Long): Event {
        val rename = ChatNameEvent.newBuilder().setChatId(300).setName(name).setUserId(1).setUtime(utime).build()
        val personal = PersonalEvent.newBuilder().setUserId(1).setOpType(OpType.OP_TYPE_USER_CHAT_RENAME)
            .setOpData(Any.newBuilder().setValue(rename.toByteString())).build()
        // prev is always one below the offset, so renameEvent(5, ...) has prev 4. The op type is
        // set on both layers.
        return Event.newBuilder().setOffset(offset).setPrev(offset - 1).setEventType(EventType.EVENT_TYPE_PERSONAL)
            .setOpType(OpType.OP_TYPE_USER_CHAT_RENAME)
            .setOpData(Any.newBuilder().setValue(personal.toByteString())).build()
    }

    @Test
    fun chatRenameEventRenamesTheStoredChatAndKeepsTheOffset() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        DbModificationScheduler.startInstance()
        val db = CoreDatabase.getInstance(app)
        // Chat 300 is stored under its old name first, so the rename has a row to change.
        val recent = RecentChat().apply {
            chatId = 300
            chatType = 2
            chatName = "旧名"
        }
        io { db.chatDao.saveChats(ChatRepositoryUtil.toChatEntities("", RecentChat.Chats().apply { chats = listOf(recent) })) }

        val manager = KIMEventStreamManager.instance
        // Processors are registered before any dispatch.
        manager.registerProcessors()
        io { manager.dispatchEvents(null, listOf(renameEvent(5, "新名", 10))) }
        assertEquals("新名", io { db.chatDao.findChat("", "300")!!.chatName })

        // An event at or below the kept offset is not applied again.
        io { manager.dispatchEvents(null, listOf(renameEvent(5, "重复", 11))) }
        // The second event, with offset 5 and utime 11, left the name "新名" in place.
        assertEquals("新名", io { db.chatDao.findChat("", "300")!!.chatName })

        // Waits for an empty task on the modification scheduler before reading the offset, so
        // writes posted there earlier have had their turn.
        io { DbModificationScheduler.getInstance().postAwait("probe") {} }
        // The personal-event offset is looked up under key "0", the PERSONAL type number and "",
        // and must equal 5.
        val offset = io { db.eventOffsetDao.getEventOffsetByKey("0", EventType.EVENT_TYPE_PERSONAL.number, "") }
        assertEquals(5L, offset!!.offset)
    }

    @Test
    fun aKickedMemberIsNoLongerStoredAsAMemberOfTheChat() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        DbModificationScheduler.startInstance()
        // Sets the logged-in uid to "1" before the database is opened.
        KIMLoginDataCache.setBizUid("1")
        val db = CoreDatabase.getInstance(app)
        // Member 7 of chat 400 is stored with status 1 before the kick.
        io { db.chatMemberDao.insertMember(ChatMemberEntity().apply { chatId = "400"; memberId = "7"; status = 1 }) }

        // The action names "7" as the target, at seq 3.
        val kick = EventActionMsg.newBuilder().setChatId(400).setSeq(3)
            .setContent(MsgGroupAction.newBuilder().addBizTargets("7")).build()
        val event = ChatEvent.newBuilder().setChatId(400).setOpType(OpType.OP_TYPE_MEMBER_KICKED).build()
        // The event and its action message are passed as one pair.
        io { ChatMemberChangeActionProcessor().restorePairs(listOf(event to kick)) }
        // After the kick, no member of chat 400 remains stored.
        assertEquals(emptyList<String>(), io { db.chatMemberDao.getMembersByChat("400").map { it.memberId } })
    }
}
