/*
 * Runtime-retained annotation whose companion holds the int codes for where a download came from.
 */
package com.norvavio.woa.sdk.browser.constant

@Retention(
    AnnotationRetention.RUNTIME
)
annotation class DownloadSourceType {
    companion object {
        const val WEB = 0  // 网页下载
        const val WEBAPP = 1 // 当前下载的是webapp的附件
        const val MSG = 2 // 文件来自消息
    }
}
