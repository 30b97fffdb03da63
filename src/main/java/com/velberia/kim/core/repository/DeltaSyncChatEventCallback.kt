/*
 * Handles one page of chat events during a delta sync. It records hasNext and nextOffset in
 * one-element arrays that the waiting caller reads, then dispatches the events through
 * KIMEventStreamManager under an Identity built from bizUid with an empty assumer. On a service
 * error hasNext is set to false and nextOffset keeps its previous value.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.ws.event.KIMEventStreamManager
import com.velberia.kim.proto.event.v3.QueryEventsReply
import com.velberia.kim.proto.kim.user.v3.Identity
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

class DeltaSyncChatEventCallback(
    private val hasNextHolder: BooleanArray,
    private val nextOffsetHolder: LongArray,
    private val bizUid: String,
    private val latch: CountDownLatch
) : KIMService.InvokeCallback<QueryEventsReply> {
    override fun onResult(result: QueryEventsReply) {
        try {
            // Set before dispatch, and the latch is counted down in finally, so the waiter sees
            // the new paging state even if dispatch throws.
            hasNextHolder[0] = result.hasNext
            nextOffsetHolder[0] = result.nextOffset
            WLog.log("ChatListSync", "deltaSyncChatEvent hasNext: ${result.hasNext} getNextOffset: ${result.nextOffset} size:${result.eventsList?.size}")
            KIMEventStreamManager.instance.dispatchEvents(
                Identity.newBuilder().setBizUid(bizUid).setAssumerBizUid("").build(),
                result.eventsList,
                true
            )
        } finally {
            latch.countDown()
        }
    }

    override fun onError(error: CommonResult) {
        hasNextHolder[0] = false
        latch.countDown()
        WLog.log("ChatListSync", "deltaSyncChatEvent onError: $error")
    }
}
