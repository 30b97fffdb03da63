/*
 * Receives one page of recent chats during a delta load, stores its nextSeq in the first slot of
 * the shared holder, and hands the page, with the sync, load and notify flags, to ChatListSync.
 * The latch is released in finally, so a waiting thread wakes even when processing throws. In that
 * case, and on a service error, the holder is set to -1.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.utils.KIMExpUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class DeltaLoadChatsByWsCallback(
    private val seqHolder: Ref.ObjectRef<LongArray>,
    private val sync: ChatListSync,
    private val uid: String,
    private val chatId: String,
    private val syncFlag: Boolean,
    private val loadFlag: Boolean,
    private val notifyFlag: Boolean,
    private val startTime: Long,
    private val latch: CountDownLatch
) : KIMService.InvokeCallback<RecentChat.Chats> {
    override fun onResult(result: RecentChat.Chats) {
        try {
            // Written before processing; if processing then throws, the catch overwrites it with
            // -1, so the waiter never sees a half-handled page's offset.
            seqHolder.element[0] = result.nextSeq
            sync.invokeDeltaLoadChatsResult(uid, chatId, syncFlag, result, loadFlag, notifyFlag)
            WLog.log("ChatListSync", "deltaLoadChatsByWS onSuccess, time: ${System.currentTimeMillis() - startTime}")
        } catch (e: Exception) {
            // -1 tells the waiting loader to stop paging
            seqHolder.element[0] = -1
            WLog.logError("ChatListSync", "deltaLoadChatsByWS failed: " + KIMExpUtil.getStackTraceString(e))
            sync.invokeNotifySyncCallback(syncFlag, -1)
        } finally {
            latch.countDown()
        }
    }

    override fun onError(error: CommonResult) {
        seqHolder.element[0] = -1
        latch.countDown()
        WLog.log("ChatListSync", "deltaLoadByWS failed:$error")
    }
}
