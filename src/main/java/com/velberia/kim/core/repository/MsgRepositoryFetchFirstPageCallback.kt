/*
 * Releases a CountDownLatch once a first-page message fetch finishes, so a thread blocked in await
 * can continue.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import java.util.concurrent.CountDownLatch

class MsgRepositoryFetchFirstPageCallback internal constructor(private val latch: CountDownLatch) :
    IResultCallback<List<KIMMessage>> {
    override fun onSuccess(result: List<KIMMessage>) {
        // Success and error both count down and the list is dropped, so a waiter learns only that
        // the fetch ended.
        latch.countDown()
    }

    override fun onError(errorCode: CommonResult) {
        latch.countDown()
    }
}
