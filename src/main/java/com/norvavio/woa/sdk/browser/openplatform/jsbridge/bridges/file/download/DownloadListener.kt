/*
 * FileDownloadListener whose six callbacks all do nothing, so subclasses override only the events
 * they need.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

/***
 * 下载监听
 */
open class DownloadListener : FileDownloadListener() {
    @JvmField
    var isProgressCallback = false

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
    override fun completed(task: BaseDownloadTask) {}
    override fun error(task: BaseDownloadTask, e: Throwable) {}
    override fun warn(task: BaseDownloadTask) {}
}
