/*
 * Wraps the shared KDownloadManager so that files can be queried, started, paused and opened
 * behind one gate: every start path first checks SecurityControlConfig and the network, and shows
 * a toast instead when either blocks it. clickFile reads the current download state once and turns
 * it into an open, pause or start action. When a finished file is gone, localOpenFile falls back
 * to a fresh download. prepareDownload and startDownloadAsync handle message files known only by a
 * store key: they ask before downloading off Wi-Fi, resolve a resource URL through WoaWebService
 * while tracking the key in Cache, and then hand the key to startDownload.
 */
package com.velberia.kim.sdk.docs.util

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.autocloud.KDocsConfig
import com.velberia.kim.sdk.docs.model.response.ChatFileListServerBean
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.io.File

object DownloadUtil {

    /**
     * 查询下载文件的状态
     *
     * @param keyOrUrl 查询文件的 key 或 url 参数
     * @param fileName 查询文件的名称
     */
    fun getMediaState(
        extData: KDownloadExtData?,
        keyOrUrl: String,
        fileName: String
    ): LiveData<KDownloadState> {
        return KDownloadManager.getInstance().getDownloadState(keyOrUrl, fileName, extData)
    }

    /**
     * 点击文件事件
     *
     * @param lifecycleOwner 生命周期
     * @param keyOrUrl 查询文件的 key 或 url 参数
     * @param fileName 查询文件的名称
     */
    fun clickFile(
        context: Context?,
        lifecycleOwner: LifecycleOwner,
        extData: KDownloadExtData?,
        keyOrUrl: String,
        fileName: String
    ) {
        // A null context ends the click silently: nothing is checked or shown.
        context ?: return
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(R.string.hint_forbid_download_or_open_file)
            return
        }
        val downloadState = KDownloadManager.getInstance().getDownloadState(keyOrUrl, fileName, extData)
        // The observer acts on one emission only, the first value it receives. A null value
        // triggers no action but still removes the observer.
        downloadState.observe(lifecycleOwner, object : Observer<KDownloadState?> {
            override fun onChanged(kDownloadState: KDownloadState?) {
                if (kDownloadState != null) {
                    // A downloaded file is opened and a pending or downloading one is paused.
                    // Every other state, paused, failed or anything else, starts the download, so
                    // repeated clicks toggle between pausing and resuming.
                    if (kDownloadState.isDownloaded()) {
                        //打开文件
                        localOpenFile(
                            context,
                            fileName,
                            keyOrUrl,
                            kDownloadState.downloadFile,
                            extData
                        )
                    } else if (kDownloadState.isPending() || kDownloadState.isDownloading()) {
                        //暂停下载
                        KDownloadManager.getInstance().pauseDownload(keyOrUrl, fileName, extData)
                    } else if (kDownloadState.isPaused() || kDownloadState.isFailed()) {
                        //开始下载
                        startDownload(keyOrUrl, fileName, extData)
                    } else {
                        //开始下载
                        startDownload(keyOrUrl, fileName, extData)
                    }
                }
                // Removing the observer after the branch keeps it from reacting to the state
                // change that pauseDownload or startDownload produces, which would flip the action
                // straight back.
                downloadState.removeObserver(this)
            }
        })
    }

    internal fun localOpenFile(
        context: Context,
        fileName: String,
        keyOrUrl: String,
        file: File?,
        extData: KDownloadExtData?
    ) {
        // A download recorded as finished whose file was never set or no longer exists is fetched
        // again instead of being opened.
        if (file == null || !file.exists()) {
            startDownload(keyOrUrl, fileName, extData)
        } else {
            KOpenFileUtil.openFile(context, file, fileName)
        }
    }

    /**
     * 开始下载
     *
     * @param keyOrUrl 指定 key 或 url 参数
     * @param fileName 下载文件的名称
     */
    fun startDownload(
        keyOrUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ) {
        // 禁用文件保存和打开
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(R.string.hint_forbid_download_or_open_file)
            return
        }
        // The network check comes after the security check, so a forbidden download shows the
        // forbid hint even when offline. Without a network, nothing is queued with the manager.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_common_network_error)
        } else {
            KDownloadManager.getInstance().startDownload(keyOrUrl, fileName, extData)
        }
    }

    /**
     * 暂停所有文件下载
     */
    fun pauseAllDownload() {
        KDownloadManager.getInstance().pauseAllDownload()
    }

    /**
     * 清除所有下载
     */
    fun clearAllDownload() {
        KDownloadManager.getInstance().clearAllDownload()
    }

    /**
     * 暂停下载
     *
     * @param keyOrUrl 暂停下载文件的 key 或 url 参数
     * @param fileName 暂停下载文件的名称
     */
    fun pauseDownload(
        keyOrUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ) {
        KDownloadManager.getInstance().pauseDownload(keyOrUrl, fileName, extData)
    }

    @JvmStatic
    fun prepareDownload(
        context: Context?,
        storeKey: String,
        chatId: Long,
        msgId: Long,
        fileName: String,
        fileSize: Long,
        lifecycleOwner: LifecycleOwner?
    ) {
        context ?: return
        // Being offline stops the call here with a toast. Any non-Wi-Fi connection counts as
        // mobile, and unless mobile downloads were allowed earlier, a confirm dialog is shown
        // before anything starts.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error)
            return
        } else if (WNetworkUtil.StateType.NET_WIFI != WNetworkUtil.getNetworkType()) {
            val isMobileNetworkAllowDownload =
                KDocsConfig.getInstance().isMobileNetworkAllowDownload()
            if (!isMobileNetworkAllowDownload) {
                createNetworkStatusHintDialog(context) {
                    // Confirming stores the permission in KDocsConfig, so later calls on mobile
                    // data skip the dialog and start at once.
                    KDocsConfig.getInstance().setMobileNetworkAllowDownload(true)
                    startDownloadAsync(
                        storeKey,
                        chatId,
                        msgId,
                        fileName,
                        fileSize,
                        lifecycleOwner
                    )
                }.show()
            } else {
                startDownloadAsync(storeKey, chatId, msgId, fileName, fileSize, lifecycleOwner)
            }
        } else {
            startDownloadAsync(storeKey, chatId, msgId, fileName, fileSize, lifecycleOwner)
        }
    }

    @JvmStatic
    fun startDownloadAsync(
        storeKey: String,
        chatId: Long,
        msgId: Long,
        fileName: String,
        fileSize: Long,
        lifecycleOwner: LifecycleOwner?,
    ) {
        // An empty store key cannot be resolved or downloaded, so the call does nothing.
        if (TextUtils.isEmpty(storeKey))
            return
        var cache = Cache.getInstance()?.getValue(storeKey)
        // A cache entry with status 0 ends the call with no request and no download.
        if (cache != null && cache.status == 0)
            return
        if (cache == null) {
            // The key is registered in Cache before the request goes out. The success or failure
            // callback below then replaces or removes that entry.
            Cache.getInstance()?.putImageKeyBegin(storeKey)
            val callback: WResult.Callback<ChatFileListServerBean.ResUrl?> =
                object : WResult.Callback<ChatFileListServerBean.ResUrl?> {
                    override fun onSuccess(resUrl: ChatFileListServerBean.ResUrl?) {
                        // The resolved URL is cached under the store key. The download itself is
                        // still started with the store key as keyOrUrl and the chat and message
                        // ids as extData.
                        Cache.getInstance()?.putImageKeyCache(storeKey, resUrl?.url)
                        startDownload(
                            storeKey,
                            fileName,
                            KDownloadExtData(chatId.toString(), msgId.toString())
                        )
                    }

                    override fun onFailure(wCommonError: WCommonError) {
                        // Dropping the entry on failure lets a later call resolve the key again.
                        // Only three result codes show a toast; any other failure ends without
                        // user feedback.
                        Cache.getInstance()?.removeImageKeyCache(storeKey)
                        if ("videoDownloadLimit" == wCommonError.result) {
                            WToastUtil.show(R.string.video_network_error)
                        } else if ("fileCloudDeleted" == wCommonError.result) {
                            WToastUtil.show(R.string.result_fileCloudDeleted)
                        } else if ("ErrFileControlCommon" == wCommonError.result) {
                            WToastUtil.show(wCommonError.msg)
                        }
                    }
                }
            // Without a lifecycle owner the subscription is not bound to any owner. With one, the
            // owner is passed to subscribe along with the callback.
            if (lifecycleOwner == null) {
                WWebServiceManager.getService(
                    WoaWebService::class.java
                ).getResUrl(chatId, msgId, storeKey)
                    .subscribe(callback)
            } else {
                WWebServiceManager.getService(
                    WoaWebService::class.java
                ).getResUrl(chatId, msgId, storeKey)
                    .subscribe(lifecycleOwner, callback)
            }
        } else {
            // An existing entry whose status is not 0 skips the request and starts the download
            // directly.
            startDownload(storeKey, fileName, KDownloadExtData(chatId.toString(), msgId.toString()))
        }
    }

    @JvmStatic
    fun createNetworkStatusHintDialog(
        context: Context,
        positiveClickCallback: Runnable?
    ): ConfirmDialog {
        val confirmDialog = createNetworkStatusHintDialog(context)
        // The callback runs from the dialog's selection listener. A null callback leaves a dialog
        // whose confirmation does nothing extra.
        confirmDialog.setOnSelectedListener {
            positiveClickCallback?.run()
        }
        return confirmDialog
    }

    @JvmStatic
    fun createNetworkStatusHintDialog(context: Context): ConfirmDialog {
        // Builds the bare mobile-network prompt with a download-now button that touching outside
        // cancels. This one-argument form sets no selection listener.
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle(R.string.public_network_prompt)
        confirmDialog.setPositiveText(R.string.download_now)
        confirmDialog.setMessage(context.resources.getString(R.string.mobile_network_video_constraint))
        confirmDialog.setCanceledOnTouchOutside(true)
        return confirmDialog
    }
}
