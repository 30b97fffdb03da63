/*
 * Estimates scene brightness from camera frames. Each YUV_420_888 frame's Y plane is read through
 * getYBytes into a reused buffer. Every brightnessSampleStep-th byte is summed as an unsigned
 * value, and the average is compared with brightnessThresholdValue to set isDark. The result is
 * posted to the main looper, so the callback runs on the main thread. Frames in other formats are
 * logged and get no callback.
 */
package com.norvavio.woa.lib.scan.core.analyzer

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.norvavio.woa.lib.scan.core.getYBytes
import com.norvavio.woa.lib.scan.utils.LogUtil
import com.norvavio.woa.lib.utils.WHandler

/**
 * 亮度分析器，
 */
class BrightnessAnalyzer @JvmOverloads constructor(
    private val analyzeResultCallback: (AnalyeResult) -> Unit,
    private var config: Config = Config()
) : ImageAnalysis.Analyzer {
  private val TAG = this::class.java.name

  private var mYCacheBuffer = byteArrayOf()


  data class AnalyeResult(
      //是否为黑暗环境
      var isDark: Boolean = true,
      //平均亮度值
      var brightness: Long
  )


  data class Config(
      //亮度阈值（0-255）亮度低于该值则为黑暗环境
      var brightnessThresholdValue: Int = 100,
      //对于图片采样的像素间隔，为了节约运算量
      var brightnessSampleStep: Int = 10
  )

  @SuppressLint("UnsafeOptInUsageError")
  override fun analyze(imageProxy: ImageProxy) {
    val rotationDegrees = imageProxy.imageInfo.rotationDegrees

    LogUtil.i(
        TAG, "analyze rotationDegrees=$rotationDegrees,format=${imageProxy.format}," +
           "w*h=${imageProxy.width}*${imageProxy.height}"
    )
    if (ImageFormat.YUV_420_888 != imageProxy.format) {
      LogUtil.e(TAG, "expect YUV_420_888, now = " + imageProxy.format)
      return
    }

    val total = imageProxy.width * imageProxy.height
    // The buffer is reallocated only when the frame size changes, so frames of one size share a
    // single array.
    if (mYCacheBuffer.size != total) {
      mYCacheBuffer = ByteArray(total)
    }

    val yByteArray = imageProxy.getYBytes(mYCacheBuffer)


    var pixelBright: Long = 0
    total.let {
      var index = 0
      while (index < it) {
        // Masking with 0xff turns the signed byte into its 0–255 luma value.
        pixelBright += yByteArray[index].toLong() and 0xffL
        index += config.brightnessSampleStep
      }
      // Example: a 640×480 frame with step 10 sums 30720 samples and divides by 307200 / 10 =
      // 30720.
      val yBrightAvg: Long = pixelBright / (it / config.brightnessSampleStep)

      LogUtil.i(TAG, "图片平均亮度为 ： $yBrightAvg")
      handleAnalyzeResult(
          AnalyeResult(
              yBrightAvg < config.brightnessThresholdValue, yBrightAvg))
    }

  }

  val handler = WHandler(Looper.getMainLooper())

  private fun handleAnalyzeResult(result: AnalyeResult) {
    handler.post {
      analyzeResultCallback(result)
    }
  }
}
