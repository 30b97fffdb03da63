/*
 * Handles one page of personal events during a delta sync. It stores hasNext and nextOffset for
 * the waiting caller, then dispatches the page under an Identity of type
 * IDENTITY_TYPE_VIRTUAL_USER for bizUid. The latch is released in finally, so the waiter wakes
 * even if dispatch throws.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.ws.event.KIMEventStreamManager
import com.velberia.kim.proto.event.v3.QueryEventsReply
import com.velberia.kim.proto.kim.user.v3.Identity
import com.velberia.kim.proto.kim.user.v3.IdentityType
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

class DeltaSyncPersonalEventCallback(
    private val hasNextHolder: BooleanArray,
    private val nextOffsetHolder: LongArray,
    private val bizUid: String,
    private val latch: CountDownLatch,
    private val exceededHolder: BooleanArray
) : KIMService.InvokeCallback<QueryEventsReply> {
    override fun onResult(result: QueryEventsReply) {
        try {
            // Written before dispatch, so they stay valid for the waiter if dispatching fails.
            hasNextHolder[0] = result.hasNext
            nextOffsetHolder[0] = result.nextOffset
            WLog.log(
                "ChatListSync",
                "deltaFetchPersonal : nextOffset: ${result.nextOffset} hasNext: ${result.hasNext} size:${result.eventsList.size}"
            )
            KIMEventStreamManager.instance.dispatchEvents(
                Identity.newBuilder().setBizUid(bizUid)
                    .setType(IdentityType.IDENTITY_TYPE_VIRTUAL_USER)
                    .setAssumerBizUid("")
                    .build(),
                result.eventsList,
                true
            )
        } finally {
            latch.countDown()
        }
    }

    /**
     * Nothing here writes nextOffsetHolder, so it keeps the offset of the previous page.
     */
    override fun onError(error: CommonResult) {
        hasNextHolder[0] = false
        // A limit-exceeded error is also flagged in exceededHolder, which lets the caller tell it
        // apart from other errors; those only clear hasNext.
        if (error.isExceedLimited()) {
            exceededHolder[0] = true
        }
        latch.countDown()
    }
}
