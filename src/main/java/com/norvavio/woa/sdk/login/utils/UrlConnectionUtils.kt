/*
 * Performs HTTP GET requests. createConnection opens the connection, applies WTrustCertUtil to
 * HTTPS connections, copies headers and sets timeouts. get returns the raw response stream, which
 * the caller must close. getForString reads that stream fully into a String and closes it.
 */
package com.norvavio.woa.sdk.login.utils

import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WTrustCertUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

object UrlConnectionUtils {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout, so each is 15 seconds.
     */
    private const val defaultTimeout = 15000

    /**
     * 通过url获取String文本
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getForString(strURL: String, headers: HashMap<String, String>?): String {
        return convertStreamToString(get(strURL, headers))
    }

    /**
     * 通过url获取输入流
     */
    @JvmStatic
    @Throws(IOException::class)
    operator fun get(strURL: String, headers: HashMap<String, String>?): InputStream {
        val connection = createConnection(strURL, headers)
        connection.requestMethod = "GET"
        // Reading inputStream sends the request. For an error HTTP status, HttpURLConnection
        // throws an IOException here instead of returning a body.
        return connection.inputStream
    }

    @Throws(IOException::class)
    private fun createConnection(strURL: String, headers: HashMap<String, String>?): HttpURLConnection {
        val url = URL(strURL)
        val connection = url.openConnection() as HttpURLConnection
        if (connection is HttpsURLConnection) {
            WTrustCertUtil.trust(connection)
        }
        headers?.let {
            for (key in headers.keys) {
                // Headers must be set before the connection is opened. setRequestProperty replaces
                // any earlier value for the same key.
                connection.setRequestProperty(key, headers[key])
            }
        }
        connection.doInput = true
        connection.connectTimeout = defaultTimeout
        connection.readTimeout = defaultTimeout
        return connection
    }

    private fun convertStreamToString(stream: InputStream): String {
        // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
        val reader = BufferedReader(InputStreamReader(stream))
        val sb = StringBuilder()
        try {
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
            WLog.logError(TAG, WExceptionUtils.getStackTrace(e))
            // Read failures are logged, then rethrown to the caller.
            throw e
        } finally {
            try {
                // Errors while closing are only logged, so text that was already read is still
                // returned.
                reader.close()
                stream.close()
            } catch (e: IOException) {
                WLog.logError(TAG, WExceptionUtils.getStackTrace(e))
            }
        }
        return sb.toString()
    }

    private const val TAG = "login-UrlConnectionUtils"
}
