/*
 * Resolves a storeKey into a download URL synchronously by blocking on the asynchronous fetcher
 * from KIM.control. Fetch errors and null results both produce an empty string.
 */
package com.velberia.kim.kit.utils.imageloader

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.norvavio.woa.sdk.imagecore.model.IModelLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import java.util.concurrent.CountDownLatch

/**
 * 把媒体文件的 storeKey 解析成媒体文件的真实下载地址
 */
class StoreKeyModelLoader : IModelLoader<StoreKeyModel, String> {

    override fun fetchData(model: StoreKeyModel): String {
        var downloadUrl = ""

        // With a count of one, whichever callback runs first releases the waiting thread.
        val latch = CountDownLatch(1)
        KIM.control.customMediaDownloadUrlFetcher.getDownloadUrl(
            model.storeKey,
            object : IResultCallback<String> {
                override fun onSuccess(result: String?) {
                    downloadUrl = result ?: ""
                    latch.countDown()
                }

                override fun onError(errorCode: ErrorCode) {
                    latch.countDown()
                }
            })
        try {
            // There is no timeout, so this returns only after a callback counts down or the thread
            // is interrupted.
            latch.await()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag for callers. downloadUrl stays empty unless the success
            // callback has already run.
            Thread.currentThread().interrupt()
        }
        return downloadUrl
    }


}
