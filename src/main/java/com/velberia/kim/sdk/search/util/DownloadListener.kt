/*
 * Callbacks DownloadUtil sends to every registered listener for each download state change, keyed
 * by message id and store key.
 */
package com.velberia.kim.sdk.search.util

/**
 * 定义一个回调接口，用来通知Activity更新下载状态
 */
interface DownloadListener {
    fun onProgress(msgId: Long, storeKey: String, progress: Float)

    fun onComplete(
        msgId: Long, storeKey: String, filePath: String?, fileName: String?
    )

    fun onCancel(msgId: Long, storeKey: String)
    fun onError(msgId: Long, storeKey: String)
}
