/*
 * Saves or previews an image given either as a base64 data URI or as a URL. Base64 input is parsed
 * by Base64Image, decoded to a Bitmap and re-encoded into a file. URL input is fetched by
 * WImageLoader as a File and copied into public Pictures. Saving to DCIM or Pictures ends with
 * scanFile so the media scanner indexes the file. Preview reuses a cached or DCIM copy, or else
 * writes one under the external cache, then opens WImagePreviewer. Disk work runs on
 * ThreadManager's diskIO executor or on a lifecycle coroutine on Dispatchers.IO.
 */
package com.norvavio.woa.sdk.browser.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.norvavio.woa.lib.media.utils.WMediaUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.R
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem
import com.norvavio.woa.sdk.imagepreview.WImagePreviewer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImageUtil {

    /**
     * These are compared to the captured type by exact string equality, so a prefix like
     * data:image/PNG falls into the unknown-format branch when saving.
     */
    const val FORMAT_TYPE_PNG = "png"
    const val FORMAT_TYPE_JPEG = "jpeg"
    const val FORMAT_TYPE_WEBP = "webp"

    /**
     * The result is reported only through a toast. Base64 input is written to DCIM under a
     * hash-based name; any other string is treated as a URL and downloaded.
     */
    fun saveImageToAlbum(context: Context, data: String) {
        if (Base64Image.isBase64Image(data)) {
            val base64Image = Base64Image(data)
            // A non-empty file already in DCIM counts as already saved, so nothing
            // is written and success is shown at once.
            if (getBase64ImagePictureFile(base64Image).let { it.exists() && it.length() > 0 }) {
                WToastUtil.show(R.string.save_success)
                return
            }

            // The file path is recomputed and the decode and write run off the calling thread. The
            // existence check above ran on the caller's thread.
            ThreadManager.getInstance().diskIO().execute {
                val picFile = getBase64ImagePictureFile(base64Image)
                if (saveBase64ImageToFile(Base64Image(data), picFile)) {
                    scanFile(picFile)
                    WToastUtil.show(R.string.save_success)
                } else {
                    WToastUtil.show(R.string.save_fail)
                }
            }
        } else {
            downloadImage(context, data)
        }
    }

    /**
     * The image loader delivers the image as a local File, which is then copied into the public
     * Pictures directory under a new name.
     */
    private fun downloadImage(context: Context, url: String) {

        WImageLoader.loadImage(
            context,
            url,
            WCustomTarget()
                .asFile()
                .listener(object : WImageLoadCallback<File>() {

                    override fun onLoadFailed(targetView: View?, exception: java.lang.Exception?) {
                        WToastUtil.show(R.string.save_fail)
                    }

                    override fun onResourceReady(targetView: View?, resource: File) {
                        ThreadManager.getInstance().diskIO().execute {

                            // Only two types are told apart: anything not detected as GIF, such as
                            // a PNG, gets a JPEG MIME and name.
                            val mime = if (WMediaUtil.isGifType(WMediaUtil.getImageMime(resource.absolutePath))) {
                                "image/gif"
                            } else {
                                "image/jpeg"
                            }

                            // The name comes from the current time, so saving the same URL twice
                            // makes two files, unlike base64 saves, which reuse one hash-based
                            // name.
                            val destFileName = IMMediaUtil.generateOutputFileName(
                                mime,
                                System.currentTimeMillis()
                            )

                            val destFile = File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES
                                ),
                                destFileName
                            )

                            // Kotlin's copyTo does not overwrite by default, so an existing
                            // destination throws too. Any exception shows failure and skips the
                            // media scan.
                            try {
                                resource.copyTo(destFile)
                            } catch (e: Exception) {
                                WToastUtil.show(R.string.save_fail)
                                return@execute
                            }

                            scanFile(destFile)

                            WToastUtil.show(R.string.save_success)
                        }
                    }
                })
        )
    }

    /**
     * The cache copy is checked first, then the DCIM copy. A new cache file is written only when
     * neither exists with content.
     */
    fun preview(context: Context, lifecycle: Lifecycle, data: String) {
        if (Base64Image.isBase64Image(data)) {
            val base64Image = Base64Image(data)
            getExistedBase64ImageFile(base64Image)?.apply {
                previewByPreviewer(context, absolutePath)
            } ?: run {
                // The coroutine is tied to the given lifecycle and is cancelled with it. If
                // decoding or writing fails, nothing is shown.
                lifecycle.coroutineScope.launch(Dispatchers.IO) {
                    val cacheFile = getBase64ImageCacheFile(base64Image)
                    if (saveBase64ImageToFile(base64Image, cacheFile)) {
                        previewByPreviewer(context, cacheFile.absolutePath)
                    }
                }
            }
        } else {
            previewByPreviewer(context, data)
        }
    }

    /**
     * WebView cookies for the URL are sent as a Cookie header only when CookieManager returns a
     * non-empty value. Local file paths normally have none.
     */
    private fun previewByPreviewer(context: Context, url: String) {
        val previewMediaItems = arrayListOf<PreviewMediaItem>()
        if (TextUtils.isEmpty(CookieManager.getInstance().getCookie(url))) {
            previewMediaItems.add(PreviewMediaItem(url, null, false))
        } else {
            val mapHeader = object : LinkedHashMap<String, String>() {
                init {
                    put("Cookie", CookieManager.getInstance().getCookie(url))
                }
            }
            previewMediaItems.add(PreviewMediaItem(url, mapHeader, false))
        }
        WImagePreviewer.newCreator()
            .startPreview(context, previewMediaItems)
    }

    /**
     * Returns true only after the bitmap was compressed at quality 100 into the format named in
     * the data URI. It returns false for undecodable image bytes, an unknown format or an
     * IOException. Only IOException is caught, so other exceptions reach the caller.
     */
    private fun saveBase64ImageToFile(base64Image: Base64Image, dstFile: File): Boolean {
        val imageDataBytes = Base64.decode(base64Image.data, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageDataBytes, 0, imageDataBytes.size) ?: return false
        try {
            // Needed on first use, for example when externalCacheDir/browser/image does not exist
            // yet.
            if (!dstFile.parentFile.exists()) {
                dstFile.parentFile.mkdirs()
            }
            val fos = FileOutputStream(dstFile)
            when (base64Image.format) {
                FORMAT_TYPE_PNG -> {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                }

                FORMAT_TYPE_JPEG -> {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                }

                FORMAT_TYPE_WEBP -> {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos)
                    fos.flush()
                    fos.close()
                }

                else -> {
                    // The empty file just created by FileOutputStream is closed and deleted, so
                    // nothing is left for this unknown format.
                    WLog.logError("base64图片数据保存为文件失败, 未知的图片格式")
                    fos.close()
                    dstFile.delete()
                    return false
                }
            }
            return true
        } catch (e: IOException) {
            WLog.logError("base64图片数据保存为文件失败: ${e.stackTraceToString()}")
        }
        return false
    }

    /**
     * Cache files live at externalCacheDir/browser/image/<fileName>. Because the name is
     * content-derived, the same data URI always maps to the same file.
     */
    private fun getBase64ImageCacheFile(base64Image: Base64Image): File {
        val cacheDirFile = File(WAppRuntime.getApplication().externalCacheDir, "browser/image")
        return File(cacheDirFile, base64Image.fileName)
    }

    private fun getBase64ImagePictureFile(base64Image: Base64Image): File {
        return File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ),
            base64Image.fileName
        )
    }

    /**
     * Files that exist but are empty are ignored, so an interrupted write is not reused for
     * preview.
     */
    private fun getExistedBase64ImageFile(base64Image: Base64Image): File? {
        val cacheImageFile = getBase64ImageCacheFile(base64Image)
        if (cacheImageFile.exists() && cacheImageFile.length() > 0) {
            return cacheImageFile
        }
        val picImageFile = getBase64ImagePictureFile(base64Image)
        if (picImageFile.exists() && picImageFile.length() > 0) {
            return picImageFile
        }
        return null
    }

    /**
     * The MIME type for the scan is worked out from the file by IMMediaUtil.
     */
    private fun scanFile(file: File) {
        //通知图库
        MediaScannerConnection.scanFile(
            WAppRuntime.getApplication().applicationContext,
            arrayOf(file.absolutePath), arrayOf(IMMediaUtil.getMimeType(file)), null
        )
    }

    /**
     * Every field is derived from the full data URI string passed in.
     */
    class Base64Image(base64Image: String) {
        val data: String
        val format: String? = getBase64ImageType(base64Image)
        /**
         * The MD5 of the whole string plus the lowercased format, so identical data gives
         * identical names. For example, data:image/PNG;base64,… gives <md5>.png while format stays
         * PNG.
         */
        val fileName: String =
            "${WMD5Util.encode(base64Image)}.${format?.lowercase(Locale.ROOT)}"

        init {
            data = getData(base64Image)
        }

        /**
         * The payload is everything from the first comma to the end of the string.
         */
        private fun getData(base64Image: String): String {
            return base64Image.substring(
                base64Image.indexOf(","),
                base64Image.length
            )
        }

        fun isValidBase64Image(): Boolean {
            return null != format
        }

        companion object {
            fun isBase64Image(data: String): Boolean {
                return null != getBase64ImageType(data)
            }

            /**
             * Matches only at the start of the string and captures the type between data:image/
             * and ;base64, with no slash or backslash allowed. For example,
             * data:image/webp;base64,AAAA gives webp. An empty type, as in data:image/;base64,,
             * gives an empty string, which still counts as a base64 image.
             */
            private fun getBase64ImageType(base64Image: String): String? {
                var imageType: String? = null
                val slicePattern = Pattern.compile("^data:image\\/([^/\\\\]*?);base64,")
                val m = slicePattern.matcher(base64Image)
                if (m.find()) {
                    imageType = m.group(1)
                }
                return imageType
            }
        }
    }
}
