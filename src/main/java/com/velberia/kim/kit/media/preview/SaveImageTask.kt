/*
 * Saves a preview item's image or video into the device gallery on a background thread.
 * doInBackground hands the first argument, if it is a MediaBean, to saveMedia. saveMedia copies an
 * existing local file or downloads the item by key through KImageLoader, and onPostExecute turns
 * the Boolean result into a toast. The companion provides helpers that other code can call
 * directly: a suspend check of download permission through ResUrlService, the choice of content
 * type and output name, and copy-then-media-scan into a content-type directory.
 */
package com.velberia.kim.kit.media.preview

import android.annotation.SuppressLint
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.text.TextUtils
import androidx.core.util.Pair
import com.velberia.kim.kit.connect.DownloadPermissionsResp
import com.velberia.kim.kit.transformer.ResUrlService
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel
import com.norvavio.woa.sdk.imagecore.model.AvatarOriginModel
import com.norvavio.woa.sdk.imagecore.model.IModelKey
import com.norvavio.woa.sdk.net.await
import java.io.File

/**
 * Takes arbitrary arguments, publishes no progress values and returns a Boolean telling whether
 * the save succeeded.
 */
@SuppressLint("StaticFieldLeak")
class SaveImageTask : AsyncTask<Any, Void?, Boolean>() {

    /**
     * 下载
     */
    protected override fun doInBackground(vararg models: Any): Boolean {
        // Only the first argument is used. No arguments gives false, and a non-MediaBean argument
        // is logged and gives false.
        if (models.isNotEmpty()) {
            val model = models[0]

            if (model is MediaBean) {
                return saveMedia(model)
            }
            else {
                WLog.logError("unsupported downLoad model")
            }
        }
        return false
    }

    private fun saveOriginImage(modelKey: AvatarOriginModel): Boolean {
        return saveImage(modelKey)
    }

    /**
     * An http URL is downloaded as one image. Any other string goes through KImageLoader.toUrls: a
     * single URL is saved as a normal image, and several are saved through a merged avatar model.
     * A null list or any throwable gives false.
     */
    private fun saveUrlImage(url: String): Boolean {
        try {
            // 如果是一个http地址
            if (WUrlUtil.isHttpUrl(url)) {
                return saveNormalImage(url)
            }
            // 非http地址，则可能是多个头像地址的拼接
            val urls = KImageLoader.toUrls(url)

            if (urls != null) {
                return if (urls.size == 1) {
                    saveNormalImage(urls[0])
                }
                else {
                    saveAvatarImage(urls)
                }
            }
        } catch (e: Throwable) {
        }
        return false
    }

    private fun saveNormalImage(url: String): Boolean {
        return saveImage(url)
    }

    private fun saveAvatarImage(urls: List<String>): Boolean {
        return saveImage(AvatarMergedModel(urls))
    }

    /**
     * A null item gives false.
     */
    private fun saveMedia(item: MediaBean?): Boolean {
        if (item != null) {
            val local_path = item.localPath
            // If the local path is set but the file no longer exists, control falls through to the
            // download branch.
            if (!TextUtils.isEmpty(local_path)) {
                // 文件已存在本地，则复制到目标
                val localFile = File(local_path)
                if (localFile.exists()) {
                    val contentTypeAndOutFileName =
                        getContentTypeAndOutFileName(item, localFile)
                    val outFileName = contentTypeAndOutFileName.second
                    val contentType = contentTypeAndOutFileName.first

                    return saveToDisk(localFile, outFileName, contentType)
                }
            }

            // 开启下载
            val modelKey = item.key
            if (modelKey != null) {
                try {
                    // Publishes a progress update before the download; onProgressUpdate does
                    // nothing with it.
                    publishProgress(null)
                    val context = WAppRuntime.getApplication()
                    val file = KImageLoader.download(context, modelKey, false)
                    val contentTypeAndOutFileName =
                        getContentTypeAndOutFileName(item, file)
                    val outFileName = contentTypeAndOutFileName.second
                    return MediaUtil.saveToDisk(file, outFileName)
                } catch (e: Throwable) {
                }
            }
        }
        return false
    }

    /**
     * Only IModelKey or String models are downloaded. Any other type leaves file null and returns
     * false, as does a missing downloaded file or any exception.
     */
    private fun saveImage(model: Any?): Boolean {
        try {
            var file: File? = null
            if (model is IModelKey) {
                val context = WAppRuntime.getApplication()
                file = KImageLoader.download(context, model, false)
            }
            else if (model is String) {
                val context = WAppRuntime.getApplication()
                file = KImageLoader.download(context, model, false)
            }
            if (file != null && file.exists()) {
                return MediaUtil.saveToDisk(file)
            }
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * 以生成的文件名将文件保存到图库
     */
    private fun saveToDisk(file: File, contentType: String): Boolean {
        val outFileName = MediaUtil.generateOutputFileName(contentType, System.currentTimeMillis())
        try {
            val outputFile = MediaUtil.createOutputFile(
                MediaUtil.createOutputDirectoryFromContentType(contentType),
                outFileName
            )
            if (WFileUtil.copyFile(file, outputFile)) {
                MediaScannerConnection.scanFile(
                    WAppRuntime.getApplication().applicationContext,
                    arrayOf(outputFile.absolutePath),
                    arrayOf(contentType),
                    null
                )
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 更新进度
     */
    protected override fun onProgressUpdate(vararg values: Void?) {


    }

    /**
     * 通知下载结果
     */
    protected override fun onPostExecute(result: Boolean) {
        // Runs on the main thread after doInBackground and shows a success or failure string
        // resource.
        val res = if (result) R.string.kim_ui_common_save_success else R.string.kim_ui_common_save_fail
        WToastUtil.show(res)
    }

    companion object {
        private const val PERMISSION = "to_local"
        private const val SCENE = "chat"

        /**
         * Returns a pair of (content type, file name), the same order as
         * getContentTypeAndOutFileName.
         */
        fun getDefaultVideoTypeAndName(): Pair<String, String> {
            val contentType = "video/mp4"
            val name = MediaUtil.generateOutputFileName(contentType, System.currentTimeMillis())
            return Pair(contentType, name)
        }

        /**
         * A public build is always allowed without a network call, and a null or empty key is
         * denied. A failed request shows a network-error toast and gives false. Only an explicit
         * toLocal of false denies, so a null response or a missing permissions object returns
         * true. A denial shows the server's prompt, or a default forbidden message if there is
         * none.
         */
        suspend fun getDownloadPermissions(key: String?): Boolean {
            if (PrivateUtil.isPublic) return true

            if (key.isNullOrEmpty()) return false
            var rsp: DownloadPermissionsResp? = null
            try {
                rsp = ResUrlService.INSTANCE
                    .getDownloadPermissions(SCENE, key, arrayOf(PERMISSION))
                    ?.await()
            } catch (exception: Exception){
                WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_network_error))
                return false
            }
            try {
                if (rsp?.permissions?.toLocal == false) {
                    val alert = rsp?.permissionPrompts?.toLocalPrompt
                        ?: WResourcesUtil.getString(R.string.kim_ui_admin_forbid_operation)
                    WToastUtil.show(alert)
                    return false
                }
            }catch (e: Exception){
                WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_network_error))
                return false
            }

            return true
        }

        /**
         * Videos are always saved as video/mp4. Other media default to image/jpeg, or image/gif
         * when the local file is detected as a GIF. The item's name is used as the file name, and
         * when it is empty a name is generated from the chosen type and the current millis. For
         * example, a nameless GIF gives ("image/gif", generated name).
         */
        fun getContentTypeAndOutFileName(
            mediaEntity: MediaBean,
            localFile: File?
        ): Pair<String, String> {
            var outFileName: String
            var outContentType: String
            if (IMMediaUtil.isVideo(mediaEntity.contentType)) {
                outContentType = "video/mp4"
                outFileName = mediaEntity.name.orEmpty()
                if (TextUtils.isEmpty(outFileName)) {
                    outFileName = MediaUtil.generateOutputFileName(
                        outContentType,
                        System.currentTimeMillis()
                    )
                }
            } else {
                outContentType = "image/jpeg"
                if (IMMediaUtil.isGifFile(localFile)) {
                    outContentType = "image/gif"
                }
                outFileName = mediaEntity.name.orEmpty()
                if (TextUtils.isEmpty(outFileName)) {
                    outFileName = MediaUtil.generateOutputFileName(
                        outContentType,
                        System.currentTimeMillis()
                    )
                }
            }
            return Pair(outContentType, outFileName)
        }

        /*
        * 将文件内容保存到目标图库
        */
        fun saveToDisk(file: File, outFileName: String, contentType: String): Boolean {
            try {
                val outputDirectory = MediaUtil.createOutputDirectoryFromContentType(contentType)
                val outputFile = MediaUtil.createOutputFile(outputDirectory, outFileName)
                val result = WFileUtil.copyFile(file, outputFile)
                if (result) {
                    // 通知相册保存了照片，刷新相册
                    MediaScannerConnection.scanFile(
                        WAppRuntime.getApplication().applicationContext,
                        arrayOf(outputFile.absolutePath),
                        arrayOf(contentType),
                        null
                    )
                    return true
                }
            } catch (e: Throwable) {
                WLog.debugErrorLog(
                    SAVE_IMAGE_TASK,
                    WExceptionUtils.getStackTrace(e)
                )
            }
            return false
        }
    }



}
