/*
 * Handles one page of a paged box sync. nextSeq is a one-element array shared with the caller.
 * Each response stores the next offset there, or -1 to stop, and counts down the latch so the
 * waiting caller can read it. Every page is first given to the callback as KIMBoxInfo objects. An
 * error, or an offset that did not change, ends the sync without passing the page to the
 * repository.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.Box
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

/**
 * 批量拉取box的响应callback
 *
 * @param callback 回调响应
 * @param nextSeq 下一次拉取的seq,-1表示结束
 * @param latch 分页拉取的同步执行通知器
 * @param repository 数据仓库对象
 */
class SyncBoxListByWsCallback
internal constructor(private val callback: IResultCallback<List<KIMBoxInfo>>?,
            private val nextSeq: IntArray,
            private val latch: CountDownLatch,
            private val repository: ChatRepository,
            private val assumerId: String,
            private val force: Boolean
) : KIMService.InvokeCallback<Box.Boxes> {

    override fun onError(error: CommonResult) {
        nextSeq[0] = -1
        latch.countDown()
    }

    override fun onResult(chat: Box.Boxes) {
        callback?.onSuccess(ChatRepositoryUtil.toBoxEntities(chat).map { KIMBoxInfo(it) })
        if (nextSeq[0] == chat.nextOffset) {
            WLog.log("syncBoxList next seq same error")
            nextSeq[0] = -1
            latch.countDown()
            return
        }
        nextSeq[0] = chat.nextOffset
        if (!chat.hasNext) {
            nextSeq[0] = -1
        }
        repository.handleBox(assumerId, chat, force)
        latch.countDown()
    }
}
