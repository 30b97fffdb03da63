/*
 * Base for a camera screen that reads its launch options back out of the fragment's arguments
 * Bundle and hands a captured Uri to a Controller. newInstance writes four options under the
 * private keys below, and each property reads its key again on every access. Each property falls
 * back to a default when the Bundle or the key is missing.
 */
package com.norvavio.woa.sdk.capture

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 相机页的基类：参数由 newInstance 放入 arguments，结果交给宿主 Activity 的 Controller。
 */
abstract class KCameraFragment : Fragment() {

    interface Controller {
        fun onCaptureSuccess(result: Uri?)
    }

    /**
     * Falls back to 259, the value of CaptureMode.CAPTURE_AND_RECORDER, both when arguments is
     * null and when the key is absent.
     */
    val captureMode: Int
        get() = arguments?.getInt(KEY_CAPTURE_MODE, 259) ?: 259

    val maxDuration: Long
        get() = arguments?.getLong(KEY_MAX_DURATION, KCameraRecordActivity.DEFAULT_MAX_DURATION)
            ?: KCameraRecordActivity.DEFAULT_MAX_DURATION

    val defaultCamera: Int
        get() = arguments?.getInt(KEY_DEFAULT_CAMERA, KCameraRecordActivity.DEFAULT_CAMERA)
            ?: KCameraRecordActivity.DEFAULT_CAMERA

    /**
     * A null arguments Bundle and a missing key both give an empty string, never null.
     */
    val watermarkConfig: String
        get() = arguments?.getString(KEY_WATER_MARK_CONFIG) ?: ""

    /**
     * 取消预览，回到拍摄状态
     */
    abstract fun cancelPreview()

    companion object {
        // The getters above read these same keys, so a key changed here must match on both sides.
        private const val KEY_CAPTURE_MODE = "capture_mode"
        private const val KEY_MAX_DURATION = "max_duration"
        private const val KEY_DEFAULT_CAMERA = "default_camera"
        private const val KEY_WATER_MARK_CONFIG = "watermark_config"

        @JvmStatic
        fun newInstance(
            captureMode: Int,
            maxDuration: Long,
            defaultCamera: Int,
            watermarkConfig: String
        ): KCameraFragment {
            val fragment = CameraViewFragment.newInstance()
            val args = Bundle()
            args.putInt(KEY_CAPTURE_MODE, captureMode)
            args.putLong(KEY_MAX_DURATION, maxDuration)
            args.putInt(KEY_DEFAULT_CAMERA, defaultCamera)
            args.putString(KEY_WATER_MARK_CONFIG, watermarkConfig)
            // Replaces any Bundle already on the fragment with one holding only these four values.
            fragment.arguments = args
            return fragment
        }
    }
}
