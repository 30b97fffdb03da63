/*
 * Adapts a max offset query for one chat and event type to a blocking caller: the result goes into
 * resultHolder[0] and the latch is released, so the calling thread can read it after await.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.proto.event.v3.EventType
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

class EventMaxOffsetCallback(
    private val chatId: String,
    private val eventType: EventType,
    private val resultHolder: LongArray,
    private val latch: CountDownLatch
) : KIMService.InvokeCallback<Long> {
    override fun onResult(maxOffset: Long) {
        WLog.log("ChatListSync", "getEventMaxOffset maxOffset:$maxOffset cid:$chatId et:$eventType")
        resultHolder[0] = maxOffset
        latch.countDown()
    }

    override fun onError(error: CommonResult) {
        WLog.log("ChatListSync", "getEventMaxOffset maxOffset cid:$chatId et:$eventType error:$error")
        // -1 in the holder stands for failure, so it must be checked for before the value is used
        // as an offset.
        resultHolder[0] = -1
        latch.countDown()
    }
}
