/*
 * Starts, tracks and cancels file downloads requested by two JS bridge entry points, one with a
 * web page callback and one with a document callback, both on the FileDownloader library. Each
 * entry point runs the same URL and network pre-check and then goes through the ten-argument
 * startDownload. That method builds a tagged task, adds headers, attaches a DownloadListenerImpl,
 * records a pending row, starts the task and keeps it for later lookup. Entry points return the
 * pre-check string, so a caller gets "ok" only when a download was started.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.window.pop.WPopupWindow
import com.norvavio.woa.sdk.browser.R
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import com.norvavio.woa.sdk.browser.download.DownloadManager
import com.norvavio.woa.sdk.browser.openplatform.downloaded.KIMAppDownloadActivity
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback.DownloadFileCbParam
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback
import com.norvavio.woa.sdk.browser.ui.DownloadUtil
import com.norvavio.woa.sdk.browser.ui.JSSDKDownloadDialog

object TaskDownloadMgr {
    /**
     * Shared by every download started here: each DownloadListenerImpl receives it, and
     * cancelDownload looks tasks up in it.
     */
    var mTaskRecord: TaskRecord = TaskRecord()

    fun woaJSSDKDownloadFile(
        activity: Activity?,
        webView: View?,
        url: String?,
        appID: String,
        recommendPath: String?,
        webTaskID: String?,
        header: Map<String, String>?,
        isShowProgress: Boolean,
        isShowDownloadedToast: Boolean,
        isShowToast: Boolean,
        callback: Callback<DownloadFileCbParam>?
    ): String {
        val preCheck = preDownloadCheck(url)
        if ("ok" != preCheck) {
            return preCheck
        }
        // Uses a fixed 100 ms progress interval. The request carries a cookie header from the
        // WebView cookie store unless the caller already supplies one, and the bridge callback is
        // wrapped so the page receives created, progress, success and fail events.
        startDownload(
            activity,
            url!!,
            appID,
            webTaskID,
            getCookiesHeader(url, header),
            recommendPath,
            100,
            isShowProgress,
            isShowDownloadedToast,
            getWoaCallBack(
                activity,
                webView,
                isShowToast,
                callback
            )
        )
        return "ok"
    }

    /**
     * 文档JSSDK下载接口
     *
     * @param url 下载地址
     * @param header 请求头
     * @param processInterval 下载进度回调时间间隔
     * @param callback 下载接口回调
     * @return 检查结果
     */
    fun docJSSDKDownloadFile(
        activity: Activity?,
        webView: View?,
        url: String?,
        header: Map<String, String>?,
        processInterval: Int,
        callback: DocJsCallBack<KBaseJsSdkApiResponse>?
    ): String {
        val preCheck = preDownloadCheck(url)
        if ("ok" != preCheck) {
            return preCheck
        }
        // Unlike the web entry point, no cookie header is added and no recommended path or web
        // task ID is set; the eight-argument overload turns on both the progress dialog and the
        // downloaded toast.
        val callback0 = getDocCallBack(activity, webView, callback)
        startDownload(
            activity,
            url!!,
            "doc_app_id",
            null,
            header,
            null,
            processInterval,
            callback0
        )
        return "ok"
    }

    /**
     * Returns "ok", "error_url_null" for a null or empty URL, or "error_net" after a toast when no
     * network is available; the URL is checked first, so an empty URL with no network yields
     * "error_url_null".
     */
    private fun preDownloadCheck(url: String?): String {
        //1、校验url是否合法
        if (TextUtils.isEmpty(url)) {
            return "error_url_null"
        }
        //2、网络检测，网络未连接直接回调失败
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.browser_network_unavailable_tips)
            return "error_net"
        }
        return "ok"
    }

    /**
     * 取消下载文件的请求
     *
     * @return boolean 是否成功取消下载
     */
    fun cancelDownload(webTaskID: String): Boolean {
        val downloadTask = mTaskRecord.getTask(webTaskID, BaseDownloadTask::class.java)
        if (downloadTask != null) {
            //删除分段文件
            FileDownloader.getImpl().clear(downloadTask.id, downloadTask.targetFilePath)
            //删除任务记录
            val appId = downloadTask.getTag(3)
            // getDownloadTask always stores a String under tag 3, falling back to
            // "default_app_id", so tasks created there always reach abortTask.
            if (appId is String) {
                DownloadManager.abortTask(downloadTask.id)
            }
            //删除Task
            mTaskRecord.remove(webTaskID)
            return true
        }
        // No stored task matches the key, so nothing is cleared and false tells the caller the
        // cancel did nothing.
        return false
    }

    /**
     * Works on a copy of the caller's headers, or an empty map, so the caller's map is not
     * modified; a cookie key in any case, such as "Cookie", is kept as is and no cookie lookup
     * happens.
     */
    private fun getCookiesHeader(url: String, header: Map<String, String>?): Map<String, String> {
        val header0 = (header ?: HashMap()).toMutableMap()

        for (key in header0.keys) {
            if ("cookie".equals(key, ignoreCase = true)) {
                return header0
            }
        }
        // getCookie can return null when no cookie is stored for the URL; setDownloadHead then
        // skips that entry because TextUtils.isEmpty treats null as empty.
        header0["cookie"] = CookieManager.getInstance().getCookie(url)
        return header0
    }

    private fun getDocCallBack(
        activity: Activity?,
        webView: View?,
        callback: DocJsCallBack<KBaseJsSdkApiResponse>?
    ): DocJSSDKDownloadCallBack {
        // The override leaves the saved popup empty, so document downloads show no such popup.
        return object : DocJSSDKDownloadCallBack(callback) {
            override fun showDownloadedPopWindow(appID: String) {
                // 不展示已保存弹窗
            }
        }
    }

    private fun getWoaCallBack(
        activity: Activity?,
        webView: View?,
        isShowToast: Boolean,
        callback: Callback<DownloadFileCbParam>?
    ): DownloadCallBack {
        // Same empty popup override as the document callback, but results go to the bridge
        // Callback, and isShowToast decides whether the superclass completion and failure handling
        // runs.
        return object : WoaJSSDKDownloadCallBack(callback, isShowToast) {
            override fun showDownloadedPopWindow(appID: String) {
                // 不展示已保存弹窗
            }

        }
    }

    /**
     * Shows a full-width popup anchored to the web view at the top-left, 96 dp down, whose
     * tv_check_file view opens KIMAppDownloadActivity; it is dismissed after 3 seconds and skipped
     * without a live activity or a web view.
     */
    private fun showDownloadPopWindow(activity: Activity?, webView: View?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        webView ?: return
        val context = activity
        val viewGroup = LayoutInflater.from(context)
            .inflate(R.layout.browser_layout_download_pop_window, null)
        viewGroup.findViewById<View>(R.id.tv_check_file).setOnClickListener { v: View? ->
            KIMAppDownloadActivity.start(
                activity
            )
        }
        val popupWindow = WPopupWindow.PopupWindowBuilder(context)
            .setView(viewGroup)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .enableOutsideTouchableDismiss(true)
            .setFocusable(false)
            .create()
        popupWindow?.showAtLocation(
            webView,
            Gravity.START or Gravity.TOP,
            0,
            WDisplayUtil.dip2px(96f)
        )
        viewGroup.postDelayed({ popupWindow?.dismiss() }, 3000L)
    }

    private fun startDownload(
        activity: Activity?,
        url: String,
        appID: String,
        webTaskID: String?,
        header: Map<String, String>?,
        recommendPath: String?,
        interval: Int,
        callback: DownloadCallBack?
    ) {
        // Passes true for both isShowProgress and isShowDownloadedToast.
        startDownload(
            activity,
            url,
            appID,
            webTaskID,
            header,
            recommendPath,
            interval,
            true,
            true,
            callback
        )
    }

    private fun startDownload(
        activity: Activity?,
        url: String,
        appID: String,
        webTaskID: String?,
        header: Map<String, String>?,
        recommendPath: String?,
        interval: Int,
        isShowProgress: Boolean,
        isShowDownloadedToast: Boolean,
        callback: DownloadCallBack?
    ) {
        //执行WOA的下载
        val downloadTask = getDownloadTask(url, appID, webTaskID, recommendPath, interval)
        setDownloadHead(downloadTask, header)
        val downloadListener = DownloadListenerImpl(callback, mTaskRecord)
        //更新数据库数据
        downloadListener.notifyDownloadToDB(
            0,
            "pending",
            downloadTask.targetFilePath,
            downloadTask
        )
        // The pending row and the listener are set before start(), so the earliest progress event
        // already finds the listener.
        downloadTask.setListener(downloadListener)
        downloadTask.start()
        // onCreated fires after start() has been called, with the web task ID, which may be null.
        callback?.onCreated(webTaskID, url)
        //保留task，后续便于使用
        if (TextUtils.isEmpty(webTaskID)) {
            // With no web task ID, the URL becomes the storage key.
            TaskRecord.put(url, downloadTask, downloadListener)
        } else {
            TaskRecord.put(webTaskID!!, downloadTask, downloadListener)
        }
        // With progress shown, the downloaded-toast flag is handed to the dialog. Otherwise
        // afterDownloaded runs only when the toast is wanted, and both paths need a
        // FragmentActivity to do anything.
        if (isShowProgress) {
            showDownloadingDialog(activity, downloadTask.id, isShowDownloadedToast)
        } else {
            //下载完后，弹出气泡
            if (isShowDownloadedToast) {
                afterDownloaded(activity, downloadTask.id, isShowDownloadedToast)
            }
        }
    }

    /**
     * 下载完复制到下载目录弹窗
     */
    @SuppressLint("StringFormatInvalid")
    private fun afterDownloaded(activity: Activity?, taskID: Int, isShowDownloadedToast: Boolean) {
        // Only a FragmentActivity can own the observer, so any other activity or null shows and
        // copies nothing; the observation is bound to the activity lifecycle and stops if the
        // activity is destroyed first.
        if (activity is FragmentActivity) {
            val downloadDao =
                BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId()).downloadDao()
            val liveData = downloadDao.findAppDownloadLiveDataByTaskId(taskID)
            liveData?.observe(activity, object : Observer<DownloadEntity?> {
                override fun onChanged(it: DownloadEntity?) {
                    // Any status other than "success" is ignored, and the observer stays attached
                    // for the next change.
                    if (it?.downloadStatus == "success") {
                        //避免已完成的数据，移除后不能再接收通知，造成重复通知
                        liveData.removeObserver(this)
                        val path = it.filePath
                        if (!path.isNullOrEmpty() && WFileUtil.exist(path)) {
                            // The file named in the database row is copied; an empty result means
                            // the copy failed, and only a log line is written.
                            val targetPath: String? = DownloadUtil.copyToDownloadDir(path)
                            if (TextUtils.isEmpty(targetPath)) {
                                WLog.log("DownloadingDialog copy file fail!!!")
                            } else if (isShowDownloadedToast) {
                                val toastString: String = WResourcesUtil.getString(
                                    R.string.browser_already_save
                                )
                                // browser_already_save takes the copied file's path as its format
                                // argument.
                                val showTips = String.format(toastString, targetPath)
                                WToastUtil.show(showTips)
                            }
                        }
                    }
                }
            })
        }
    }

    private fun showDownloadingDialog(
        activity: Activity?,
        taskID: Int,
        isShowDownloadedToast: Boolean
    ) {
        // Returns silently for a null or finishing activity and for a non-fragment activity, since
        // the dialog needs a support fragment manager.
        if (activity == null || activity.isFinishing) {
            return
        }
        if (activity is FragmentActivity) {
            JSSDKDownloadDialog.Builder()
                .setDownloadTaskID(taskID)
                .setShowDownloadedToast(isShowDownloadedToast)
                .create()
                .show(activity.supportFragmentManager, "")
        }
    }

    /**
     * Adds each header whose key and value are both non-empty; a null or empty map adds nothing.
     */
    private fun setDownloadHead(downloadTask: BaseDownloadTask, header: Map<String, String>?) {
        if (header == null || header.isEmpty()) {
            return
        }
        for ((key, value) in header) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                downloadTask.addHeader(key, value)
            }
        }
    }

    private fun getDownloadTask(
        url: String,
        appID: String,
        webTaskID: String?,
        recommendPath: String?,
        interval: Int
    ): BaseDownloadTask {
        val appIDCheck = getNotNullAppID(appID)
        // Force re-download fetches the file even if it already exists, and the true flag in
        // setPath marks the app temp directory as a directory, so the library picks the file name.
        val startTime = System.currentTimeMillis()
        // A zero or negative interval, such as a docJSSDKDownloadFile call with processInterval 0,
        // becomes 100 ms.
        val interval0 = if (interval <= 0) 100 else interval
        // 标签：1 推荐路径，3 appID，5 开始时间，4 webTaskID
        return FileDownloader.getImpl().create(url).setForceReDownload(true)
            .setPath(WBrowser.operationCallback.getAppTempDirectoryFile()?.path, true)
            .setCallbackProgressMinInterval(interval0) // 默认100
            .setTag(1, recommendPath ?: "")
            .setTag(3, appIDCheck)
            .setTag(5, startTime)
            .setTag(4, webTaskID)
    }

    /**
     * A null or empty app ID becomes "default_app_id", so tag 3 always holds a non-empty String.
     */
    private fun getNotNullAppID(appID: String?): String {
        return if (appID == null || TextUtils.isEmpty(appID)) "default_app_id" else appID
    }
}
