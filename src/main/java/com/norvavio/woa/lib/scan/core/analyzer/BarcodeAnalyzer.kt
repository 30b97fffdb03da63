/*
 * Base type for camera-frame barcode analyzers that can also decode a still Bitmap and limit which
 * formats are tried.
 */
package com.norvavio.woa.lib.scan.core.analyzer

import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import com.norvavio.woa.lib.scan.bean.ScanResult

abstract class BarcodeAnalyzer : ImageAnalysis.Analyzer {
  abstract fun decode(bitmap: Bitmap): ScanResult?

  abstract fun setFormats(formats: List<String>?)
}
