/*
 * Decodes QR codes from bitmaps or camera luminance data and renders QR code bitmaps. The primary
 * path goes through HMS ScanKit: decodeMultiQr scans a Bitmap, and the colored createQRCode builds
 * an image with an optional logo. The deprecated paths use ZXing, either decoding a Y-plane byte
 * array through a cropped PlanarYUVLuminanceSource or encoding with QRCodeWriter pixel by pixel.
 * Every ZXing Result is mapped into a ScanResult by toScanResult, which derives a center point
 * through toCenterPoint. The reader instances are object-level singletons shared by all callers,
 * and the shown code does not synchronize access to them.
 */
package com.norvavio.woa.lib.scan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.norvavio.woa.lib.scan.bean.ScanResult
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import java.util.EnumSet
import java.util.Hashtable
import java.util.Vector

object QRCodeUtil {
    private val mMultiFormatReader: MultiFormatReader = MultiFormatReader().apply {
        val hints: HashMap<DecodeHintType, Any> = hashMapOf()
        // The reader keeps these hints, so decodeMultiFormat can call decodeWithState without
        // passing hints each time. It only looks for QR_CODE and EAN_13.
        hints[DecodeHintType.POSSIBLE_FORMATS] = arrayListOf(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13)
        setHints(hints)
    }

    /**
     * The deprecated ZXing createQRCode uses this map as its default hints, and newBaseEncodeHint
     * hands out copies of it.
     */
    private var mDefaultEncodeHint: HashMap<EncodeHintType, Any> = HashMap<EncodeHintType, Any>().apply {
        // 设置字符编码
        put(EncodeHintType.CHARACTER_SET, "UTF-8")
    }

    private val qrCodeMultiReader: QRCodeMultiReader = QRCodeMultiReader()

    @JvmStatic
    fun decodeQr(context: Context, bitmap: Bitmap): ScanResult? {
        // Returns null both when nothing is found or decoding failed, and when every code was
        // dropped for having empty text.
        return decodeMultiQr(context, bitmap)?.firstOrNull()
    }

    @JvmStatic
    fun decodeMultiQr(context: Context, bitmap: Bitmap): List<ScanResult>? {
        return try {
            // Photo mode is set because the input is a still bitmap, not a camera stream, and only
            // the QR type is requested.
            val options = HmsScanAnalyzerOptions.Creator()
                .setPhotoMode(true)
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create()
            //返回解析结果
            val hmsScans = ScanUtil.decodeWithBitmap(context, bitmap, options)
            // Null is returned only when HMS finds nothing. If codes are found but all have empty
            // text, the filter below leaves an empty list instead.
            if (hmsScans.isNullOrEmpty()) {
                return null
            }
            val result = hmsScans.filter {
                it.originalValue.isNullOrEmpty().not()
            }.map {
                // The format is fixed to QR_CODE because only that type was requested. Width and
                // height are the whole bitmap, the corner points are converted to floats, and the
                // zoom suggestion comes from HMS.
                ScanResult(
                    text = it.originalValue,
                    format = "QR_CODE",
                    width = bitmap.width,
                    height = bitmap.height,
                    points = it.cornerPoints.map { point ->
                        PointF(point.x.toFloat(), point.y.toFloat())
                    },
                    centerPoint = null,
                    zoomRatio = it.zoomValue
                )
            }
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * 华为Kit生成二维码
     *
     * @param backgroundColor：背景色
     * @param foregroundColor：前景色
     * @param width: 二维码宽度
     * @param height: 二维码高度
     * @param margin: 返回二维码留边边距大小（显示二维码的Margin）
     * @param logo：二维码中心logo
     */
    @JvmStatic
    fun createQRCode(
        text: String,
        foregroundColor: Int,
        backgroundColor: Int,
        width: Int,
        height: Int,
        margin: Int,
        logo: Bitmap? = null
    ): Bitmap? {
        // The options are built outside the try, so only failures inside buildBitmap are turned
        // into a null result.
        val bitmapOption = HmsBuildBitmapOption.Creator()
            .setBitmapBackgroundColor(backgroundColor) //背景颜色
            .setBitmapColor(foregroundColor) //二维码前景色
            .setBitmapMargin(margin) //边距
            .setQRLogoBitmap(logo)
            .create()
        return try {
            ScanUtil.buildBitmap(
                text,
                HmsScanBase.QRCODE_SCAN_TYPE,
                width,
                height,
                bitmapOption
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 该方法比较耗时，建议在子线程调用
     */
    @JvmStatic
    fun createQRCode(text: String?, width: Int = 512, height: Int = 512): Bitmap {
        // A null text becomes an empty string, and the margin is 0.
        return createQRCode(text ?: "", width, height, 0)
    }

    @JvmStatic
    fun createQRCode(text: String?, width: Int = 512, height: Int = 512, margin: Int): Bitmap {
        // Never returns null. If HMS returns null or throws, the caller gets a blank ARGB_8888
        // bitmap of the requested size.
        return createQRCode(text ?: "", Color.BLACK, Color.WHITE, width, height, margin, null)
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * 解析
     */
    @Deprecated(
        message = "识别率较低，不推荐使用",
        ReplaceWith("this.decodeMultiQr(context: Context, bitmap: Bitmap)")
    )
    @JvmStatic
    fun decodeMultiFormat(
        yDatas: ByteArray,
        width: Int,
        height: Int
    ): ScanResult? {
        return try {
            // Uses the full frame with no crop or horizontal flip. yDatas must hold at least
            // width*height luminance bytes. ZXing's not-found and format exceptions are caught,
            // giving null.
            val source =
                PlanarYUVLuminanceSource(yDatas, width, height, 0, 0, width, height, false)
            val bitmap = BinaryBitmap(HybridBinarizer(source))
            val result = mMultiFormatReader.decodeWithState(bitmap)
            result.toScanResult(width, height)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun newBaseEncodeHint(): HashMap<EncodeHintType, Any> {
        // Returns a shallow copy, so callers can add hints without changing the shared default
        // map.
        return HashMap(mDefaultEncodeHint)
    }

    /**
     * 生成二维码
     */
    @Deprecated(
        message = "后面废弃，不推荐使用",
        ReplaceWith("this.createQRCode(java.lang.String, int, int, int, int, int, android.graphics.Bitmap)")
    )
    @JvmStatic
    fun createQRCode(
        text: String?,
        foregroundColor: Int = Color.BLACK,
        backgroundColor: Int = Color.WHITE,
        width: Int = 512,
        height: Int = 512,
        hints: Map<EncodeHintType, Any> = mDefaultEncodeHint
    ): Bitmap {
        // Null or empty text skips encoding and yields a blank bitmap of the requested size.
        if (text.isNullOrEmpty()) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        return try {
            val writer = QRCodeWriter()
            val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints)
            // The image is sized from the matrix, not from the request, because QRCodeWriter may
            // return a matrix larger than the requested size.
            val bitmapWidth = bitMatrix.width
            val bitmapHeight = bitMatrix.height
            val pixels = IntArray(bitmapWidth * bitmapHeight)
            for (y in 0 until bitmapHeight) {
                // The pixel array is row-major. For example, with a width of 512, row y=2 starts
                // at index 1024.
                val offset = y * bitmapWidth
                for (x in 0 until bitmapWidth) {
                    pixels[offset + x] =
                        if (bitMatrix[x, y]) foregroundColor else backgroundColor
                }
            }
            Bitmap.createBitmap(
                pixels,
                bitmapWidth,
                bitmapHeight,
                Bitmap.Config.ARGB_8888
            )
        } catch (e: Exception) {
            // Any encoding failure, for example text too long for a QR code, gives a blank bitmap
            // instead of throwing.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * 解析二维码
     */
    @Deprecated(
        message = "识别率较低，不推荐使用",
        ReplaceWith("this.decodeQr(context: Context, bitmap: Bitmap)")
    )
    @JvmStatic
    fun decodeQR(
        yDatas: ByteArray,
        width: Int,
        height: Int
    ): ScanResult? {
        return try {
            val source =
                PlanarYUVLuminanceSource(yDatas, width, height, 0, 0, width, height, false)
            val bitmap = BinaryBitmap(HybridBinarizer(source))
            // decode returns a single result even though a multi-reader is used, so at most one
            // code is reported.
            val result = qrCodeMultiReader.decode(bitmap)
            result.toScanResult(width, height)
        } catch (e: Exception) {
            null
        }
    }

    fun getBinaryBitmap(
        yDatas: ByteArray,
        dataWidth: Int,
        dataHeight: Int,
        left: Int = 0,
        top: Int = 0,
        width: Int = dataWidth,
        height: Int = dataHeight
    ): BinaryBitmap {
        // left, top, width and height select a crop rectangle inside the dataWidth by dataHeight
        // frame. The rectangle must fit inside the data, or the source constructor throws.
        val source = PlanarYUVLuminanceSource(
            yDatas, dataWidth, dataHeight, left, top,
            width, height, false
        )
        return BinaryBitmap(HybridBinarizer(source))
    }

    @Deprecated(
        message = "识别率较低，不推荐使用",
        ReplaceWith("this.decodeMultiQr(context: Context, bitmap: Bitmap)")
    )
    @JvmStatic
    fun decodeMultiQR(
        yDatas: ByteArray,
        width: Int,
        height: Int,
        viewWidth: Int,
        viewHeight: Int
    ): List<ScanResult>? {
        // Keeps the bottom rows of the frame. For example, with height 1080 and viewHeight 800,
        // top is 280 and h is 800, so rows 280 to 1079 are scanned. The width is capped at
        // viewWidth from the left edge.
        val top = if (height >= viewHeight) height - viewHeight else 0
        val w: Int = if (width > viewWidth) viewWidth else width
        val h: Int = if (height <= viewHeight) height else viewHeight
        return try {
            val bitmap = getBinaryBitmap(yDatas, width, height, 0, top, w, h)
            val rs = qrCodeMultiReader.decodeMultiple(bitmap)
            if (rs.isEmpty()) {
                return null
            }
            val arrayResult = qrCodeMultiReader.decodeMultiple(bitmap)
            arrayResult.map {
                // Sizes are reported as the cropped w and h, so the points are relative to the
                // crop, not the full frame.
                it.toScanResult(w, h)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 解析二维码
     */
    @Deprecated(
        message = "识别率较低，不推荐使用",
        ReplaceWith("this.decodeMultiQr(context: Context, bitmap: Bitmap)")
    )
    @JvmStatic
    fun decodeMultiQR(
        yDatas: ByteArray,
        dataWidth: Int,
        dataHeight: Int,
        left: Int = 0,
        top: Int = 0,
        width: Int = dataWidth,
        height: Int = dataHeight
    ): List<ScanResult>? {
        return try {
            // Same cropping helper as the overload above, but the crop rectangle is given
            // directly.
            val bitmap = getBinaryBitmap(yDatas, dataWidth, dataHeight, left, top, width, height)
            val result = qrCodeMultiReader.decodeMultiple(bitmap)
            // An empty array is turned into null, so callers never get an empty list from this
            // path.
            if (result.isEmpty()) {
                return null
            }
            result.map {
                it.toScanResult(width, height)
            }
        } catch (e: Exception) {
            null
        }
    }


    @Deprecated(
        "识别率较低，不推荐使用",
        ReplaceWith(
            "this.decodeQr(context: Context, bitmap: Bitmap)"
        )
    )
    @JvmStatic
    fun decodeQr(bitmap: Bitmap): ScanResult? {
        try {
            // getPixels fills packed ARGB ints using the bitmap width as the row stride, which is
            // the layout RGBLuminanceSource expects.
            val intArray = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source: LuminanceSource = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            val qrCodeReader = QRCodeReader()
            val result = qrCodeReader.decode(binaryBitmap)
            // A decode with empty text is reported as no result.
            if (result?.text.isNullOrEmpty()) {
                return null
            }
            return result?.toScanResult(bitmap.width, bitmap.height)
        } catch (e: Throwable) {
            // Unlike the other decoders, failures here are logged through WLog before returning
            // null.
            WLog.debugErrorLog("scan-QRCodeUtil", WExceptionUtils.getStackTrace(e))
           return null
        }
    }

    /**
     * ZXing gives no zoom suggestion, so zoomRatio is fixed at 1.0. The format string is the enum
     * name, for example QR_CODE or EAN_13.
     */
    private fun Result.toScanResult(width: Int, height: Int): ScanResult {
        return ScanResult(
            text = this.text,
            format = this.barcodeFormat.toString(),
            width = width,
            height = height,
            points = this.resultPoints.map { PointF(it.x, it.y) },
            centerPoint = toCenterPoint(this.resultPoints),
            zoomRatio = 1.0
        )
    }


    /**
     * Returns the midpoint of the first and last non-null result points. For example, with (0,0),
     * (10,0) and (0,10), it averages (0,0) and (0,10) to give (0,5).
     */
    private fun toCenterPoint(resultPoints: Array<ResultPoint>): PointF? {
        var left = -1
        for (i in resultPoints.indices) {
            if (resultPoints[i] != null) {
                left = i
                break
            }
        }
        var right = -1
        for (i in resultPoints.indices.reversed()) {
            if (resultPoints[i] != null) {
                right = i
                break
            }
        }
        // If the array is empty or all null, left and right stay -1. The indexing then throws, and
        // the catch turns that into null.
        return try {
            PointF(
                (resultPoints[left].x + resultPoints[right].x) / 2,
                (resultPoints[left].y + resultPoints[right].y) / 2
            )
        } catch (e: Exception) {
            null
        }
    }



    /**
     * 用use限定ImageProxy的生命周期,
     * 确保block执行完ImageProxy一定close, 防止ImageAnalysis block再无法接收图片
     */
    @JvmName("useImageProxy")
    inline fun use(imageProxy: ImageProxy, block: (imageProxy: ImageProxy) -> Unit) = imageProxy.use(block)

    /**
     * Exceptions from the block are logged and swallowed. The finally block closes the image even
     * if something that is not an Exception propagates, so the analyzer keeps receiving frames.
     */
    inline fun ImageProxy.use(block: (imageProxy: ImageProxy) -> Unit) {
        try {
            block(this)
        } catch (e: Exception) {
            LogUtil.e("QRCodeUtil", "fail message:" + e.message)
        } finally {
            close()
        }
    }

    private val multiFormatReader: MultiFormatReader by lazy {
        MultiFormatReader().also {
            val hints = Hashtable<DecodeHintType, Any>()
            val decodeFormats = Vector<BarcodeFormat>()
            decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE))
            decodeFormats.addAll(EnumSet.of(BarcodeFormat.DATA_MATRIX))
            hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
            hints[DecodeHintType.CHARACTER_SET] = "UTF-8"
            it.setHints(hints)
        }
    }
}
