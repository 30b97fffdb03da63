/*
 * Turns an image file into send parameters: a plain file, a converted copy, or an image with
 * dimensions and a thumbnail. The file goes through up to four steps in order: a size check, then
 * format conversion or extension correction, then optional compression, then thumbnail creation.
 * Each step that makes a new file calls redirectFile, which repoints the shared KSendImageParams
 * at it. Later steps read params.filePath, so each one works on the output of the step before.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform

import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendFileParams
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendImageParams
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendMediaParams
import com.norvavio.woa.lib.media.utils.ImageConvertHelper
import com.norvavio.woa.lib.media.utils.WCompressUtil
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.Locale

class KSendImageTransformer : ISendMediaTypeTransformer {
    companion object {
        private const val TAG = "SendMediaTypeTransformer-Image"
    }

    override fun match(mimeType: String): Boolean {
        return IMMediaUtil.isImageType(mimeType)
    }

    override fun transform(file: File, useOrigin: Boolean, mimeType: String): KSendMediaParams? {
        if (!file.exists()) {
            return null
        }

        val size = file.length()
        var filePath = file.absolutePath
        var fileName = file.name
        WLog.log(TAG, "image source path:$filePath")

        // Only original-quality sends fall back to a plain file. With useOrigin false, a 25 MiB
        // image goes on down the image path and is compressed below.
        if (useOrigin && size >= KTransformConfig.DEFAULT_MAX_IMAGE_SIZE) {
            WLog.log(TAG, "image reach max size, send by file~")
            return KSendFileParams(fileName, filePath, mimeType, size)
        }

        // The dimensions are read from the source first. They are replaced whenever redirectFile
        // moves params to a new file.
        var imageSize = IMMediaUtil.getImageWidthHeight(filePath)
        var width = imageSize[0]
        var height = imageSize[1]
        val params = KSendImageParams(
            fileName,
            filePath,
            mimeType,
            size,
            filePath,
            width,
            height,
            null
        )

        if (IMMediaUtil.isNeedConvertFormat(mimeType)) {
            val result = ImageConvertHelper.convert(
                mimeType,
                filePath,
                fileName,
                IMMediaUtil.getSharingDirectory()
            )
            WLog.log(TAG, "image need convert, result:$result")
            // If conversion fails, the original is sent as a plain file, not as an image that the
            // receiver may not be able to decode.
            if (result == null || !result.exists()) {
                return KSendFileParams(fileName, filePath, mimeType, size)
            }

            fileName = result.name
            params.name = fileName
            redirectFile(params, result)
        } else {
            var mimeExtension = getExtensionByMime(mimeType)
            var extension = IMFileUtil.getExtension(filePath)
            if (!TextUtils.isEmpty(extension)) {
                // Drops the first character and lowercases the rest, so ".PNG" becomes "png". This
                // lets it be compared with the MIME subtype.
                extension = extension.substring(1).lowercase(Locale.getDefault())
            }
            WLog.log(TAG, "image mimeExtension $mimeExtension, extension:$extension")
            // The names jpg and jpeg count as a match. Any other mismatch triggers a copy. For
            // example, MIME image/png with photo.jpg gives "png" vs "jpg", so the file is copied
            // under a name ending ".png".
            if (!(isJpg(mimeExtension) && isJpg(extension)) && !TextUtils.equals(
                    mimeExtension,
                    extension
                )
            ) {
                val imageRawDir =
                    WCachePathUtil.getImageRawDir(WAppRuntime.getApplication())
                val newFileName =
                    WCompressUtil.genRandomFileName() + "_" + size + "." + mimeExtension
                val newFile = File(imageRawDir, newFileName)
                val copyFileResult = WFileUtil.copyFile(file, newFile)
                WLog.log(TAG, "image extension need correct, copy result:$copyFileResult")
                // If the copy fails, params keep pointing at the original file with its mismatched
                // extension.
                if (copyFileResult) {
                    redirectFile(params, newFile)
                }
            }
        }

        // Compresses whatever params.filePath now holds, so a converted or renamed copy is
        // compressed rather than the source. If compression fails, the uncompressed file is kept.
        if (!useOrigin) {
            //需要压缩
            val compressResult = KImageCompressHelper.compressImage(
                params.filePath,
                KImageCompressHelper.DefaultImgMsgCompressor()
            )
            WLog.log(TAG, "compress result:$compressResult")
            if (compressResult != null && compressResult.exists()) {
                redirectFile(params, compressResult)
            }
        }

        // These dip values are converted to pixels for this device and passed as the desired
        // thumbnail bounds.
        var desiredW = WDisplayUtil.dip2px(60f)
        var desiredH = WDisplayUtil.dip2px(200f)
        val thumbnailPath = WCompressUtil.compressImage(
            WAppRuntime.getApplication(),
            params.filePath,
            WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
            desiredW,
            desiredH
        )
        params.thumbnailFilePath = thumbnailPath
        WLog.log(TAG, "thumbnail result:$thumbnailPath")
        return params
    }

    private fun getExtensionByMime(mimeType: String?): String {
        if (TextUtils.isEmpty(mimeType)) {
            return ""
        }

        // Splits on "/" and needs exactly two parts. "image/PNG" gives "png". "image/" loses its
        // trailing empty part, leaving one part, so it gives "".
        mimeType!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let {
            return if (it.size == 2) it[1].lowercase(Locale.getDefault()) else {
                ""
            }
        }
    }

    /**
     * Updates path, size, content type and dimensions together, so params always describe a single
     * file. It does not change params.name; only the conversion branch renames. When IMMediaUtil
     * returns no MIME type, the ContentResolver is asked instead.
     */
    private fun redirectFile(params: KSendImageParams, newFile: File) {
        val newFilePath = newFile.absolutePath
        val size = newFile.length()
        var mimeType = IMMediaUtil.getMimeType(newFile)
        if (TextUtils.isEmpty(mimeType)) {
            val contentResolver =
                WAppRuntime.getApplication().contentResolver
            val uri = Uri.fromFile(newFile)
            mimeType = contentResolver.getType(uri)
        }

        params.filePath = newFilePath
        params.size = size
        params.contentType = mimeType
        val imageWidthHeight = IMMediaUtil.getImageWidthHeight(newFilePath)
        params.width = imageWidthHeight[0]
        params.height = imageWidthHeight[1]
    }

    private fun isJpg(extension: String?): Boolean {
        return extension == "jpg" || extension == "jpeg"
    }
}
