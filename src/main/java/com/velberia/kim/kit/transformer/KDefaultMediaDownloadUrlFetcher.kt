/*
 * Resolves a media download URL through ResUrlService and reports it through an IResultCallback.
 * Without both a chat id and a message id it uses the store-key-only request; otherwise it uses
 * the request scoped by chat and message, which on failure also toasts for a few known error
 * codes. Both paths log failures, wrap the server error in an ErrorCode, and map a missing url to
 * an empty string.
 */
package com.velberia.kim.kit.transformer

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 默认实现
 */
class KDefaultMediaDownloadUrlFetcher : KMediaDownloadUrlFetcher {

    companion object {
        const val TAG = "KDefaultMediaDownloadUrlFetcher"
    }

    override fun getDownloadUrl(storeKey: String?, callback: IResultCallback<String>?) {
        // If the call object is null, nothing is subscribed and the callback gets neither success
        // nor error.
        ResUrlService.INSTANCE.getResUrlCall(storeKey)?.subscribe(object : WResult.Callback<ResUrl> {
            override fun onSuccess(result: ResUrl) {
                callback?.onSuccess(result.url ?: "")
            }

            override fun onFailure(error: WCommonError) {
                WLog.log(TAG, "获取下载路径1（api/v4/mime/download）报错：$error")
                // The ErrorCode carries the server message, and its code field takes error.result.
                val code = ErrorCode(error.msg)
                code.code = error.result
                callback?.onError(code)
            }
        })
    }

    override fun getDownloadUrl(
        storeKey: String?,
        extData: KDownloadExtData?,
        callback: IResultCallback<String>?
    ) {
        val chatId = extData?.chatId
        val messageId = extData?.messageId
        // Example: chatId "c1" with messageId "" falls back to the store-key-only call, since an
        // empty id counts as missing.
        if (chatId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            getDownloadUrl(storeKey, callback)
        } else {
            ResUrlService.INSTANCE.getResUrl(chatId, messageId, storeKey).let {
                it?.subscribe(object : WResult.Callback<ResUrl> {
                    override fun onSuccess(result: ResUrl) {
                        callback?.onSuccess(result.url ?: "")
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG, "获取下载路径2（api/v4/mime/download）报错：$error")
                        val code = ErrorCode(error.msg)
                        code.code = error.result
                        callback?.onError(code)
                        // onError fires before any toast; result codes not listed here show no
                        // toast.
                        when(error.result) {
                            "fileCloudDeleted" -> {
                                //云端文件已删除
                                WToastUtil.show(R.string.kim_ui_file_cloud_delete)
                            }
                            "videoDownloadLimit" -> {
                                //下载不适用于当前网络
                                WToastUtil.show(R.string.kim_ui_video_network_error)
                            }
                            "ErrFileControlCommon" -> {
                                val msg = error.msg
                                // Prefers the server's own message text and falls back to a fixed
                                // string resource when it is null or empty.
                                if (!msg.isNullOrEmpty()) {
                                    WToastUtil.show(msg)
                                } else {
                                    WToastUtil.show(R.string.kim_ui_admin_forbid_operation)
                                }
                            }
                        }
                    }
                })
            }
        }
    }


}
