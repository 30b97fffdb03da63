/*
 * Turns download events into KBaseJsSdkApiResponse objects for an optional document JS callback.
 * Each event builds one DocDownloadCBParam payload and always passes "ok" as the first argument,
 * even on failure. A null callback makes every handler return before building anything. Completion
 * and failure first run the base class popup and toast; subclasses still supply
 * showDownloadedPopWindow.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import kotlin.math.roundToInt

/***
 * 文档 js 下载回调
 */
abstract class DocJSSDKDownloadCallBack(private val mCallback: DocJsCallBack<KBaseJsSdkApiResponse>?) :
    DownloadCallBack() {

    override fun onCreated(webTaskID: String?, url: String) {
        if (mCallback == null) {
            return
        }
        // Creation sends a plain "true" payload instead of a parameter object.
        val response = KBaseJsSdkApiResponse("ok", "true")
        mCallback.call(response)
    }

    override fun onDownloadProgress(
        webTaskID: String?,
        url: String,
        writtenBytes: Long,
        totalBytes: Long,
        savePath: String
    ) {
        if (mCallback == null) {
            return
        }
        val processParam: DocDownloadCBParam.ProcessParam =
            DocDownloadCBParam.ProcessParam()
        processParam.url = url
        // A zero total avoids dividing by zero and reports "0".
        if (totalBytes == 0L) {
            processParam.progress = "0"
        } else {
            // Rounds to one decimal: 512 of 2048 bytes gives 0.25 * 10 = 2.5, roundToInt gives 3,
            // and 3 / 10.0 gives "0.3".
            processParam.progress =
                ((writtenBytes.toFloat() / totalBytes * 10).roundToInt() / 10.0).toString()
        }
        // Truncating division: 1500 bytes gives "1".
        processParam.totalSize = (totalBytes / 1024).toString()
        processParam.savePath = savePath
        val response = KBaseJsSdkApiResponse("ok", processParam)
        mCallback.call(response)
    }

    override fun onComplete(
        appID: String,
        taskId: Int,
        webTaskID: String?,
        url: String,
        fileName: String,
        filePath: String,
        fileSize: Long
    ) {
        // The base popup is shown before the null check, so it appears even without a callback.
        super.onComplete(appID, taskId, webTaskID, url, fileName, filePath, fileSize)
        if (mCallback == null) {
            return
        }
        val completeParams: DocDownloadCBParam.CompleteParams =
            DocDownloadCBParam.CompleteParams()
        completeParams.url = url
        completeParams.totalSize = (fileSize / 1024).toString()
        completeParams.savePath = filePath
        val response = KBaseJsSdkApiResponse("ok", completeParams)
        mCallback.call(response)
    }

    override fun onFailed(webTaskID: String?, url: String, statusCode: String) {
        // The base toast runs before the null check, so it shows even without a callback.
        super.onFailed(webTaskID, url, statusCode)
        if (mCallback == null) {
            return
        }
        val failParams: DocDownloadCBParam.FailParams =
            DocDownloadCBParam.FailParams()
        failParams.url = url
        failParams.errorCode = getDocErrorParam(statusCode)
        val response = KBaseJsSdkApiResponse("ok", failParams)
        mCallback.call(response)
    }

    /**
     * No network overrides any status code. Otherwise -999 becomes error_default, 1601001 becomes
     * error_cancel, and any other code passes through unchanged.
     */
    private fun getDocErrorParam(statusCode: String): String {
        var statusCode = statusCode
        if (!WNetworkUtil.isNetworkAvailable()) {
            return "error_net"
        }
        if (statusCode == "-999") {
            statusCode = "error_default"
        } else if (statusCode == "1601001") {
            statusCode = "error_cancel"
        }
        return statusCode
    }
}
