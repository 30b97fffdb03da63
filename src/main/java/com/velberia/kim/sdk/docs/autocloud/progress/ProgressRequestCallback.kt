/*
 * Receives upload progress: bytes written, total length, and whether the upload is done.
 */
package com.velberia.kim.sdk.docs.autocloud.progress

/**
 * 带进度上传时,网络进度回调
 */
interface ProgressRequestCallback {
    fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
}
