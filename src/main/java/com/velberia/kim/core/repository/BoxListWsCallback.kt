/*
 * Handles one page of the box list reply: it gives the converted boxes to the optional caller
 * callback, stores the next offset in nextSeqHolder and counts down the latch so a waiting thread
 * can read that offset. The holder is left at -1 when no further page should be requested: on an
 * error, a repeated offset, or hasNext being false.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.Box
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

class BoxListWsCallback(
    private val callback: IResultCallback<List<KIMBoxInfo>>?,
    private val nextSeqHolder: IntArray,
    private val latch: CountDownLatch,
    private val sync: ChatListSync,
    private val uid: String,
    private val isFull: Boolean
) : KIMService.InvokeCallback<Box.Boxes> {
    override fun onResult(result: Box.Boxes) {
        callback?.onSuccess(ChatRepositoryUtil.toBoxEntities(result).map { KIMBoxInfo(it) })
        // An unchanged seq would loop forever; -1 stops paging
        if (nextSeqHolder[0] == result.nextOffset) {
            WLog.log("syncBoxList next seq same error")
            nextSeqHolder[0] = -1
            latch.countDown()
            return
        }
        nextSeqHolder[0] = result.nextOffset
        if (!result.hasNext) {
            nextSeqHolder[0] = -1
        }
        // Skipped when the offset repeats, so that page still reaches the callback but is never
        // handled by the sync.
        sync.invokeHandleBox(uid, result, isFull)
        latch.countDown()
    }

    override fun onError(error: CommonResult) {
        nextSeqHolder[0] = -1
        latch.countDown()
    }
}
