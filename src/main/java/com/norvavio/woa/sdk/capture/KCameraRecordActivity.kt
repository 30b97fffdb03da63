/*
 * Hosts the capture screen and turns a captured or edited file into a result for the caller.
 * onCreate reads the capture options from the launching intent and hands them to a
 * KCameraFragment. The fragment reports back through onCaptureSuccess, and the image-editor round
 * trip comes back through onActivityResult. Both paths end in handleResult, which may move the
 * file into the album, wraps it in a KCaptureMedia under CAPTURE_RESULT_KEY, and finishes with
 * RESULT_OK. Multi-window mode is refused both at launch and when it is entered later.
 */
package com.norvavio.woa.sdk.capture

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector

import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.capture.utils.KPhotoUtil
import com.norvavio.woa.sdk.imageeditor.WImageEditor

import java.io.File

class KCameraRecordActivity : AppCompatActivity(), KCameraFragment.Controller {

    companion object {
        const val CAPTURE_RESULT_KEY = "capture_result"
        //是否保存到相册
        const val KEY_IS_SAVE_TO_ALBUM = "isSaveToAlbum"

        const val KEY_CAPTURE_MODE = "capture_mode"

        private const val TAG_CAMERA = "camera"

        /**
         * onActivityResult treats a result as coming from the image editor only when it carries
         * this request code.
         */
        const val REQUEST_EDIT_IMAGE = 0x101

        const val KEY_MAX_DURATION = "max_duration"

        const val DEFAULT_CAMERA = CameraSelector.LENS_FACING_BACK

        /**
         * Sixty seconds in milliseconds: 60 * 1000 = 60000.
         */
        const val DEFAULT_MAX_DURATION = 60 * 1000L

        // 禁止存储媒体文件
        const val KEY_FORBID_SAVE_TO_ALBUM = "forbid_save_to_album"

        const val KEY_DEFAULT_CAMERA = "defaultCamera"

        // 水印配置
        const val KEY_WATER_MARK_CONFIG = "watermarkConfig"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the layout below is inflated after the
        // screen configuration has been applied.
        KIMSdkDisplayUtils.setScreenConfig(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kim_ui_activity_camera_record_layout)
        // isInMultiWindowMode exists only from API 24 (N), so older devices skip this check. In
        // multi-window mode the activity shows a toast and closes before any fragment is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode) {
            WToastUtil.show(
                WResourcesUtil.getString(R.string.kim_ui_toast_multi_window_not_supported_in_record)
            )
            finish()
            return
        }
        // The ?: fallbacks cover a null intent, and a missing extra already yields the given
        // default. For example, with no KEY_MAX_DURATION extra the fragment gets 60000 ms.
        val captureMode = intent?.getIntExtra(KEY_CAPTURE_MODE, 259)
            ?: 259
        val maxDuration = intent?.getLongExtra(KEY_MAX_DURATION, DEFAULT_MAX_DURATION)
            ?: DEFAULT_MAX_DURATION
        val defaultCamera = intent?.getIntExtra(
            KEY_DEFAULT_CAMERA,
            DEFAULT_CAMERA
        ) ?: DEFAULT_CAMERA
        val watermarkConfig = intent?.getStringExtra(KEY_WATER_MARK_CONFIG) ?: ""
        // The fragment is added under TAG_CAMERA so that onActivityResult can find the same
        // instance again by that tag.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                KCameraFragment.newInstance(captureMode, maxDuration, defaultCamera, watermarkConfig),
                TAG_CAMERA
            )
            .commit()
    }

    /**
     * Controller callback from the fragment. A fresh capture is passed as temporary, so it is
     * moved into the album unless saving is forbidden.
     */
    override fun onCaptureSuccess(result: Uri?) {
        handleResult(result, true)
    }

    /**
     * @param result 文件Uri
     * @param isTemp 是否为临时文件
     */
    private fun handleResult(result: Uri?, isTemp: Boolean) {
        // A null Uri shows a failure toast and leaves the activity open with no result set.
        if (result == null) {
            WToastUtil.show(R.string.kim_ui_capture_fail)
            return
        }
        val isSaveToAlbum = intent.getBooleanExtra(KEY_IS_SAVE_TO_ALBUM, false)
        val forbidSaveMedia = intent.getBooleanExtra(KEY_FORBID_SAVE_TO_ALBUM, false)

        WLog.debugLog(
            "KCameraRecordActivity",
            "handle result, isTemp:$isTemp, forbidSaveMedia:$forbidSaveMedia"
        )

        // The album save runs when the file is temporary or the caller asked for it, and
        // forbidSaveMedia overrides both. For example, isTemp=true with forbid=false saves it,
        // while isTemp=false with isSaveToAlbum=false uses the file as it is.
        val file: File? = if ((isTemp || isSaveToAlbum) && !forbidSaveMedia) {
            // 临时文件 or 设置相册保存
            val path = MediaUtil.getPath(this, result)
            // A null or empty return means the album save failed. In that case the original is
            // neither deleted nor replaced, and it is resolved from the input Uri below.
            val insertUri = KPhotoUtil.saveToAlbum(baseContext, path)
            if (!insertUri.isNullOrEmpty()) {
                // 如果插入到相册成功，就删除掉拍摄的原文件
                WFileUtil.deleteFile(path)
            }
            if (!insertUri.isNullOrEmpty()) {
                // The scan lets the media store pick up the new album file, and the result File is
                // built from that same path.
                MediaScannerConnection.scanFile(this, arrayOf(insertUri), null, null)
                File(insertUri)
            } else {
                // 保存到相册失败
                WFileUtil.getFile(this, result)
            }
        } else {
            WFileUtil.getFile(this, result)
        }

        // If no File can be resolved, the activity stays open and no result is set.
        if (file == null) {
            return
        }

        val type = IMMediaUtil.getMimeType(file)
        val media = KCaptureMedia(Uri.fromFile(file), type)
        val data = Intent()
        data.putExtra(CAPTURE_RESULT_KEY, media)
        WLog.debugLog("KCameraRecordActivity", "handle result, media:${media.uri}, type:$type")
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_IMAGE) {
            // Cancelling the editor keeps the activity open and asks the camera fragment, found by
            // its tag, to cancel its preview.
            if (resultCode == RESULT_CANCELED) {
                // 取消编辑，取消预览
                (supportFragmentManager
                    .findFragmentByTag(TAG_CAMERA) as? KCameraFragment)
                    ?.cancelPreview()
            } else if (resultCode == RESULT_OK && data != null) {
                val originUri = WImageEditor.obtainOriginalUri(data)
                val newUri = WImageEditor.obtainEditResult(data)
                // Without both Uris, nothing is saved and the activity stays open.
                if (newUri == null || originUri == null) {
                    return
                }
                val newPath = MediaUtil.getPath(this, newUri)
                val originPath = MediaUtil.getPath(this, originUri)
                var saveEditUri: String
                // When saving is allowed, an unedited photo goes into the album, an edited one
                // keeps its path, and the original is deleted unless it is the file returned. When
                // saving is forbidden, the original is kept.
                if (!intent.getBooleanExtra(KEY_FORBID_SAVE_TO_ALBUM, false)) {
                    // 未编辑则将原文件插入相册，之后删除原文件
                    if (newUri == originUri) {
                        // Equal Uris mean the editor returned the original unchanged.
                        saveEditUri = KPhotoUtil.saveToAlbum(this, originPath)
                        if (TextUtils.isEmpty(saveEditUri)) {
                            saveEditUri = originPath
                        }
                    } else {
                        saveEditUri = newPath
                    }
                    // Example: an unedited photo saved to the album gets a new path that differs
                    // from originPath, so the original is deleted. If that save failed,
                    // saveEditUri equals originPath and the original is kept.
                    if (saveEditUri != originPath) {
                        WFileUtil.deleteFile(originPath)
                    }
                } else {
                    saveEditUri = newPath
                }

                if (!TextUtils.isEmpty(saveEditUri)) {
                    MediaScannerConnection.scanFile(this, arrayOf(saveEditUri), null, null)
                    // isTemp is false here, so handleResult moves the file into the album again
                    // only if the caller set KEY_IS_SAVE_TO_ALBUM.
                    handleResult(Uri.fromFile(File(saveEditUri)), false)
                    finish()
                }
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        // Leaving multi-window mode does nothing. Entering it closes the activity with a toast and
        // no result set, so the caller receives RESULT_CANCELED.
        if (isInMultiWindowMode) {
            // 暂不支持分屏模式下使用录制
            WToastUtil.show(
                getString(R.string.kim_ui_toast_multi_window_not_supported_in_record)
            )
            finish()
        }
    }
}
