/*
 * Lets a web page download, track, cancel and preview files. downloadFile builds the request
 * headers and hands the work to TaskDownloadMgr, which answers through the callback.
 * setDownloadFileEvent and downloadFileAbort reach that download later by the same taskId.
 * previewFile resolves a local path, reports a missing file as an error, and opens the file in the
 * in-app document viewer or with KOpenFileUtil.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.file

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.norvavio.processor.annotation.BridgeMethod
import com.norvavio.processor.annotation.NativeBridge
import com.norvavio.stat.StatManager
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.DownloadListener
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskDownloadMgr
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke.AbortInvParam
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke.SetFileCallbackEventInvParam
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback.DownloadFileCbParam
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback
import java.io.File

@NativeBridge
class File2Bridge(bridgeable: Bridgeable) : BaseBridge(bridgeable) {

    /**
     * 下载云平台文件
     */
    @BridgeMethod(
        name = "downloadFile",
        scopes = ["access-storage"],
    )
    fun downloadFile(param: DownloadFileInvParams, callback: Callback<DownloadFileCbParam>) {
        val info = mBridgeable.webAppInfo
        val webView = mBridgeable.getWebView()
        // Returns without touching the callback, so the page gets no answer when the web view or
        // app info is missing.
        if (webView == null || info == null) {
            return
        }

        // Works on a copy, so the header added below does not change param.header; a null header
        // starts an empty map.
        val headers = param.header?.toMutableMap() ?: mutableMapOf()
        // The comparison ignores case, so "POST" and "Post" match, while a null method does not.
        // For a post, the body travels in the header map under WpsXz_BodyHeader, and a missing
        // body gives an empty string.
        if ("post".equals(param.method, true)) {
            // http请求body的实体参数
            headers["WpsXz_BodyHeader"] = param.body ?: ""
        }

        // A null activity only skips the progress dialog and saved toast; the page still gets its
        // answer.
        TaskDownloadMgr.woaJSSDKDownloadFile(
            mBridgeable.getActivity(),
            mBridgeable.getWebView() as View,
            param.url,
            info.appId,
            param.filePath,
            param.taskId,
            headers,
            param.isShowProgress,
            param.isShowDownloadedToast,
            param.isShowToast,
            callback
        )
    }

    /**
     * 文件下载进度
     */
    @BridgeMethod(name = "setDownloadFileEvent")
    fun setDownloadFileEvent(param: SetFileCallbackEventInvParam) {
        val listener = TaskDownloadMgr.mTaskRecord.getListener(
            param.taskId,
            DownloadListener::class.java
        )
        // An unknown taskId finds no listener and returns quietly, with no error sent to the page.
        if (listener == null) {
            return
        }
        // Switches progress reporting to the page on or off for this one task.
        listener.isProgressCallback = param.isCallback
    }

    /**
     * 中断文件下载
     */
    @BridgeMethod(name = "downloadFileAbort")
    fun downloadFileAbort(param: AbortInvParam) {
        // Cancels by taskId alone; this method sends no answer back to the page.
        TaskDownloadMgr.cancelDownload(param.taskId)
    }

    /**
     * 预览文件
     * [PreviewFileInvParams.filePath] 文件本地的路径
     */
    @BridgeMethod(name = "previewFile")
    fun previewFile(params: PreviewFileInvParams, callback: Callback<Any>) {
        val activity: FragmentActivity? = mBridgeable.getActivity()
        // Returns without calling back when there is no live activity to open the file from.
        if (activity == null || activity.isFinishing) {
            return
        }
        // An empty resolved path, for example from a null filePath, is reported as error 1042001,
        // the same as a path that does not exist.
        if (TextUtils.isEmpty(TempFileUtil.getRealPath(params.filePath))) {
            noSuchFile(callback)
            return
        }
        val file = File(TempFileUtil.getRealPath(params.filePath))
        if (!file.exists()) {
            noSuchFile(callback)
            return
        }
        // The in-app viewer is used only when openMode is "local" and fileType is one of the seven
        // document types. For example, "external" with "docx", or "local" with "txt", goes to
        // KOpenFileUtil instead. Neither branch calls the callback on success.
        if (PreviewFileInvParams.OPEN_MODE_LOCAL == params.openMode && params.isDocFile()) {
            // If the docs service is unavailable, nothing opens, but the stat event below is still
            // sent.
            KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
                ?.openDocumentNative(activity, file.absolutePath)
            val hashMap = mapOf(
                "filetype" to getWpsStatFileType(params.fileType),
                "path" to "jsapi"
            )
            StatManager.instance().event("wpslitesdk_preview_click", hashMap)
        } else {
            KOpenFileUtil.openFile(activity, file, "")
        }
    }

    /**
     * Maps fileType to the stat label: doc and docx give "write", xls and xlsx give "et", ppt and
     * pptx give "ppt", pdf gives "pdf". Any other value gives null.
     */
    private fun getWpsStatFileType(fileType: String): String? {
        return when (fileType) {
            PreviewFileInvParams.FILE_TYPE_DOC -> WPS_WRITER
            PreviewFileInvParams.FILE_TYPE_XLS -> WPS_ET
            PreviewFileInvParams.FILE_TYPE_PPT -> WPS_PPT
            PreviewFileInvParams.FILE_TYPE_PDF -> "pdf"
            PreviewFileInvParams.FILE_TYPE_DOCX -> WPS_WRITER
            PreviewFileInvParams.FILE_TYPE_XLSX -> WPS_ET
            PreviewFileInvParams.FILE_TYPE_PPTX -> WPS_PPT
            else -> null
        }
    }

    companion object {
        const val WPS_WRITER = "write"
        const val WPS_ET = "et"
        const val WPS_PPT = "ppt"
    }

    /**
     * Sends the page errno 1042001 with a fixed English message.
     */
    private fun noSuchFile(callback: Callback<Any>) {
        val error = Error()
        error.apply {
            errno = "1042001"
            msg = "No such file or directory" //TODO 国际化
        }
        callback.error(error)
    }
}
