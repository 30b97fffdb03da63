/*
 * Wraps KDownloadManager for search results and fans download state out to registered
 * DownloadListeners. The singleton keeps shared state: the listeners, the file name used per
 * message, and a remover for each message's current observer. startDownloadFile validates input,
 * records the name, starts the download and attaches a lifecycle-bound observer that turns numeric
 * states into listener calls. getDownloadStatus and cancelDownloadFile resolve the name from the
 * argument or else from what startDownloadFile recorded, so without an explicit name they only
 * work after a start in this process.
 */
package com.velberia.kim.sdk.search.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.chat.holder.DownloadStatus
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

/** 下载管理器
 * 实现所有的下载操作，调用一个同意的下载类，免得每个地方写一堆下载
 */
object DownloadUtil {

    /**
     * Shared by all downloads: each state change reaches every listener, so listeners filter by
     * msgId. A listener added twice receives each event twice.
     */
    private val mDownloadListener = mutableListOf<DownloadListener>()
    /**
     * Lets later status and cancel calls without a file name find the name the download was
     * started with; only cancelDownloadFile removes entries.
     */
    private val mMsgVideoNameMap = hashMapOf<Long, String>()
    /**
     * Holds, per msgId, a lambda that detaches the observer currently attached for that message.
     */
    private val mDownloadObserverRemovers = hashMapOf<Long, () -> Unit>()

    fun startDownloadFile(
        lifecycleOwner: LifecycleOwner?,
        storeKey: String?,
        chatId: Long,
        msgId: Long,
        filename: String?,
        videoSize: Long
    ) {
        // A blank storeKey or missing owner returns silently; no network shows a toast and returns
        // before any state changes.
        if (TextUtils.isEmpty(storeKey)) return
        if (lifecycleOwner == null) return
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.search_network_error)
            return
        }
        // A blank name falls back to the current millis plus ".mp4", e.g. 1234 gives "1234.mp4".
        val videoName = if (TextUtils.isEmpty(filename)) {
            getTempDownloadFileName()
        } else {
            filename!!
        }
        mMsgVideoNameMap[msgId] = videoName
        KDownloadManager.getInstance().startDownload(
            storeKey!!, videoName, KDownloadExtData(chatId.toString(), msgId.toString())
        )
        // The observer is tied to lifecycleOwner. Each call replaces the previous observer for the
        // same message.
        initDownloadListener(lifecycleOwner, chatId, msgId, storeKey, videoName)
    }

    private fun initDownloadListener(
        lifecycleOwner: LifecycleOwner,
        chatId: Long,
        msgId: Long,
        storeKey: String,
        realFileName: String
    ) {
        // Detaching the previous observer first keeps one observer per msgId; without it, repeated
        // starts would send each event several times.
        mDownloadObserverRemovers.remove(msgId)?.invoke()
        val stateLiveData = KDownloadManager.getInstance()
            .getDownloadState(
                storeKey,
                realFileName,
                KDownloadExtData(chatId.toString(), msgId.toString())
            )
        val observer = object : Observer<KDownloadState> {
            override fun onChanged(downloadState: KDownloadState) {
                if (mDownloadListener == null) {
                    return
                }
                // 状态值：-1 失败，0/1/2 下载中，3 暂停，4 完成
                when (downloadState.state) {
                    4 -> {
                        for (listener in mDownloadListener) {
                            listener.onComplete(
                                msgId,
                                storeKey,
                                downloadState.downloadFile?.absolutePath,
                                downloadState.downloadFile?.name
                            )
                        }
                    }
                    3 -> {
                        for (listener in mDownloadListener) {
                            listener.onCancel(msgId, storeKey)
                        }
                    }
                    -1 -> {
                        for (listener in mDownloadListener) {
                            listener.onError(msgId, storeKey)
                        }
                    }
                    // Progress is sent as a fraction: a manager value of 45 becomes 0.45, and 0
                    // when isDownloading is false. States outside -1 to 4 send nothing.
                    0, 1, 2 -> {
                        var progress = 0f
                        if (downloadState.isDownloading()) {
                            progress = downloadState.progress / 100.0f
                        }
                        for (listener in mDownloadListener) {
                            listener.onProgress(msgId, storeKey, progress)
                        }
                    }
                }
            }
        }
        // LiveData delivers to this observer only while the owner is at least STARTED and drops it
        // when the owner is destroyed.
        stateLiveData.observe(lifecycleOwner, observer)
        mDownloadObserverRemovers[msgId] = { stateLiveData.removeObserver(observer) }
    }

    fun getDownloadStatus(
        chatId: Long,
        msgId: Long,
        storeKey: String?,
        fileName: String?
    ): LiveData<DownloadStatus>? {
        // A blank key returns null; an unresolvable name returns LiveData already holding a
        // not_download status, without asking the manager.
        if (TextUtils.isEmpty(storeKey)) return null

        val status: MutableLiveData<DownloadStatus> =
            MutableLiveData<DownloadStatus>()

        val realFileName = getDownloadName(fileName, msgId)
        if (TextUtils.isEmpty(realFileName)) {
            status.postValue(
                DownloadStatus(
                    "not_download",
                    0.0f,
                    "",
                    ""
                )
            )
            return status
        }

        val downloadStateLiveData = KDownloadManager.getInstance()
            .getDownloadState(
                storeKey!!,
                realFileName!!,
                KDownloadExtData(chatId.toString(), msgId.toString())
            )

        // One-shot read: the observer removes itself after the first value, so no lifecycle owner
        // is needed. The observer is attached on the main thread and postValue is used, so this is
        // usable off the main thread.
        Handler(Looper.getMainLooper()).post {
            downloadStateLiveData.observeForever( object : Observer<KDownloadState> {
                override fun onChanged(downloadState: KDownloadState) {
                    // Whatever the first value is, it is converted and posted once.
                    status.postValue(getDownloadStatus(downloadState))
                    downloadStateLiveData.removeObserver(this)
                }
            })
        }
        return status
    }

    /**
     * A null state and states other than -1, 2 and 4 map to not_download; the progress fraction is
     * filled in only while isDownloading, and missing file fields become empty strings.
     */
    private fun getDownloadStatus(downloadState: KDownloadState?): DownloadStatus {
        if (downloadState == null) {
            return DownloadStatus(
                "not_download",
                0.0f,
                "",
                ""
            )
        }
        var progress = 0f
        if (downloadState.isDownloading()) { //当前正在下载，计算进度
            progress = downloadState.progress / 100.0f
        }
        return DownloadStatus(
            getSearchDownload(downloadState),
            progress,
            downloadState.downloadFile?.absolutePath ?: "",
            downloadState.downloadFile?.name ?: ""
        )
    }

    /**
     * 取消下载
     */
    fun cancelDownloadFile(chatId: Long, msgId: Long, storeKey: String?, fileName: String?) {
        if (TextUtils.isEmpty(storeKey)) {
            return
        }
        WLog.debugLog("search_bug_fix cancelDownloadFile")
        val realFileName = getDownloadName(fileName, msgId)
        if (realFileName == null) {
            return
        }

        WLog.debugLog("search_bug_fix cancelDownloadFile msgID${msgId} storeKey=${storeKey}fileName,=${fileName}")

        // Cancel is done as a pause. Dropping the remembered name means later calls for this msgId
        // without a file name resolve to null and do nothing.
        KDownloadManager.getInstance().pauseDownload(storeKey!!, realFileName, KDownloadExtData(chatId.toString(), msgId.toString()))
        mMsgVideoNameMap.remove(msgId)
    }

    private fun getDownloadName(fileName: String?, msgId: Long): String? {
        var realFileName = fileName
        // An explicit name wins; otherwise the name recorded by startDownloadFile is used, and
        // null is returned when neither exists.
        if (TextUtils.isEmpty(fileName)) {
            realFileName = mMsgVideoNameMap[msgId]
            if (TextUtils.isEmpty(realFileName)) { //本地和远程都取不到值，取消下载无响应
                WLog.log(
                    "KitSearchDownload cancelDownloadFile fail!!!! id=$msgId"
                )
                return null
            }
        }
        return realFileName
    }

    fun addDownloadListener(downloadListener: DownloadListener?) {
        downloadListener?.let { mDownloadListener.add(it) }
    }

    fun removeDownloadListener(downloadListener: DownloadListener?) {
        // Null is ignored; remove drops only the first matching entry.
        downloadListener?.let { mDownloadListener.remove(it) }
    }

    private fun getTempDownloadFileName(): String {
        return "${System.currentTimeMillis()}.mp4"
    }

    private fun getSearchDownload(downloadState: KDownloadState?): String {
        if (downloadState == null) {
            return "not_download"
        }
        return when(downloadState.state) {
            -1 -> {
                "fail"
            }
            4 -> {
                "success"
            }
            2 -> {
                "progress"
            }
            else -> {
                "not_download"
            }
        }
    }
}
