/*
 * Builds the matrix that turns a captured photo upright. It adds the EXIF rotation to the
 * quarter-turn difference between the device's physical angle and the screen rotation.
 * getExifOrientation reads the tag that getRotationMatrix expects. getExifOrientation returns
 * ORIENTATION_NORMAL instead of throwing, and getCameraCharacteristics returns null instead of
 * throwing.
 */
package com.norvavio.woa.sdk.capture.utils

import android.content.Context
import android.graphics.Matrix
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ExifInterface
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * 把拍到的照片转正：先按 EXIF 方向旋转，再补上拍摄时设备方向与屏幕方向的差。
 */
object RotationUtil {

    private const val TAG = "RotationUtil"

    /**
     * 指定朝向（CameraSelector.LENS_FACING_*，与 CameraCharacteristics 的取值相同）的摄像头参数，没有时为 null
     */
    @JvmStatic
    fun getCameraCharacteristics(context: Context, lensFacing: Int): CameraCharacteristics? {
        return try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
                ?: return null
            // Reads the characteristics of every camera id before filtering, then keeps the first
            // whose LENS_FACING matches. Any exception, including one from the camera service,
            // gives null.
            manager.cameraIdList
                .map { manager.getCameraCharacteristics(it) }
                .firstOrNull { it.get(CameraCharacteristics.LENS_FACING) == lensFacing }
        } catch (e: Exception) {
            WLog.log(TAG, "getCameraCharacteristics: " + e.message)
            null
        }
    }

    @JvmStatic
    fun getExifOrientation(file: File): Int {
        return try {
            ExifInterface(file.absolutePath)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    /**
     * @param displayRotation 屏幕方向 Surface.ROTATION_*
     * @param rotationDegrees 拍摄时传感器给出的设备角度 0-359，未知时为 -1
     * @param exifOrientation 文件中的 EXIF 方向
     */
    @JvmStatic
    fun getRotationMatrix(
        isFrontCamera: Boolean,
        displayRotation: Int,
        rotationDegrees: Int,
        exifOrientation: Int
    ): Matrix {
        // Mirrored orientations keep only their rotation part; FLIP_HORIZONTAL and unknown values
        // give 0.
        val exifDegrees = when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
            else -> 0
        }
        // Surface.ROTATION_90 (1) gives (360 - 90) % 360 = 270; values outside 0..3 are clamped
        // first.
        val displayDegrees = (360 - (displayRotation.coerceIn(0, 3)) * 90) % 360
        // An unknown angle (-1) equals displayDegrees, so the extra turn is 0. Otherwise the angle
        // is rounded to the nearest quarter turn: 130 gives 175 / 90 * 90 = 90, and 350 gives 360
        // % 360 = 0.
        val deviceDegrees = if (rotationDegrees < 0) {
            displayDegrees
        } else {
            (rotationDegrees + 45) / 90 * 90 % 360
        }
        var extra = (deviceDegrees - displayDegrees + 360) % 360
        if (isFrontCamera) {
            // The front camera turns the other way. Device 90 with display 0 gives extra 90, which
            // becomes 270 here. With EXIF 90 the total is (90 + 270) % 360 = 0.
            extra = (360 - extra) % 360
        }
        val matrix = Matrix()
        matrix.postRotate(((exifDegrees + extra) % 360).toFloat())
        return matrix
    }
}
