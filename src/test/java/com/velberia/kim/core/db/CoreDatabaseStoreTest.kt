/*
 * Stores server messages and chats in the core database the program opens, and reads them back
 * through the repositories' conversions. Before each test, openDatabase prepares the dependencies,
 * the scheduler and the database, and every DAO call then goes through io. The first test saves
 * one reply twice and checks order, content, quote and maximum position. The second stores a chat,
 * its last message and two drafts, then reads the chat through ChatRepository's callback while the
 * test thread waits on a latch.
 */
package com.velberia.kim.core.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.Constant
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.db.entity.DraftsEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.ChatRepository
import com.velberia.kim.core.repository.ChatRepositoryUtil
import com.velberia.kim.core.repository.MsgRepositoryUtil
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.ReplyMsg
import com.velberia.kim.proto.kim.msg.v3.TextMsg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The core database as the program opens it (CoreDatabase.getInstance over the WCDB helper), with
 * messages and chats converted and read back by the repositories' own code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreDatabaseStoreTest {

    /**
     * Assigned only by openDatabase before every test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var db: CoreDatabase

    /**
     * Uses the same order as the other database tests here: dependencies for the test application
     * first, then the scheduler instance, and only then the database instance.
     */
    @Before
    fun openDatabase() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        DbModificationScheduler.startInstance()
        db = CoreDatabase.getInstance(app)
    }

    /** Room refuses the main thread; the program reaches the database from its own threads too. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    /**
     * The msgId doubles as seq and pos, so textMsg(7, ...) yields seq 7 and pos 7. It returns the
     * builder so a caller can attach a reply before build. The default chat 100 is the chat the
     * first test reads back as "100".
     */
    private fun textMsg(msgId: Long, cid: String, sender: String, text: String, chatId: Long = 100): ChatMsg.Builder =
        ChatMsg.newBuilder().setChatId(chatId).setMsgId(msgId).setSeq(msgId).setPos(msgId).setCid(cid)
            .setSender(sender).setMsgType(Constant.MSG_TYPE.TYPE_TEXT)
            .setTextMsg(TextMsg.newBuilder().setText(text))

    private fun saveServerMessage(msg: ChatMsg) {
        // As MsgRepository's save: the quoted message first, under the outer message's chat.
        val entity = MsgRepositoryUtil.convertProtoMsg("", msg, false)!!
        // Runs only when conversion produced a quoted entity; a plain message goes straight to the
        // outer insert.
        entity.quotedMsg?.let {
            // The quoted row takes the outer sender, so in the first test it is stored under u1,
            // not the quoted message's own u2.
            it.senderUid = entity.senderUid
            db.msgDao.insertMsgsGetIds(listOf(it))
        }
        // Each call inserts both rows again, so a repeated save must replace rows rather than add
        // them for the first test to pass.
        db.msgDao.insertMsgsGetIds(listOf(entity))
    }

    @Test
    fun messagesComeBackInOrderWithTheirQuoteAndAreStoredOnce() {
        // Message 6 is the quoted message, and reply 7 refers to it by id and carries it whole.
        val quoted = textMsg(6, "c6", "u2", "上一条").build()
        val reply = textMsg(7, "c7", "u1", "你好")
            .setReplyMsg(ReplyMsg.newBuilder().setRefMsgId(6).setRefMsg(quoted)).build()
        io { saveServerMessage(reply) }
        // The same message delivered again replaces its row (same chat, sender and local id).
        io { saveServerMessage(reply) }

        // Reads up to 20 models of chat "100" and wraps them for the API. Exactly two ids, "6"
        // then "7", show that the quote got its own row and that the second save added nothing.
        val messages = io { KIMMessage.fromModels(db.msgDao.getMsgModels("100", 20)).map { KIMCoreMessage(it) } }
        assertEquals(listOf("6", "7"), messages.map { it.msgId })
        val last = messages[1]
        assertEquals("100", last.chatId)
        assertEquals("c7", last.localId)
        assertEquals(7L, last.pos)
        assertEquals("你好", (last.content as KIMCoreTextMessage).text)
        // The quote comes back as a full message with its own text, not only its id.
        assertEquals("6", last.refMsg?.msgId)
        assertEquals("上一条", (last.refMsg?.content as KIMCoreTextMessage).text)
        // The maximum position is 7, taken from the reply, because the quote's pos is 6.
        assertEquals(7L, io { db.msgDao.getMaxPos("100") })
    }

    @Test
    fun storedChatIsReadBackWithItsLastMessageAndOnlyItsOwnDraft() {
        // Unread count 3 and name are what the read-back chat must show; chat id 200 matches the
        // message and drafts stored next.
        val recent = RecentChat().apply {
            chatId = 200
            chatType = 2
            chatName = "项目群"
            unreadCount = 3
            latestSeq = 7
        }
        io {
            // A Chats wrapper holding one RecentChat is converted to entities and saved.
            db.chatDao.saveChats(ChatRepositoryUtil.toChatEntities("", RecentChat.Chats().apply { chats = listOf(recent) }))
            saveServerMessage(textMsg(7, "c7", "u1", "你好", 200).build())
            // Links stored chat "200" to message "7" with 7 as its last value; the message row was
            // saved just before.
            db.chatDao.updateLastMessage("", "200", "7", 7)
            // A draft for the same chat under a different first key "seat-1"; the final assertion
            // shows it is not the one returned.
            db.draftsDao.insertDraft(DraftsEntity("seat-1", "200", "别人的草稿"))
            db.draftsDao.insertDraft(DraftsEntity("", "200", "草稿"))
        }

        // onSuccess and onError both release the latch. On error, chat stays null and
        // assertNotNull fails instead of the test hanging.
        val latch = CountDownLatch(1)
        var chat: KIMCoreChat? = null
        ChatRepository.getInstance(db).getChat("", "200", "200", object : IResultCallback<KIMCoreChat?> {
            override fun onSuccess(result: KIMCoreChat?) {
                chat = result
                latch.countDown()
            }

            override fun onError(error: CommonResult?) {
                latch.countDown()
            }
        })
        // The await result is ignored: on timeout, chat is still null and the assertions below
        // report it.
        latch.await(20, TimeUnit.SECONDS) // the repository reads on its own thread

        // The captured var is read once after the wait into a local value.
        val stored = chat
        assertNotNull(stored)
        assertEquals("200", stored!!.chatId)
        assertEquals("项目群", stored.chatName)
        assertEquals(3, stored.unReadCount)
        assertEquals("7", stored.lastMsg.msgId)
        assertEquals("你好", (stored.lastMsg.content as KIMCoreTextMessage).text)
        // Only the draft stored under "" comes back, not "别人的草稿".
        assertEquals("草稿", stored.draft?.content)
    }
}
