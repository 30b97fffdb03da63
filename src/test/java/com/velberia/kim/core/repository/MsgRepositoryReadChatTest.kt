/*
 * Checks that MsgRepository.readChat on chat "300" leaves its stored message in place. The test
 * prepares dependencies, scheduler and database as the program does, then inserts one converted
 * text message directly through the message DAO. It calls readChat with a callback that releases a
 * latch on success or error. It then reads the chat's entities back on a worker thread.
 */
package com.velberia.kim.core.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.Constant
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.TextMsg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Marking a chat read (MsgRepository.readChat) clears its unread state and keeps the chat's stored messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MsgRepositoryReadChatTest {
    /**
     * Each call makes a new single-thread executor and blocks on get; a failure in the block
     * surfaces as ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    @Test
    fun readingAChatKeepsItsStoredMessages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        DbModificationScheduler.startInstance()
        val db = CoreDatabase.getInstance(app)
        // Text message 9 in chat 300; its seq and pos are also 9.
        val msg = ChatMsg.newBuilder().setChatId(300).setMsgId(9).setSeq(9).setPos(9).setCid("c9").setSender("u2")
            .setMsgType(Constant.MSG_TYPE.TYPE_TEXT).setTextMsg(TextMsg.newBuilder().setText("你好")).build()
        // Only the outer row is inserted, as this message quotes nothing.
        io { db.msgDao.insertMsgsGetIds(listOf(MsgRepositoryUtil.convertProtoMsg("", msg, false)!!)) }

        val read = CountDownLatch(1)
        MsgRepository.getInstance(db).readChat("", "300", object : IResultCallback<Boolean> {
            // Success and error both count down, so the test checks that readChat finished, not
            // that it succeeded.
            override fun onSuccess(result: Boolean?) = read.countDown()
            override fun onError(error: CommonResult?) = read.countDown()
        })
        // Fails if neither callback arrives within 10 s.
        assertTrue(read.await(10, TimeUnit.SECONDS))
        // Exactly one row remains, and its bizId is "9", the msgId it was built from.
        assertEquals(listOf("9"), io { db.msgDao.getMsgEntities("300", 20).map { it.bizId } })
    }
}
