/*
 * Prepares an image file for sharing by converting its format or by giving a copy the extension
 * that matches its MIME type. convert reads originalFilePath and writes its results back into the
 * same TransformParams. When conversion is needed it points localPath and size at the converted
 * file, or flags transformToFileType if no file comes out. Otherwise, on an extension mismatch, it
 * copies the file into the raw image cache under a random name. A missing source file leaves the
 * params untouched.
 */
package com.velberia.kim.kit.contacts.share.transformation

import android.text.TextUtils
import com.norvavio.woa.lib.media.utils.ImageConvertHelper
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.Locale

object IMImageFormatConvertHelper {
    val TAG = "IMImageFormatConvertHelper"


    /**
     * 图片格式转换
     */
    @JvmStatic
    fun convert(transformParams: TransformParams) {

        val rawFile = File(transformParams.originalFilePath)
        if (!rawFile.exists()) {
            return
        }

        if (IMMediaUtil.isNeedConvertFormat(transformParams.contentType)) {
            // 格式转换
            val convertedFile = ImageConvertHelper.convert(
                transformParams.contentType,
                transformParams.originalFilePath,
                transformParams.name,
                IMMediaUtil.getSharingDirectory()
            )

            // On failure localPath is left as it was and the item goes down the file path.
            if (convertedFile == null || !convertedFile.exists() /* 转换失败时按文件类型处理 */) {
                transformParams.transformToFileType = true
                return
            }

            transformParams.localPath = convertedFile.absolutePath
            transformParams.size = convertedFile.length()
            return
        }

        // 按mime修正文件扩展名
        val correctMimeType = transformParams.contentType
        val correctMimeExtension: String = getExtensionByMime(correctMimeType)
        // The first character of the extension is dropped and the rest is lowercased, so an
        // extension read as ".PNG" compares as "png"; a ".jpg" file typed "image/jpeg" still
        // mismatches "jpeg" and is copied.
        val extension: String? = IMFileUtil.getExtension(rawFile.absolutePath)
            .run {
                if (TextUtils.isEmpty(this))
                    this
                else
                    substring(1).lowercase(Locale.getDefault())
            }

        WLog.log(TAG, String.format("correct mimeExtension(%s => %s)", extension, correctMimeExtension))
        // 文件的扩展名与当前的mime对应的扩展名一致时，不进行处理
        if (correctMimeExtension != extension) {
            // 文件的扩展名与当前的mime对应的扩展名不一致时，复制一份文件并修改后缀
            val correctExtFile = File(
                WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
                "${genRandomFileName()}_${transformParams.size}.${correctMimeExtension}"
            )
            val copyResult = WFileUtil.copyFile(rawFile, correctExtFile)
            WLog.log(TAG, String.format("copyFileOk(%s, %s)", copyResult, correctExtFile.name))
            transformParams.localPath = if (copyResult) correctExtFile.absolutePath else rawFile.absolutePath
        }
    }

    @JvmStatic
    fun getExtensionByMime(mimeType: String): String {
        // Returns the lowercased part after the slash only when the type splits into exactly two
        // parts: "image/PNG" gives "png", while "image" or "image/" gives an empty string.
        if (TextUtils.isEmpty(mimeType)) {
            return ""
        }

        val splits = mimeType.split("/".toRegex()).dropLastWhile { item -> item.isEmpty() }.toTypedArray()
        return if (splits.size == 2) splits[1].lowercase(Locale.getDefault()) else ""
    }

    fun genRandomFileName(): String {
        val timestamp = System.currentTimeMillis()
        // The random part ranges from 0 to 999999 and follows the millisecond time in the name.
        val random = (Math.random() * 1000000).toInt()
        return "${timestamp}_${random}"
    }
}
