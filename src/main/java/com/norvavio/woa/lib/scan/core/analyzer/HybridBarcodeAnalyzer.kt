/*
 * Decodes barcodes with ZXing, both from camera frames and from still Bitmaps. For a frame, the
 * luma inside the crop rect is read into a reused buffer and rotated by the frame's rotation. It
 * is then binarized through QRCodeUtil and scanned for several codes at once. The matches, or
 * null, are posted to the main looper and passed to the callback as ScanResult lists. A Bitmap
 * gets a single-code decode that returns directly. Both paths share mHints, which setFormats
 * replaces.
 */
package com.norvavio.woa.lib.scan.core.analyzer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Looper
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.Binarizer
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.norvavio.woa.lib.scan.bean.ScanResult
import com.norvavio.woa.lib.scan.core.getYBytesCrop
import com.norvavio.woa.lib.scan.utils.LogUtil
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import com.norvavio.woa.lib.scan.utils.YUVUtil
import com.norvavio.woa.lib.utils.WHandler

class HybridBarcodeAnalyzer(
    private val mAnalyzeResultCallback: (List<ScanResult>?) -> Unit) : BarcodeAnalyzer() {
  private val TAG = this::class.java.name

  private val mReaderDelegate = MultiFormatReader()
  /**
   * This wraps the same MultiFormatReader that decode(Bitmap) calls directly, so both paths use
   * one reader.
   */
  private val mGenericReader = GenericMultipleBarcodeReader(mReaderDelegate)

  private var mYCacheBuffer = byteArrayOf()

  /**
   * These hints go to every decode call. They start with the default format list and are replaced
   * as a whole by setFormats.
   */
  private var mHints: Map<DecodeHintType, Any>

  init {
    mHints = mapOf(DecodeHintType.POSSIBLE_FORMATS to getDefaultFormat())
  }

  private fun getDefaultFormat(): List<BarcodeFormat> {
    return arrayListOf(BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8,
        BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.RSS_14,
        BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        BarcodeFormat.UPC_EAN_EXTENSION, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
        BarcodeFormat.PDF_417)
  }

  @SuppressLint("UnsafeOptInUsageError")
  override fun analyze(imageProxy: ImageProxy) {

    val rotationDegrees = imageProxy.imageInfo.rotationDegrees
    LogUtil.i(TAG,
        "analyze rotationDegrees=$rotationDegrees,format=${imageProxy.format},w*h=${imageProxy.width}*${imageProxy.height},cropRect=${imageProxy.cropRect}")

    if (ImageFormat.YUV_420_888 != imageProxy.format) {
      LogUtil.e(TAG, "expect YUV_420_888, now = " + imageProxy.format)
      return
    }

    // Only the crop rect's luma is decoded, so the buffer is sized to the crop area and not to the
    // full frame.
    val total = imageProxy.cropRect.width() * imageProxy.cropRect.height()
    if (mYCacheBuffer.size != total) {
      mYCacheBuffer = ByteArray(total)
    }

    // A rotation of 90 or 270 swaps the axes. For example, a 640×480 crop becomes 480 wide and 640
    // high, matching the rotated data that is decoded.
    val width: Int = if (rotationDegrees == 90 || rotationDegrees == 270) {
      imageProxy.cropRect.height()
    } else {
      imageProxy.cropRect.width()
    }
    val height: Int = if (rotationDegrees == 90 || rotationDegrees == 270) {
      imageProxy.cropRect.width()
    } else {
      imageProxy.cropRect.height()
    }
    val yByteArray = imageProxy.getYBytesCrop(mYCacheBuffer)
    // Rotation takes the unrotated crop size, while width and height above describe its output.
    val yByteArrayRotate = YUVUtil.rotateYPlane(yByteArray,
        imageProxy.cropRect.width(),
        imageProxy.cropRect.height(), rotationDegrees)

    // The rotated width and height are passed along because the result points are in that rotated
    // space.
    handleAnalyzeResult(decodeByteArray(yByteArrayRotate!!, width, height), width, height)

  }


  val handler = WHandler(Looper.getMainLooper())


  /**
   * On the main thread, a null result reaches the callback as null and never as an empty list.
   */
  private fun handleAnalyzeResult(results: Array<Result>?, width: Int, height: Int) {
    handler.post {
      if (results != null) {
        mAnalyzeResultCallback(toScanResult(results, width, height))
      } else {
        mAnalyzeResultCallback(null)
      }
    }
  }

  /**
   * Each ZXing Result becomes one ScanResult. Null points are dropped, and the center comes from
   * the outermost non-null points.
   */
  private fun toScanResult(results: Array<Result>, width: Int, height: Int): List<ScanResult> {
    val scanResults = ArrayList<ScanResult>(results.size)
    results.forEach {
      LogUtil.i(TAG,
          "AnalyzeResult:text=${it.text},point size=${it.resultPoints.size},barcodeFormat=${it.barcodeFormat}")
      scanResults.add(
          ScanResult(text = it.text,
              format = it.barcodeFormat.toString(),
              width = width,
              height = height,
              points = it.resultPoints.mapNotNull { p -> p?.let { PointF(it.x, it.y) } },
              centerPoint = it.resultPoints.toCenterPoint()))
    }
    return scanResults
  }

  private fun Array<ResultPoint?>.toList(): List<PointF?> {
    val list = ArrayList<PointF?>(this.size)
    this.forEach {
      list.add(it?.let {
        PointF(it.x, it.y)
      })
    }
    return list
  }

  /**
   * The center is the midpoint of the first and last non-null points. For example, (10,10) and
   * (50,30) give (30,20). With no non-null points the index is -1, the access throws, and the
   * catch returns null.
   */
  private fun Array<ResultPoint?>.toCenterPoint(): PointF? {
    val leftLast = indexOfFirst {
      it != null
    }
    val rightFirst = indexOfLast {
      it != null
    }
    var pointF: PointF? = null
    try {
      pointF = PointF((this[leftLast]!!.x + this[rightFirst]!!.x) / 2,
          (this[leftLast]!!.y + this[rightFirst]!!.y) / 2)
    } catch (e: Exception) {
    }
    return pointF
  }


  /**
   * This returns null both when no code is found or the array is empty and when any exception is
   * thrown, so callers see a single "nothing found" value.
   */
  private fun decodeByteArray(yDatas: ByteArray, dataWidth: Int,
      dataHeight: Int): Array<Result>? {
    var results: Array<Result>? = null
    try {
      val binaryBitmap = QRCodeUtil.getBinaryBitmap(yDatas, dataWidth, dataHeight)
      results = mGenericReader.decodeMultiple(binaryBitmap, mHints)
      if (results.isNullOrEmpty()) {
        results = null
      }
    } catch (e: Exception) {
    }
    return results
  }

  /**
   * This decodes at most one barcode from the whole Bitmap's ARGB pixels using
   * GlobalHistogramBinarizer. Any failure, including no code found, returns null.
   */
  override fun decode(bitmap: Bitmap): ScanResult? {
    return try {
      val intArray = IntArray(bitmap.width * bitmap.height)
      //copy pixel data from the Bitmap into the 'intArray' array
      bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
      val source: LuminanceSource = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
      val binarizer: Binarizer = GlobalHistogramBinarizer(source)
      val result = mReaderDelegate.decode(BinaryBitmap(binarizer), mHints)
      ScanResult(text = result.text,
          format = result.barcodeFormat.toString(),
          width = bitmap.width,
          height = bitmap.height,
          points = result.resultPoints.mapNotNull { p -> p?.let { PointF(it.x, it.y) } },
          centerPoint = result.resultPoints.toCenterPoint())
    } catch (e: Exception) {
      null
    }
  }

  /**
   * A null list restores the defaults. Each name must match a BarcodeFormat constant exactly, or
   * valueOf throws IllegalArgumentException out of this method and leaves the old hints in place.
   */
  override fun setFormats(formats: List<String>?) {
    val formatList: List<BarcodeFormat>
    if (formats != null) {
      formatList = formats.map {
        BarcodeFormat.valueOf(it)
      }
    } else {
      formatList = getDefaultFormat()
    }
    mHints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formatList)
  }

}
