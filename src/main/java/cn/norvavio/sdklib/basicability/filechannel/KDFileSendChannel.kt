/*
 * Streams an input stream's bytes into a WebView as a series of JavaScript callback calls, one per
 * page of up to 5 MB. Each call carries a success response whose result holds the key, the page
 * body in base64, the content type, the page index and total, and an optional timing record.
 * sendData reads on the IO dispatcher and switches to Main for each script call. The WebView is
 * held weakly, so sending stops once it is gone. An empty stream gives one call with an empty body
 * and page 0 of 1.
 */
package cn.norvavio.sdklib.basicability.filechannel

import android.webkit.WebView
import cn.norvavio.sdklib.commonutils.util.KDEncodeUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logW
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.evaluateJs
import com.google.gson.annotations.SerializedName
import java.io.BufferedInputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KDFileSendChannel(
    val webViewRef: WeakReference<WebView>,
    val callbackName: String,
    val key: String,
    val requestTime: KDSendDataRequestTime? = null
) {
    enum class KDSendContentType {
        json, binary
    }

    fun createInputStream(inputStream: InputStream): BufferedInputStream {
        return BufferedInputStream(inputStream)
    }

    suspend fun sendData(
        bufferedInputStream: BufferedInputStream,
        totalLength: Long,
        contentType: KDSendContentType = KDSendContentType.json
    ) = withContext(Dispatchers.IO) {
        try {
            if (totalLength == 0L) {
                withContext(Dispatchers.Main) {
                    // If the WebView has already been collected, the empty-page call is skipped
                    // without error.
                    val webView = webViewRef.get() ?: return@withContext
                    webView.evaluateJs(
                        callbackName, KDJsSdkResponse.success().copy(
                            result = ChannelData(
                                key = key,
                                body = "",
                                contentType = contentType.string(),
                                page = Page(0, 1),
                                requestTime = requestTime
                            )
                        )
                    )
                }
                return@withContext
            }
            // The stream is sent in pages of 5 MB each, base64-encoded.
            val bufferSize = 1024 * 1024 * 5

            val buf = ByteArray(bufferSize)

            var len = 0

            var start = System.currentTimeMillis()
            // Ceiling division: for 12 MB, two full pages plus one for the last 2 MB gives 3.
            val pageCount = (totalLength / bufferSize.toLong()).toInt() + if (totalLength % bufferSize.toLong() == 0L) 0 else 1

            var index = 0
            while (true) {
                // The last page may fill less than buf, so only the first len bytes are encoded.
                len = 0
                // A single read may return fewer bytes than asked for, so this loops until the
                // buffer is full or the stream ends. Every page except the last is therefore
                // exactly 5 MB.
                while (len < bufferSize) {
                    val n = bufferedInputStream.read(buf, len, bufferSize - len)
                    if (n == -1) break
                    len += n
                }
                // When the length is an exact multiple of 5 MB, the final read returns nothing, so
                // no empty trailing page is sent.
                if (len == 0) break
                // The reference is checked again before each page, so sending stops once the
                // WebView is released.
                val webView = webViewRef.get() ?: break
                // The IO coroutine waits for each Main-thread call to finish before reading the
                // next page, which keeps the pages in order.
                withContext(Dispatchers.Main) {
                    webView.evaluateJs(
                        callbackName, KDJsSdkResponse.success().copy(
                            result = ChannelData(
                                key = key,
                                body = KDEncodeUtils.base64Encode2String(buf.copyOfRange(0, len)),
                                contentType = contentType.string(),
                                page = Page(
                                    cur = index,
                                    total = pageCount
                                ),
                                requestTime = requestTime
                            )
                        )
                    )
                }
                index++
            }
            logD(TAG, "sendData: sendTime = ${System.currentTimeMillis() - start}  $requestTime")
        } catch (e: Exception) {
            // Exceptions are only logged, so the caller gets no error signal.
            logW(TAG, "sendData: e = ${e.message}")
        } finally {
            logD(TAG, "sendData: finish")
            // The stream is closed on every exit path, so the caller must not reuse it.
            bufferedInputStream.close()
        }
    }

    fun KDSendContentType.string(): String = when (this) {
        KDSendContentType.json -> "json"
        KDSendContentType.binary -> "binary"
    }

    private data class ChannelData(
        @SerializedName("key")
        val key: String? = "get_office_config",
        @SerializedName("page")
        val page: Page?,
        @SerializedName("body")
        val body: String?,
        @SerializedName("content-type")
        val contentType: String?,
        @SerializedName("requestTime")
        val requestTime: KDSendDataRequestTime? = null
    )

    private data class Page(
        @SerializedName("cur")
        val cur: Int?,
        @SerializedName("total")
        val total: Int?
    )

    data class KDSendDataRequestTime(
        @SerializedName("startTime")
        val startTime: Long,
        @SerializedName("endTime")
        val endTime: Long
    ) {
        /**
         * Returns the elapsed span. For example, startTime 1000 and endTime 1500 give 500.
         */
        fun requestTime() = endTime - startTime
    }

    companion object {
        private const val TAG = "KDFileChannel"
    }
}
