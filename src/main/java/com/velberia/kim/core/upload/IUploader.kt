/*
 * Declares the upload contract: upload takes a file and returns an UploadResult or throws, and
 * progress is reported through Notifier.
 */
package com.velberia.kim.core.upload

import java.io.File

/**
 * 上传器协议：
 * - `upload()`：执行上传
 */
interface IUploader {

    /**
     * 执行上传
     * @return 上传结果
     */
    @Throws(Exception::class)
    fun upload(file: File): UploadResult



    /**
     * 上传进度回调
     */
    interface Notifier {
        fun onProgress(progress: Long, finished: Boolean)
    }
}
