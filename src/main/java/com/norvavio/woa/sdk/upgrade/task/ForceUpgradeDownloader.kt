/*
 * Downloads a forced-upgrade APK by trying a version's download URLs in order over OkHttp. The
 * body is written to filesDir/versionName/filename, and progress goes to a LiveData of
 * DownloadStatus. Each enqueued call is kept in a map keyed by URL so it can be cancelled. Every
 * callback, on success or failure, calls download again with the next index. The flag
 * mForceIsFindSuitableChannel ends the chain: it turns true when a URL passes the speed test in
 * receiveResponseData, finishes before the test ends, or is the last URL, and every status post
 * waits for it.
 */
package com.norvavio.woa.sdk.upgrade.task

import androidx.lifecycle.MutableLiveData
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.upgrade.api.SdkUpgrade
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeData
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit
import com.norvavio.woa.sdk.upgrade.task.entity.DownloadStatus
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.util.SdkVerCheckMemConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * 强制升级
 */
class ForceUpgradeDownloader {
    /**
     * Holds live calls by download URL. cancel(url) removes an entry, so a later lookup of that
     * URL returns null and skips the success and deletion branches.
     */
    private var mCallMap: MutableMap<String, Call>? = HashMap()
    private var mStatusCallback: MutableLiveData<DownloadStatus>? = null

    /**
     * True once a URL is accepted; while false, receiveResponseData measures speed and posts
     * nothing. Once true, later download calls on this instance return at once, and only the
     * slow-speed branch sets it back to false.
     */
    private var mForceIsFindSuitableChannel: Boolean = false
    /**
     * Tries innerUrlsList[idx]. The callbacks recurse with version.file.innerUrls and idx + 1, so
     * the chain stops when the index passes the list or the flag is set. Failures of earlier URLs
     * are not posted, so the observer only hears about the last or an accepted URL.
     */
    fun download(
        version: Version,
        statusCallback: MutableLiveData<DownloadStatus>?,
        idx: Int,
        innerUrlsList: List<Version.InnerUrl>
    ) {
        if (idx >= innerUrlsList.size || mForceIsFindSuitableChannel) {
            return
        }
        // 最后一个下载地址不再测速
        if (innerUrlsList.size -1  == idx) {
            // With three URLs, idx 2 sets the flag before its request, so the last URL is neither
            // speed-tested nor abandoned, and its failures are posted.
            mForceIsFindSuitableChannel = true
        }
        // Cancels and forgets every earlier call, including a slow one still being read, before
        // the new request.
        cancel()
        WLog.log(TAG, "download, version(${version.versionName}, ${version.forceUpdate})")
        if (null == version.newest || null == version.file) {
            WLog.log(TAG, "download, invalid version, newest or file is null.")
            if (mForceIsFindSuitableChannel) {
                statusCallback?.postValue(DownloadStatus(false, true, 0))
            }
            return
        }
        mStatusCallback = statusCallback
        WLog.log(TAG, "download, start download.")
        // Marks a forced download as running; each callback path below clears it again.
        SdkVerCheckMemConfig.setForceDownloading(true)
        val down = innerUrlsList[idx].url ?: ""
        if (idx > 0) {
            cancel(innerUrlsList[idx - 1].url)
        }
        val request = Request.Builder()
            .url(down)
            .addHeader("Cookie", SdkUpgradeInit.getNetAuthInfo().cookies())
            .addHeader("x-woa-client-id", SdkUpgradeInit.getNetAuthInfo().clientId())
            .get().build()
        val call: Call = WWebServiceManager.getClient().newCall(request)
        // Stored before enqueue so that cancel(url) and the cancellation checks inside
        // receiveResponseData can find the call.
        mCallMap?.set(down,call)
        mCallMap?.get(down)?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                SdkVerCheckMemConfig.setForceDownloading(false)
                // Posts failure, with the call's cancelled state, only for an accepted or last
                // URL. It then moves to the next index, which returns at once when the flag is
                // set.
                if (mForceIsFindSuitableChannel) {
                    statusCallback?.postValue(
                        DownloadStatus(false, true, 0, call.isCanceled())
                    )

                }

                WLog.log(TAG, "download, onFailure(${e.localizedMessage}).")
                download(version, statusCallback, idx + 1, version.file.innerUrls)
            }

            override fun onResponse(call: Call, response: Response) {
                // HTTP error codes are handled like network failures: the body is closed and the
                // next URL is tried.
                if (!response.isSuccessful) {
                    WLog.log(TAG, "download, onResponse failure(${response.code}).")
                    response.close()
                    SdkVerCheckMemConfig.setForceDownloading(false)

                    if (mForceIsFindSuitableChannel) {
                        statusCallback?.postValue(
                            DownloadStatus(false, true, 0, call.isCanceled())
                        )
                    }

                    download(version, statusCallback, idx + 1, version.file.innerUrls)
                    return
                }
                WLog.log(TAG, "download, onResponse success.")

                // Reads the whole body on this OkHttp callback thread before continuing.
                val retFile = receiveResponseData(version, response, statusCallback, down)
                val call = mCallMap?.get(down)
                if (call != null) {
                    // A call cancelled during reading can leave a partial file, deleted here. A
                    // call removed by cancel(url) is already gone from the map, and its file is
                    // handled in receiveResponseData.
                    if (call.isCanceled() && retFile.exists()) {
                        WLog.log(TAG, "download, onResponse canceled, delete file.")
                        // 文件需要删除
                        retFile.delete()
                    }
                }
                SdkVerCheckMemConfig.setForceDownloading(false)
                // Moves on after a complete, slow or cancelled download; with the flag set this
                // returns immediately.
                download(version, statusCallback, idx + 1, version.file.innerUrls)
            }
        })
    }

    /**
     * Streams the body to disk while running the speed test and progress reporting, and returns
     * the target file whether or not it was kept. Progress is the integer percent of
     * Content-Length: 1,500,000 of 6,000,000 bytes gives 25. With an unknown length it stays 0
     * until the final 100.
     */
    private fun receiveResponseData(
        version: Version, response: Response,
        statusCallback: MutableLiveData<DownloadStatus>?, url: String = ""
    ): File {
        var len: Int
        var total: Long
        var total_bytes: Long
        val buf = ByteArray(4086)
        var lastProgress = -1
        val baseDir = WAppRuntime.getApplication().filesDir
        val outFileParent = File(baseDir, version.newest.versionName)
        val outFile = File(outFileParent, version.newest.filename)
        // The canonical-path check stops a versionName or filename containing .. from writing
        // outside filesDir.
        if (!isInsideDir(baseDir, outFile)) {
            WLog.log(TAG, "receiveResponseData, invalid file path.")
            response.close()
            SdkVerCheckMemConfig.setForceDownloading(false)
            val call = mCallMap?.get(url)
            if (call != null && !call.isCanceled() && mForceIsFindSuitableChannel && statusCallback != null) {
                statusCallback.postValue(DownloadStatus(false, true, -1))
            }
            return outFile
        }
        outFileParent.mkdirs()
        try {
            total = 0
            total_bytes = response.body?.contentLength() ?: 0
            // 记录开始的时间
            val startTime: Long = System.currentTimeMillis()
            response.body?.byteStream()?.use { input ->
                FileOutputStream(outFile).use { fos_ ->
                    while (input.read(buf).also { len = it } != -1) {
                        val call = mCallMap?.get(url)
                        if (call != null && call.isCanceled()) {
                            break
                        }
                        fos_.write(buf, 0, len)
                        total += len
                        val progress = if (total_bytes > 0) (1.0f * total / total_bytes * 100).toInt() else 0
                        if(!mForceIsFindSuitableChannel) {
                            // 记录结束的时间
                            val endTime = System.currentTimeMillis()
                            // Checked on each chunk once a second has passed, until a verdict is
                            // reached. Seconds are truncated, so 250,000 bytes after 1.5 s gives
                            // 250000 / 1024 = 244, divided by 1 = 244 KB/s, and the URL is
                            // accepted. Under 100, the call is cancelled and removed, and the loop
                            // stops.
                            if(endTime-startTime > 1000){
                                // 计算时间差
                                val timeDifference = (endTime - startTime)/1000

                                // 计算下载速度（以 KB/秒为单位）
                                val downloadSpeed = total / 1024 / timeDifference

                                WLog.debugLog(TAG,"current download speed is $downloadSpeed")
                                if (downloadSpeed < 100) {
                                    // 速度过慢, 放弃该地址
                                    cancel(url)
                                    mForceIsFindSuitableChannel = false
                                    break
                                }else{
                                    mForceIsFindSuitableChannel = true
                                }
                            }
                        }

                        // Posts only when the integer percent changes and the URL is accepted, so
                        // chunks read during the speed test post nothing.
                        if (lastProgress != progress && mForceIsFindSuitableChannel && statusCallback != null) {
                            statusCallback.postValue(DownloadStatus(true, false, progress))
                        }
                        lastProgress = progress
                    }
                    val call = mCallMap?.get(url)
                    // A download that ends before the first second is up, with its call still
                    // live, counts as accepted.
                    if (call != null && !call.isCanceled() && !mForceIsFindSuitableChannel) {
                        mForceIsFindSuitableChannel = true
                    }
                    // Success is posted, the version cached and the red point raised only for a
                    // live call on an accepted URL.
                    if (call != null && !call.isCanceled() && mForceIsFindSuitableChannel) {
                        statusCallback?.postValue(DownloadStatus(true, true, 100))
                        SdkUpgradeData.setNewVersionCache(version)
                        notifyMsgRedPoint()
                        WLog.log(TAG, "receiveResponseData, all success.")
                    }
                    fos_.flush()
                }
            }
        } catch (e: Exception) {
            // Any read or write error deletes the partial file; failure is posted only for a live
            // call on an accepted URL.
            WLog.log(TAG, "receiveResponseData, failed (${e.localizedMessage}).")
            if (outFile.exists()) {
                outFile.delete()
            }
            SdkVerCheckMemConfig.setForceDownloading(false)
            val call = mCallMap?.get(url)
            if (call != null && !call.isCanceled() && mForceIsFindSuitableChannel && statusCallback != null) {
                statusCallback.postValue(DownloadStatus(false, true, -1))
            }

        }
        // Deletes the file left by a URL judged slow, so no partial file from an abandoned URL
        // stays on disk.
        if(outFile.exists()  && !mForceIsFindSuitableChannel){
            outFile.delete()
        }
        return outFile
    }

    private fun isInsideDir(baseDir: File, file: File): Boolean {
        return try {
            val basePath = baseDir.canonicalPath
            val filePath = file.canonicalPath
            // Appending the separator stops a sibling such as /data/files2 from counting as inside
            // /data/files. A path that cannot be resolved counts as outside.
            filePath == basePath || filePath.startsWith(basePath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    //强制更新，通知小红点
    fun notifyMsgRedPoint() {
        // postValue is used because this runs on the OkHttp callback thread.
        SdkUpgrade.getVersionRedPointNotifier().postValue(true)
        WLog.log(TAG, "notifyMsgRedPoint true")
    }

    /**
     * JvmOverloads gives Java callers a no-argument cancel that stops and clears every call. With
     * a URL, only that call is cancelled and removed.
     */
    @JvmOverloads
    fun cancel(url:String? = null) {
        if(url != null){
            if (mCallMap != null && mCallMap!!.containsKey(url)) {
                mCallMap?.get(url)?.cancel()
                mCallMap?.remove(url)
            }
        }else{
            mCallMap?.let {
                for ((_, call) in it) {
                    call.cancel()
                }
            }
            mCallMap?.clear()
        }
        WLog.log(TAG, "cancel download.")
    }



    companion object {
        private const val TAG = "SdkUpgrade_ForceUpgradeDownloader"
    }
}
