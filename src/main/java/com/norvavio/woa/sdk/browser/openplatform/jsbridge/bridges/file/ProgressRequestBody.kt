/*
 * Wraps another request body to report upload progress. Content type and length are delegated, and
 * writeTo places a forwarding sink between the wrapped body and the real sink that counts each
 * write. Every counted write posts a callback to the handler from WAppRuntime.getUiHandler(), so
 * the listener runs there rather than on the upload thread.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file

import com.norvavio.woa.lib.utils.WAppRuntime
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Describe: 上传进度回调
 */
class ProgressRequestBody(
    val body: RequestBody,
    val progressListener: ProgressListener
) : RequestBody() {

    override fun contentType(): MediaType? {
        return body.contentType()
    }

    override fun contentLength(): Long {
        return body.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        val progressSink = object : ForwardingSink(sink) {
            var bytesWritten: Long = 0
            // Read once per writeTo; if the wrapped body reports -1, done is never true.
            val length: Long = contentLength()

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                // Copied to a local so each posted callback reports the total at its own write,
                // not a later value.
                val written = bytesWritten
                WAppRuntime.getUiHandler().post {
                    progressListener.onProgress(
                        written,
                        length,
                        written == length
                    )
                }
            }
        }
        val bufferedProgressSink = progressSink.buffer()
        body.writeTo(bufferedProgressSink)
        // Flushing pushes the remaining buffered bytes through the counting sink, so the final
        // total reaches the listener.
        bufferedProgressSink.flush()
    }

    interface ProgressListener {
        fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
    }
}
