/*
 * Decodes barcodes with the HMS Scan Kit, either from CameraX frames through analyze or from a
 * still bitmap through decode. Each camera frame is converted to a bitmap, closed, decoded in
 * non-photo mode and posted to the main looper. On the main looper, placeholder results become
 * null, and real ones become ScanResult with a zoom ratio scaled by how often that zoom value has
 * been seen. setFormats limits which code types the decoder looks for, and that list is read again
 * each time options are built. A Context is fetched from contextCallBack on every decode call.
 */
package com.norvavio.woa.lib.scan.core.analyzer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Looper
import androidx.camera.core.ImageProxy
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.norvavio.woa.lib.scan.bean.ScanResult
import com.norvavio.woa.lib.scan.utils.ScanDataTransformUtil
import com.norvavio.woa.lib.utils.WHandler
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

class ScanKitQRcodeAnalyzer(private val analyzeResultCallback: (List<ScanResult>?) -> Unit,
private val contextCallBack: (() -> Context)?): BarcodeAnalyzer() {

    //设置扫码格式
    private var mScanTypes : List<Int>? = null

    /**
     * Both lazies skip synchronization. zoomRatioMap is read and written only inside runnables
     * posted to this main-looper handler.
     */
    private val mMainHandler by lazy (LazyThreadSafetyMode.NONE) { WHandler(Looper.getMainLooper()) }

    //key=zoomRatio, value=出现的次数
    private val zoomRatioMap by lazy (LazyThreadSafetyMode.NONE) { ConcurrentHashMap<Double, Int>() }

    /**
     * Uses photo mode for still images and returns only the first converted result.
     */
    override fun decode(bitmap: Bitmap): ScanResult {
        val result = ScanUtil.decodeWithBitmap(contextCallBack?.invoke(), bitmap, getHmsScanAnalyzerOptions(true))
        return result.toScanResult(bitmap.width, bitmap.height)[0]
    }


    /**
     * Names with no matching Scan Kit type are dropped. A list of only unknown names therefore
     * becomes empty, and the default type set is used.
     */
    override fun setFormats(formats: List<String>?) {
        mScanTypes = formats?.map {
            transform2HmsScanType(it)
        }?.filterNotNull()
    }

    override fun analyze(image: ImageProxy) {
        // The frame is closed as soon as it has been converted, before decoding starts. Width and
        // height fall back to 0 when conversion yields no bitmap.
        val bitmap = ScanDataTransformUtil.proxyToBitmap(image.planes, image.imageInfo.rotationDegrees.toFloat(), image.width, image.height)
        image.close()
        val result = ScanUtil.decodeWithBitmap(contextCallBack?.invoke(), bitmap, getHmsScanAnalyzerOptions())
        handleAnalyzeResult(result, bitmap?.width ?: 0, bitmap?.height ?: 0)
    }

    private fun getHmsScanAnalyzerOptions(photoMode: Boolean = false): HmsScanAnalyzerOptions {
        val options = HmsScanAnalyzerOptions.Creator()
        // When mScanTypes is null or empty, 8191 is passed as the scan type.
        mScanTypes?.takeIf { it.isNotEmpty() }?.let { scansTypes ->
            val mutableList = scansTypes.toMutableList()
            // The first type is passed on its own and the rest as varargs, so [QR, EAN_13,
            // CODE_128] becomes setHmsScanTypes(QR, EAN_13, CODE_128).
            val hmsScanTypes = mutableList.removeAt(0)
            (if (mutableList.size == 0) options.setHmsScanTypes(hmsScanTypes)
            else options.setHmsScanTypes(hmsScanTypes, *mutableList.toIntArray())) ?: options.setHmsScanTypes(8191)
        } ?: options.setHmsScanTypes(8191)

        return options.setPhotoMode(photoMode).create()
    }


    private fun handleAnalyzeResult(hmsScanResults: Array<HmsScan>?, width: Int, height: Int) {
        mMainHandler.post {
            // A null or empty array is reported as null. So is a first entry with zoom 1.0 or 0.0,
            // no text (null or empty) and scanType -1.
            if (hmsScanResults == null || hmsScanResults.isEmpty() ||
                (
                        (1.0 == hmsScanResults[0].zoomValue ||
                                0.0 == hmsScanResults[0].zoomValue) &&
                                (hmsScanResults[0].originalValue?.isEmpty() != false && hmsScanResults[0].scanType == -1)
                        )) {
                analyzeResultCallback.invoke(null)
            } else
                analyzeResultCallback.invoke(hmsScanResults.toScanResult(width, height))
        }
    }

    /**
     * 根据同一zoomValue出现的次数，在realZoom上补偿
     */
    private fun Array<HmsScan>.toScanResult(width: Int, height: Int): List<ScanResult> {
        // The count is read before it is incremented, and only zoom values other than 1.0 and 0.0
        // are counted. The map is never cleared, so counts keep growing for the analyzer's
        // lifetime.
        return this.map { scan ->
            val zoomRatioIndex = zoomRatioMap.get(scan.zoomValue) ?: 0
            val isJoin = !(1.0 == scan.zoomValue || 0.0 == scan.zoomValue)
            if (isJoin) {
                zoomRatioMap[scan.zoomValue] = zoomRatioIndex + 1
            }

            // For example, a zoomValue of 2.0 already seen 39 times gives 39 + 1 = 40, so realZoom
            // is 1.5 × 2.0 = 3.0. A first sighting gives 1.0 × 2.0 = 2.0.
            val realZoom =  when (zoomRatioIndex + 1){
                in 0..39 -> 1.0
                in 40..59 -> 1.5
                in 60..79 -> 2.0
                in 80..99 -> 2.5
                else -> 3.0
            } * scan.zoomValue

            ScanResult(
                text = scan.originalValue ?: "",
                format = scan.scanType.transform2FormatString(),
                width = width,
                height = height,
                points = scan.cornerPoints.map { PointF(it.x.toFloat(), it.y.toFloat()) }.toList(),
                centerPoint = null,
                zoomRatio = realZoom
            )
        }
    }


    /**
     * Returns the same names that transform2HmsScanType accepts, so formats round-trip between the
     * two. Any other type maps to UNKNOW.
     */
    private fun Int.transform2FormatString(): String = when (this){
        HmsScanBase.QRCODE_SCAN_TYPE -> "QR_CODE"
        HmsScanBase.AZTEC_SCAN_TYPE -> "AZTEC"
        HmsScanBase.DATAMATRIX_SCAN_TYPE -> "DATA_MATRIX"
        HmsScanBase.PDF417_SCAN_TYPE -> "PDF_417"
        HmsScanBase.CODE39_SCAN_TYPE -> "CODE_39"
        HmsScanBase.CODE93_SCAN_TYPE -> "CODE_93"
        HmsScanBase.CODE128_SCAN_TYPE -> "CODE_128"
        HmsScanBase.EAN8_SCAN_TYPE -> "EAN_8"
        HmsScanBase.EAN13_SCAN_TYPE -> "EAN_13"
        HmsScanBase.ITF14_SCAN_TYPE -> "ITF"
        HmsScanBase.UPCCODE_A_SCAN_TYPE -> "UPC_A"
        HmsScanBase.UPCCODE_E_SCAN_TYPE -> "UPC_E"
        HmsScanBase.CODABAR_SCAN_TYPE -> "CODABAR"
        else -> "UNKNOW"
    }


    private fun transform2HmsScanType(format: String): Int? = when (format){
        "QR_CODE" -> HmsScanBase.QRCODE_SCAN_TYPE
        "AZTEC" -> HmsScanBase.AZTEC_SCAN_TYPE
        "DATA_MATRIX" -> HmsScanBase.DATAMATRIX_SCAN_TYPE
        "PDF_417" -> HmsScanBase.PDF417_SCAN_TYPE
        "CODE_39" -> HmsScanBase.CODE39_SCAN_TYPE
        "CODE_93" -> HmsScanBase.CODE93_SCAN_TYPE
        "CODE_128" -> HmsScanBase.CODE128_SCAN_TYPE
        "EAN_8" -> HmsScanBase.EAN8_SCAN_TYPE
        "EAN_13" -> HmsScanBase.EAN13_SCAN_TYPE
        "ITF" -> HmsScanBase.ITF14_SCAN_TYPE
        "UPC_A" -> HmsScanBase.UPCCODE_A_SCAN_TYPE
        "UPC_E" -> HmsScanBase.UPCCODE_E_SCAN_TYPE
        "CODABAR" -> HmsScanBase.CODABAR_SCAN_TYPE
        else -> null
    }

}
