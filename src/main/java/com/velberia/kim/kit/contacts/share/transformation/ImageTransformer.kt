/*
 * Prepares an image in place. An original at or above 20 MB is flagged for file handling; any
 * other image has its format converted, is compressed unless it is an original, and gets a
 * thumbnail built from the final localPath, so the thumbnail step must run last. If compression
 * fails, localPath goes back to the original file and no thumbnail is made.
 */
package com.velberia.kim.kit.contacts.share.transformation

class ImageTransformer : ITransformer<ImageTransformParams> {
    override fun transform(transformParams: ImageTransformParams) {
        if (transformParams.useOriginal &&
            transformParams.size >= IMMedia.DEFAULT_MAX_IMAGE_SIZE
        ) {
            // 原图超过大小上限时，按文件类型处理
            transformParams.transformToFileType = true
            return
        }
        IMImageFormatConvertHelper.convert(transformParams)
        if (!transformParams.useOriginal) {
            val compressedFile =
                IMImageCompressHelper.compressImage(transformParams, IMImageCompressHelper.DefaultImgMsgCompressor())
            if (compressedFile == null || !compressedFile.exists()) {
                transformParams.localPath = transformParams.originalFilePath
                return
            }
            transformParams.localPath = compressedFile.absolutePath
            transformParams.size = compressedFile.length()
        }
        ThumbnailTransformTask(transformParams).run()
    }
}
