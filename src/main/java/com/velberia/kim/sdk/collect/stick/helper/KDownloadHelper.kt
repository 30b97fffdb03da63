/*
 * Wraps KDownloadManager for file attachments in messages: it resolves a message's local media
 * path, exposes download-state LiveData, and decides what a tap on a file does. clickFile reads
 * the current state once through a self-removing observer. It then opens the file, pauses an
 * active download, or starts one. Both the tap path and startDownload check SecurityControlConfig
 * first, and startDownload also needs an available network. The remaining pause and clear methods
 * forward straight to the manager.
 */
package com.velberia.kim.sdk.collect.stick.helper

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import java.io.File

object KDownloadHelper {
    /**
     * 查询消息媒体文件的本地路径
     *
     * @param kimCoreMessage    消息
     * @param fileMsg           消息媒体文件对象
     */
    fun getMediaLocalPath(kimCoreMessage: KIMCoreMessage, fileMsg: KIMCoreFileMessage): String {
        // A stored message row takes priority: its first resPath replaces the file message's own
        // path. For example, a row with an empty resPath list yields "" even when fileMsg has a
        // local path; that path is used only when no row exists.
        val msgEntity = KitDatabase.getInstance(WAppRuntime.getApplication()).messageDao()
            .findMessage(kimCoreMessage.chatId, kimCoreMessage.msgId)
        var resPath: String? = fileMsg.getLocalPath()
        if (msgEntity != null) {
            resPath = msgEntity.resPath.firstOrNull()
        }
        return resPath ?: ""
    }

    fun getMediaState(
        extData: KDownloadExtData?,
        keyOrUrl: String,
        fileName: String
    ): LiveData<KDownloadState> {
        return KDownloadManager.getInstance().getDownloadState(keyOrUrl, fileName, extData)
    }

    /**
     * 选择文件统一点击处理
     *
     * @param context       Context
     * @param extData       下载拓展数据
     * @param keyOrUrl
     * @param fileName      文件名称
     */
    fun clickFile(
        context: Context?, lifecycleOwner: LifecycleOwner, extData: KDownloadExtData?,
        keyOrUrl: String, fileName: String
    ) {
        // A null context drops the tap silently, before the security check.
        if (context == null) {
            return
        }
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(R.string.hint_forbid_download_or_open_file)
            return
        }
        val keyOrUrlStateLiveData = KDownloadManager.getInstance()
            .getDownloadState(keyOrUrl, fileName, extData)
        // The observer handles only the first state delivered and then removes itself, so later
        // state changes caused by pausing or starting do not trigger the tap logic again. A null
        // first state does nothing and still removes the observer.
        keyOrUrlStateLiveData.observe(lifecycleOwner, object : Observer<KDownloadState?> {
            override fun onChanged(state: KDownloadState?) {
                if (state != null) {
                    when {
                        // A tap toggles the download. Done opens the file, pending or downloading
                        // pauses it, and paused, failed or any other state starts it.
                        state.isDownloaded() -> localOpenFile(
                            context,
                            fileName,
                            keyOrUrl,
                            state.downloadFile,
                            extData
                        )
                        state.isPending() || state.isDownloading() ->  // 下载中
                            KDownloadManager.getInstance().pauseDownload(keyOrUrl, fileName, extData)
                        state.isPaused() || state.isFailed() ->  // 暂停/下载失败
                            startDownload(keyOrUrl, fileName, extData)
                        else -> startDownload(keyOrUrl, fileName, extData)
                    }
                }
                keyOrUrlStateLiveData.removeObserver(this)
            }
        })
    }

    /**
     * 文件已下载则打开，如果不存在文件则触发下载动作
     */
    private fun localOpenFile(
        context: Context,
        fileName: String,
        keyOrUrl: String,
        file: File?,
        extData: KDownloadExtData?
    ) {
        // A state reported as downloaded whose file is missing or deleted falls back to a fresh
        // download instead of failing to open.
        if (file != null && file.exists()) {
            KOpenFileUtil.openFile(context, file, fileName)
        } else {
            startDownload(keyOrUrl, fileName, extData)
        }
    }

    /**
     * 开启下载
     */
    fun startDownload(
        keyOrUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ) {
        // The forbid check is repeated here because this public method is also reached directly,
        // not only through clickFile.
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(R.string.hint_forbid_download_or_open_file)
            return
        }
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_common_network_error)
            return
        }
        KDownloadManager.getInstance().startDownload(keyOrUrl, fileName, extData)
    }

    /**
     * 暂停所有下载任务
     */
    fun pauseAllDownload() {
        KDownloadManager.getInstance().pauseAllDownload()
    }

    /**
     * 清除所有下载任务
     */
    fun clearAllDownload() {
        KDownloadManager.getInstance().clearAllDownload()
    }

    /**
     * 暂停下载
     */
    fun pauseDownload(
        keyOrUrl: String,
        fileName: String,
        extData: KDownloadExtData?
    ) {
        // Unlike startDownload, pausing applies no security or network check.
        KDownloadManager.getInstance().pauseDownload(keyOrUrl, fileName, extData)
    }
}
