/*
 * Downloads a URL into a local file through one OkHttp client built from the app's web-service
 * client. That client has a 120-second read timeout and logs headers in debuggable builds. Errors
 * are logged, and the file is deleted instead of an exception being thrown, so callers detect
 * failure by the file's absence.
 */
package com.norvavio.woa.sdk.rncore.utils

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

object DownLoadUtil {
    private val TAG = "sdkRNCore-DownLoadUtil"
    private val client : OkHttpClient

    init {
        // newBuilder starts from the shared client's settings, so only the timeout and logging
        // differ. The client is built once, when the object is first used.
        val httpClient = WWebServiceManager.getClient().newBuilder()
            .readTimeout(120, TimeUnit.SECONDS)
        if (WAppRuntime.isDebugable()) {
            httpClient.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
            })
        }

        client = httpClient.build()
    }


    /**
     * 下载bundle包
     */
    fun downloadFile(url: String, savedLocalFile: File): File {
        val request = Request.Builder().url(url).build()
        // When given an existing folder, the file name is taken from the URL. Otherwise the path
        // is used as given.
        val saveToFile = if (savedLocalFile.isDirectory) {
            File(savedLocalFile, WFileUtil.getFileName(url))
        } else {
            savedLocalFile
        }
        try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    FileOutputStream(saveToFile).use { output ->
                        response.body?.byteStream()?.use { input ->
                            input.copyTo(output)
                        }
                    }
                } else {
                    // A non-2xx status is turned into an exception, so it goes through the same
                    // cleanup as a network error.
                    throw IOException("downloadFile failed, code=${response.code}")
                }
            }
        } catch (e: Exception) {
            WLog.logError(TAG, "downloadFile-> ${e.stackTraceToString()}")
            // Deleting here means a failed download leaves no file behind, which is what
            // PackageManager's exists check relies on.
            saveToFile.delete()
        }
        // The same File is returned in both cases, and only whether it exists reports the outcome.
        return saveToFile
    }
}
