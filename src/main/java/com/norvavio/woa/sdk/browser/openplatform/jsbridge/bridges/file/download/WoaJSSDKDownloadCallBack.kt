/*
 * Turns download lifecycle events into DownloadFileCbParam objects for a JS bridge Callback.
 * Creation and progress are sent as "pending" and told apart by the event field, completion as
 * "success" and failure as "fail". The superclass handling of completion and failure runs only
 * when mIsShowToast is set, after the bridge has been called. TaskDownloadMgr builds it as an
 * anonymous subclass whose showDownloadedPopWindow does nothing.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback.DownloadFileCbParam
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback.DownloadFileInfo
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback

abstract class WoaJSSDKDownloadCallBack(
    private val mCallback: Callback<DownloadFileCbParam>?,
    private val mIsShowToast: Boolean
) : DownloadCallBack() {

    override fun onCreated(webTaskID: String?, url: String) {
        WLog.debugLog("WoaJSSDKDownloadCallBack onCreated webTaskID=" + webTaskID + "url=" + url + ",mCallback=" + mCallback)
        val param = DownloadFileCbParam()
        param.taskId = webTaskID
        param.event = "created"
        mCallback?.call(
            "pending", param
        )
    }

    override fun onDownloadProgress(
        webTaskID: String?,
        url: String,
        writtenBytes: Long,
        totalBytes: Long,
        savePath: String
    ) {
        WLog.debugLog("WoaJSSDKDownloadCallBack onDownloadProgress() called with: webTaskID = $webTaskID, url = $url, writtenBytes = $writtenBytes, totalBytes = $totalBytes, savePath = $savePath")
        val param = DownloadFileCbParam()
        param.taskId = webTaskID
        param.event = "onProgressUpdate"
        // Byte counts are sent as decimal strings, for example 1048576 becomes "1048576", and
        // totalBytes is passed through unchanged.
        param.writtenBytes = writtenBytes.toString()
        param.totalBytes = totalBytes.toString()
        mCallback?.call(
            "pending", param
        )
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
        WLog.debugLog("WoaJSSDKDownloadCallBack onComplete() called with: appID = $appID, webTaskID = $webTaskID, url = $url, fileName = $fileName, filePath = $filePath, fileSize = $fileSize")
        val info = DownloadFileInfo()
        // fileId carries the downloader's integer task ID as text, while taskId holds the web task
        // ID, which may be null.
        info.fileId = taskId.toString()
        info.fileName = fileName
        // The bridge receives the path returned by TempFileUtil.getTempPath, not the raw filePath.
        info.filePath = TempFileUtil.getTempPath(filePath)
        info.fileSize = fileSize
        val param = DownloadFileCbParam()
        param.taskId = webTaskID
        param.statusCode = "success"
        param.fileInfo = info
        mCallback?.call(
            "success", param
        )

        if (mIsShowToast) {
            super.onComplete(appID, taskId, webTaskID, url, fileName, filePath, fileSize)
        }
    }

    override fun onFailed(webTaskID: String?, url: String, statusCode: String) {
        WLog.debugLog("WoaJSSDKDownloadCallBack onFailed() called with: webTaskID = $webTaskID, url = $url, statusCode = $statusCode")
        val param = DownloadFileCbParam()
        param.taskId = webTaskID
        // The status code from the listener is passed through unchanged, and no event field is
        // set.
        param.statusCode = statusCode
        mCallback?.call("fail", param)
        if (mIsShowToast) {
            super.onFailed(webTaskID, url, statusCode)
        }
    }

}
