/*
 * Single lazily created factory that chooses an uploader for each request from the request
 * service's cookie state.
 */
package com.velberia.kim.core.upload

import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.upload.http.KIMCoreUploader
import com.velberia.kim.core.upload.ks3.Ks3StoreUploader

/**
 * 上传器工厂：
 * - 选择具体上传实现（KIMCoreUploader/Ks3StoreUploader）
 */
class UploadFactory private constructor() {

    companion object {
        /**
         * Created on first access; Kotlin's default lazy is synchronized, so only one instance is
         * ever made.
         */
        val instance: UploadFactory by lazy { UploadFactory() }
    }

    fun createUploader(
        msgId: String,
        reqId: String,
        mediaType: String,
        notifier: IUploader.Notifier
    ): BaseUploader {
        // - 有 cookie：Ks3StoreUploader
        // - 无 cookie：KIMCoreUploader
        return if (KIMRequestService.getInstance().hasCookie()) {
            // The cookie check runs on every call, so a cookie gained or lost later changes which
            // uploader the next call returns.
            Ks3StoreUploader(
                msgId = msgId,
                reqId = reqId,
                mediaType = mediaType,
                notifier = notifier
            )
        } else {
            KIMCoreUploader(
                msgId = msgId,
                reqId = reqId,
                mediaType = mediaType,
                notifier = notifier
            )
        }
    }
}
