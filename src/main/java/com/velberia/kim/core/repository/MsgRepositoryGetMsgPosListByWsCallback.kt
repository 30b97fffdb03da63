/*
 * Stores a WebSocket getMsgPosList reply in a shared one-slot array and releases a latch, so the
 * waiting thread can read it.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.Messages
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

class MsgRepositoryGetMsgPosListByWsCallback internal constructor(
    private val pos: Long,
    private val resultHolder: Array<Messages?>,
    private val latch: CountDownLatch,
) : KIMService.InvokeCallback<Messages> {
    override fun onResult(messages: Messages) {
        WLog.log("getMsgPosList sus:${pos}")
        // Only success writes slot 0, and errors leave it untouched. The write comes before
        // countDown, so the value is visible to a thread returning from await.
        resultHolder[0] = messages
        latch.countDown()
    }

    override fun onError(error: CommonResult) {
        WLog.logError("getMsgPosList error:${error}")
        latch.countDown()
    }

}
