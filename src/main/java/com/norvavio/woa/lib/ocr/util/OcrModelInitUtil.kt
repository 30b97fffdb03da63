package com.norvavio.woa.lib.ocr.util

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * Copies the OCR model files shipped under assets/ocrModel into the model directory once, so the
 * native detector and recogniser can load them by path. Missing assets leave the directory empty.
 */
object OcrModelInitUtil {

    private const val TAG = "OcrModelInitUtil"
    private const val ASSET_DIR = "ocrModel"

    @JvmStatic
    fun initOcrModel(targetDir: String) {
        val assets = WAppRuntime.getApplication().assets
        val names = try {
            assets.list(ASSET_DIR) ?: emptyArray()
        } catch (e: Exception) {
            WLog.log(TAG, "list model assets err:${e.message}")
            emptyArray()
        }
        val dir = File(targetDir)
        if (!dir.exists()) dir.mkdirs()
        names.forEach { name ->
            val out = File(dir, name)
            if (out.exists() && out.length() > 0) return@forEach
            try {
                val tmp = File(dir, "$name.tmp")
                assets.open("$ASSET_DIR/$name").use { input ->
                    tmp.outputStream().use { input.copyTo(it) }
                }
                if (!tmp.renameTo(out)) tmp.delete()
            } catch (e: Exception) {
                WLog.log(TAG, "copy model $name err:${e.message}")
            }
        }
    }
}
