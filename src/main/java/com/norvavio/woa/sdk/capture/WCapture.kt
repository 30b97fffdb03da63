/*
 * Starts the capture activity and reports its outcome to a KCaptureCallback. The shorter
 * captureImage overloads fill in defaults and delegate to the full one. The full one writes each
 * option into the intent extras that KCameraRecordActivity reads and launches it with
 * startForResult. Any outcome other than RESULT_OK with a KCaptureMedia under CAPTURE_RESULT_KEY
 * is reported as onCancelled.
 */
package com.norvavio.woa.sdk.capture

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.sdk.capture.config.CaptureMode
import com.norvavio.woa.sdk.capture.listener.KCaptureCallback

object WCapture {

    @JvmStatic
    fun captureImage(activity: FragmentActivity, callback: KCaptureCallback) {
        // Passes forbidSaveToAlbum=false, so the activity may still move a fresh capture into the
        // album.
        captureImage(activity, false, callback)
    }

    @JvmStatic
    fun captureImage(
        activity: FragmentActivity,
        forbidSaveToAlbum: Boolean,
        callback: KCaptureCallback
    ) {
        // isSaveToAlbum is false, but the activity treats fresh captures as temporary, so they are
        // still saved to the album unless forbidSaveToAlbum is true.
        captureImage(
            activity,
            false,
            forbidSaveToAlbum,
            null,
            259,
            KCameraRecordActivity.DEFAULT_CAMERA,
            KCameraRecordActivity.DEFAULT_MAX_DURATION,
            callback
        )
    }

    // 带水印配置的拍照
    @JvmStatic
    fun captureImage(
        activity: FragmentActivity,
        forbidSaveToAlbum: Boolean,
        watermarkConfig: String? = null,
        callback: KCaptureCallback
    ) {
        // Unlike the overload above, this one passes capture mode 257 instead of 259.
        captureImage(
            activity,
            false,
            forbidSaveToAlbum,
            watermarkConfig,
            257,
            KCameraRecordActivity.DEFAULT_CAMERA,
            KCameraRecordActivity.DEFAULT_MAX_DURATION,
            callback
        )
    }

    @JvmStatic
    fun captureImage(
        activity: FragmentActivity,
        isSaveToAlbum: Boolean,
        forbidSaveToAlbum: Boolean,
        watermarkConfig: String? = null,
        @CaptureMode captureMode: Int,
        defaultCamera: Int,
        maxDuration: Long,
        callback: KCaptureCallback
    ) {
        val intent = Intent(activity, KCameraRecordActivity::class.java)
        intent.putExtra(KCameraRecordActivity.KEY_IS_SAVE_TO_ALBUM, isSaveToAlbum)
        intent.putExtra(KCameraRecordActivity.KEY_FORBID_SAVE_TO_ALBUM, forbidSaveToAlbum)
        intent.putExtra(KCameraRecordActivity.KEY_CAPTURE_MODE, captureMode)
        intent.putExtra(KCameraRecordActivity.KEY_DEFAULT_CAMERA, defaultCamera)
        intent.putExtra(KCameraRecordActivity.KEY_MAX_DURATION, maxDuration)
        // A null watermarkConfig is stored as a null extra, and the activity then falls back to an
        // empty string.
        intent.putExtra(KCameraRecordActivity.KEY_WATER_MARK_CONFIG, watermarkConfig)
        activity.startForResult(intent) {
            // Any result code other than RESULT_OK maps to onCancelled. This includes a close
            // caused by multi-window mode, where the activity sets no result.
            if (it.resultCode != Activity.RESULT_OK) {
                callback.onCancelled()
            } else {
                val data = it.data
                if (data != null) {
                    val captureResult = data.getParcelableExtra<KCaptureMedia>(
                        KCameraRecordActivity.CAPTURE_RESULT_KEY
                    )
                    if (captureResult != null) {
                        callback.onSuccess(captureResult)
                    } else {
                        callback.onCancelled()
                    }
                } else {
                    callback.onCancelled()
                }
            }
        }
    }
}
