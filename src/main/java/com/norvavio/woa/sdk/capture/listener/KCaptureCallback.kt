/*
 * Outcome callback: a KCaptureMedia on success, or a cancel with no arguments.
 */
package com.norvavio.woa.sdk.capture.listener

import com.norvavio.woa.sdk.capture.KCaptureMedia

/**
 * 拍摄结果回调：拍到照片或视频时 onSuccess，其他情况 onCancelled
 */
interface KCaptureCallback {

    fun onSuccess(media: KCaptureMedia)

    fun onCancelled()
}
