/*
 * Hands an asynchronous chat-list fetch over to a thread blocked on a CountDownLatch. On success
 * it stores a converted KIMCoreMoreChats in moreChatsRef, and on failure it stores the error in
 * errorRef. Either path counts the latch down exactly once. The waiting thread reads the refs
 * after await returns, so each ref is written before countDown.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.core.client.MessageModelConvertUtil
import com.velberia.kim.core.model.KIMChats
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class ChatListFromCloudSyncCallback(
    private val requestParam: KIMCoreChatPageParam,
    private val moreChatsRef: Ref.ObjectRef<KIMCoreMoreChats>,
    private val latch: CountDownLatch,
    private val errorRef: Ref.ObjectRef<CommonResult>,
) : IResultCallback<KIMChats> {
    override fun onSuccess(result: KIMChats) {
        try {
            val moreChats = KIMCoreMoreChats()
            moreChats.chatList = MessageModelConvertUtil.toKIMCoreChats(result.chatList)
            // The next-page parameter keeps the requested count and carries the result's
            // nextOffset as nextTime, plus hasStickied, so the caller can ask for the following
            // page.
            val moreChatsParam = KIMCoreChatPageParam().apply {
                this.count = this@ChatListFromCloudSyncCallback.requestParam.count
                this.nextTime = result.nextOffset
                this.hasStickied = result.hasStickied
            }
            moreChats.nextPageParam = moreChatsParam

            // If the conversion above throws, this line is skipped and the finally block still
            // releases the waiter, leaving moreChatsRef as it was.
            moreChatsRef.element = moreChats
        } finally {
            // 无论成功与否都唤醒等待的线程
            latch.countDown()
        }
    }

    override fun onError(errorCode: CommonResult) {
        errorRef.element = errorCode
        latch.countDown()
    }

}
