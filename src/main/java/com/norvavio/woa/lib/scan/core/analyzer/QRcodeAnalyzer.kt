/*
 * Decodes QR codes from CameraX analysis frames. Each YUV_420_888 frame's luminance plane is
 * copied into a reused buffer, rotated upright and handed to QRCodeUtil.decodeMultiQR. The decoded
 * list, or null, is posted to the main looper and passed to the constructor callback there, so the
 * callback runs only on the main thread. Frames in any other format are logged and skipped. The
 * frame is closed in a finally block on every path through analyze.
 */
package com.norvavio.woa.lib.scan.core.analyzer

import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.norvavio.woa.lib.scan.bean.ScanResult
import com.norvavio.woa.lib.scan.core.getYBytes
import com.norvavio.woa.lib.scan.utils.LogUtil
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import com.norvavio.woa.lib.scan.utils.YUVUtil
import com.norvavio.woa.lib.utils.WHandler

/**
 * Zxing识别
 */
@Deprecated("内部使用zxing,实测识别率不高，推荐使用 ScanKitQRcodeAnalyzer")
class QRcodeAnalyzer(private val analyzeResultCallback: (List<ScanResult>?) -> Unit): ImageAnalysis.Analyzer {

    private val TAG = QRcodeAnalyzer::class.java.name

    /**
     * Holds one byte per pixel of the Y plane. It is reused between frames and reallocated only
     * when width times height changes, for example from 640x480 (307200 bytes) to 1280x720 (921600
     * bytes).
     */
    private var mYCacheBuffer = ByteArray(0)

    val handler = WHandler(Looper.getMainLooper())

    override fun analyze(imageProxy: ImageProxy) {
        try {
        val rotate = imageProxy.imageInfo.rotationDegrees
        LogUtil.i(TAG, "analyze rotationDegrees=$rotate,format=${imageProxy.format},w*h=${imageProxy.width}*${imageProxy.height},cropRect=${imageProxy.cropRect}")
        if (ImageFormat.YUV_420_888 != imageProxy.format) {
            LogUtil.e(TAG, "expect YUV_420_888, now = ${imageProxy.format}")
            return
        }

        if (mYCacheBuffer.size != imageProxy.width * imageProxy.height) {
            mYCacheBuffer = ByteArray(imageProxy.width * imageProxy.height)
        }
        val planeY = imageProxy.getYBytes(mYCacheBuffer)

        val width: Int
        val height: Int
        // A 90 or 270 degree rotation transposes the plane, so a 640x480 frame is decoded as 480
        // wide by 640 tall. The unrotated dimensions still go to rotateYPlane as the source size.
        if (rotate == 90 || rotate == 270) {
            width = imageProxy.height
            height = imageProxy.width
        } else {
            width = imageProxy.width
            height = imageProxy.height
        }

        val rotateData = YUVUtil.rotateYPlane(planeY, imageProxy.width, imageProxy.height, rotate)
        val analyzeResult = QRCodeUtil.decodeMultiQR(rotateData!!, width, height)
        handleAnalyzeResult(analyzeResult, width, height)
        } finally {
            // Closing returns the frame to CameraX, which delivers no further frames to this
            // analyzer until it is closed. This also holds when the format check returns early.
            imageProxy.close()
        }
    }

    private fun handleAnalyzeResult(results: List<ScanResult>?, width: Int, height: Int) {
        // Both a list and null are delivered through the main-looper handler, so the callback
        // never runs on the analysis thread.
        handler.post {
            if (results != null) {
                analyzeResultCallback.invoke(results)
            } else {
                analyzeResultCallback.invoke(null)
            }
        }
    }

    private fun toScanResult(results: Array<Result>, width: Int, height: Int): List<ScanResult> {
        return results.map { result ->
            LogUtil.i(TAG, "AnalyzeResult:text=${result.text},point size=${result.resultPoints.size},barcodeFormat=${result.barcodeFormat}")

            ScanResult(
                text = result.text,
                format = result.barcodeFormat.toString(),
                width = width,
                height = height,
                points = result.resultPoints.mapNotNull { p -> p?.let { PointF(it.x, it.y) } },
                centerPoint = result.resultPoints.toCenterPoint()
            )
        }
    }

    // 取第一个和最后一个非空点的中点
    private fun Array<ResultPoint?>.toCenterPoint(): PointF? {
            fun getTopLeftIndex(sourcePointArray: Array<ResultPoint?>) : Int{
                var index = -1;
                var i = 0
                val size = sourcePointArray.size
                while (i < size) {
                    if (sourcePointArray[i] == null) {
                        i++
                        continue
                    } else
                        return i
                }

                return index
            }
            fun getTopRightIndex(sourcePointArray: Array<ResultPoint?>) : Int{
                var index = -1;
                var i = this.size - 1
                while (i >= 0) {
                    if (sourcePointArray[i] == null) {
                        i--
                        continue
                    } else
                        return i
                }

                return index
            }

        // If every point is null, both index helpers return -1, the indexing throws and the catch
        // yields null. With (0,0) and (10,4) as the first and last non-null points, the center is
        // (5,2).
        return try {
            PointF(
                (this[getTopLeftIndex(this)]!!.x + this[getTopRightIndex(this)]!!.x) / 2f,
                (this[getTopLeftIndex(this)]!!.y + this[getTopRightIndex(this)]!!.y) / 2f,
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun Array<ResultPoint>.toList(): List<PointF> {
        return this.map { PointF(it.x, it.y) }
    }
}
