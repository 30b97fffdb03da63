/*
 * Prepares a local image file for sending as an image message, or demotes it to a plain file
 * message. The steps run in a fixed order on one KSendImageParams: format conversion or extension
 * correction, then optional compression, then the thumbnail. Each step that produces a new file
 * goes through redirectFile, so later steps read the updated filePath. originalFilePath keeps the
 * source path throughout.
 */
package com.velberia.kim.message.ext.p.input.send.transform

import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.message.ext.p.input.send.helper.KImageCompressHelper
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendFileParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendImageParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendMediaParams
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

class KSendImageTransformer : ISendMediaTypeTransformer{

    companion object {
        private const val TAG = "SendMediaTypeTransformer-Image"
    }

    override fun match(mimeType: String): Boolean =
        IMMediaUtil.isImageType(mimeType)

    override fun transform(file: File, useOrigin: Boolean, mimeType: String): KSendMediaParams? {
        if (!file.exists()) return null

        val size = file.length()
        val path = file.absolutePath
        val fileName = file.name
        WLog.log(TAG, "image source path:$path")
        // With useOrigin set, a file of at least KTransformConfig.DEFAULT_MAX_IMAGE_SIZE bytes is
        // sent as a file without any processing, and a file of exactly that size already counts.
        // Without useOrigin this method applies no size limit.
        if (useOrigin && size >= KTransformConfig.DEFAULT_MAX_IMAGE_SIZE) {
            WLog.log(TAG, "image reach max size, send by file~")
            return KSendFileParams(
                name = fileName,
                filePath = path,
                mimeType = mimeType,
                size = size
            )
        }
        // These are the source file's dimensions; redirectFile replaces them whenever a later step
        // swaps the file.
        val (width, height) = IMMediaUtil.getImageWidthHeight(path)
        val params = KSendImageParams(
            name = fileName,
            localPath = path,
            contentType = mimeType,
            size = size,
            width = width,
            height = height,
            originalFilePath = path, // origin=path
            thumbnailFilePath = null
        )

        // 需要进行格式转换
        if (IMMediaUtil.isNeedConvertFormat(mimeType)) {
            //格式转换
            val result =
                ImageConvertHelper.convert(mimeType, path, fileName, IMMediaUtil.getSharingDirectory())
            WLog.log(TAG, "image need convert, result:$result")
            if (result != null && result.exists()) {
                // Only the conversion path renames params; the copy and compression paths keep the
                // source name.
                params.name = result.name
                redirectFile(
                    params, newFile = result
                )
            } else {
                // A conversion that yields null or a missing file falls back to a file message
                // with the untouched source.
                return KSendFileParams( name = fileName,
                    filePath = path,
                    mimeType = mimeType,
                    size = size)
            }
        } else {
            // 后缀校正: 图片扩展名与MimeType不一致，进行文件复制
            val mimeExtension = getExtensionByMime(mimeType)
            var extension = IMFileUtil.getExtension(path)
            if (!extension.isNullOrEmpty()) {
                // The first character of getExtension's result is dropped and the rest is
                // lowercased, so ".JPG" becomes "jpg".
                extension = extension.substring(1).lowercase(Locale.getDefault())
            }
            WLog.log(TAG, "image mimeExtension $mimeExtension, extension:$extension")
            // jpg and jpeg count as the same type, so image/jpeg with a .jpg file needs no copy.
            // image/png with a .jpg file is copied to <random>_<size>.png in the image raw cache
            // dir.
            val isJpgTypeAlias = isJpg(mimeExtension) && isJpg(extension)
            if (!isJpgTypeAlias && !TextUtils.equals(mimeExtension, extension)) {
                val copyDir = WCachePathUtil.getImageRawDir(WAppRuntime.getApplication())
                val copeFileName = "${WCompressUtil.genRandomFileName()}_${size}.${mimeExtension}"
                val copyFile = File(copyDir, copeFileName)
                val result = WFileUtil.copyFile(file, copyFile)
                WLog.log(TAG, "image extension need correct, copy result:$result")
                // If the copy fails, params keep the source path and the mismatched extension.
                if (result) {
                    redirectFile(
                        params,
                        newFile = copyFile
                    )
                }
            }
        }

        // Compression reads params.filePath, so it works on the converted or copied file when one
        // was made; a null or missing result leaves the previous file in place.
        if (!useOrigin) {
            // 需要进行压缩
            val newFile = KImageCompressHelper.compressImage(
                params.filePath,
                KImageCompressHelper.DefaultImgMsgCompressor()
            )
            WLog.log(TAG, "compress result:$newFile")
            if (newFile != null && newFile.exists()) {
                redirectFile(
                    params,
                    newFile
                )
            }
        }

        //处理缩微图
        val thumbnailResult = WCompressUtil.compressImage(
            WAppRuntime.getApplication(),
            params.filePath,
            WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
            WDisplayUtil.dip2px(60F),
            WDisplayUtil.dip2px(200F)
        )
        // The thumbnail is built from the final file after compression, with bounds of 60dp and
        // 200dp converted to pixels.
        params.thumbnailFilePath = thumbnailResult
        WLog.log(TAG, "thumbnail result:$thumbnailResult")
        return params
    }

    /**
     * Returns the lowercased subtype of a type/subtype MIME string, so "image/PNG" gives "png". An
     * empty string, "image/" or "a/b/c" gives "" because the split must yield exactly two parts.
     */
    private fun getExtensionByMime(mimeType: String): String {
        var mimeExtension = ""
        if (TextUtils.isEmpty(mimeType)) return mimeExtension
        val split = mimeType.split("/".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.size == 2) {
            mimeExtension = split[1].lowercase(Locale.getDefault())
        }
        return mimeExtension
    }

    /**
     * Points params at newFile by updating its path, size, MIME type (from the file, else from the
     * ContentResolver) and freshly read width and height, so every field describes newFile.
     */
    private fun redirectFile(params: KSendImageParams, newFile: File) {
        val finalPath = newFile.absolutePath
        val finalSize = newFile.length()
        var finalMimeType = IMMediaUtil.getMimeType(newFile)
        if (TextUtils.isEmpty(finalMimeType)) {
            finalMimeType = WAppRuntime.getApplication().contentResolver.getType(Uri.fromFile(newFile))
        }
        params.filePath = finalPath
        params.size = finalSize
        params.contentType = finalMimeType

        val (width, height) = IMMediaUtil.getImageWidthHeight(finalPath)
        params.width = width
        params.height = height
    }

    /**
     * Expects an already lowercased extension; "JPG" would not match.
     */
    private fun isJpg(extension: String): Boolean {
        return extension == "jpg" || extension == "jpeg"
    }
}
