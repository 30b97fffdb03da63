/*
 * Turns a shared Uri or File into filled-in transform params. A Uri is first resolved to a File.
 * The MIME type is read from the file, or from the content resolver if empty, and chooses an image
 * or a video branch. Each branch builds params with localPath and originalFilePath both set to the
 * source, runs its transformer synchronously and returns that same params object; any other type
 * gives null.
 */
package com.velberia.kim.kit.contacts.share.transformation

import android.net.Uri
import android.text.TextUtils
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import java.io.File

class MediaTransformer : IMediaTransformer {
    override fun transform(uri: Uri, useOrigin: Boolean): TransformParams? {
        // A Uri that cannot be resolved to a file yields null.
        val rawFile = IMMediaUtil.getFile(WAppRuntime.getApplication(), uri)
        if (rawFile == null) {
            return null
        }

        return transform(rawFile, useOrigin)
    }

    override fun transform(file: File, useOrigin: Boolean): TransformParams? {
        if (!file.exists()) {
            return null
        }

        var mimeType = IMMediaUtil.getMimeType(file)
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = WAppRuntime.getApplication().contentResolver.getType(Uri.fromFile(file))
        }

        return when {
            IMMediaUtil.isImageType(mimeType) -> {
                // 图片
                val imgParam = createImageTransformParams(file, useOrigin, mimeType!!)
                ImageTransformer().transform(imgParam)
                imgParam
            }
            IMMediaUtil.isVideo(mimeType) -> {
                // 视频
                val videoParam = createVideoTransformParams(file, useOrigin, mimeType!!)
                VideoTransformer().transform(videoParam)
                videoParam
            }
            else -> {
                return null
            }
        }
    }

    private fun createImageTransformParams(
        file: File,
        useOrigin: Boolean,
        mimeType: String
    ): ImageTransformParams {
        // The returned array is read as width at index 0 and height at index 1.
        val size = IMMediaUtil.getImageWidthHeight(file.absolutePath)
        return ImageTransformParams(
            file.name,
            file.absolutePath,
            file.absolutePath,
            mimeType,
            useOrigin,
            file.length(),
            false,
            width = size[0],
            height = size[1]
        )
    }

    private fun createVideoTransformParams(
        file: File,
        useOrigin: Boolean,
        mimeType: String
    ): VideoTransformParams {
        // Video params carry no dimensions, only the shared fields, with transformToFileType
        // starting as false.
        return VideoTransformParams(
            file.name,
            file.absolutePath,
            file.absolutePath,
            mimeType,
            useOrigin,
            file.length(),
            false
        )
    }
}
