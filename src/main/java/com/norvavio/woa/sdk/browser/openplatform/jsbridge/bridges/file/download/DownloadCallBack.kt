/*
 * Base for download event handlers. Subclasses must implement creation, progress and the
 * downloaded popup, while completion and failure have defaults. By default, completion only calls
 * showDownloadedPopWindow with the app id, and failure shows a toast chosen by network state and
 * status code.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.browser.R

/***
 * 下载回调
 */
abstract class DownloadCallBack {
    abstract fun onCreated(webTaskID: String?, url: String)

    abstract fun onDownloadProgress(
        webTaskID: String?,
        url: String,
        writtenBytes: Long,
        totalBytes: Long,
        savePath: String
    )

    /**
     * 显示下载完成的弹窗
     *
     * @param appID 应用 id
     */
    abstract fun showDownloadedPopWindow(appID: String)

    open fun onComplete(
        appID: String,
        taskID: Int,
        webTaskID: String?,
        url: String,
        fileName: String,
        filePath: String,
        fileSize: Long
    ) {
        // The other completion details are ignored by this default.
        showDownloadedPopWindow(appID)
    }

    open fun onFailed(webTaskID: String?, url: String, statusCode: String) {
        // No network takes precedence over the status code; status 1601001 shows no toast at all.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.browser_network_unavailable_tips)
        } else if ("1601001" != statusCode) {
            WToastUtil.show(R.string.browser_download_failed_click_retry)
        }
    }
}
