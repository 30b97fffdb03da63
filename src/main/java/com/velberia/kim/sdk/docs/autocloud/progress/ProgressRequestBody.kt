/*
 * Wraps an OkHttp request body so that every chunk written to the network reports the running byte
 * count to an optional callback, while type and length come from the wrapped body.
 */
package com.velberia.kim.sdk.docs.autocloud.progress

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * 包装请求体，写出时把已写字节数报给 callback
 */
class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val callback: ProgressRequestCallback?
) : RequestBody() {

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // Each writeTo call gets a fresh counting sink, so a repeated write starts counting again
        // from zero.
        val progressSink = CountingSink(sink).buffer()
        requestBody.writeTo(progressSink)
        // The flush pushes the last buffered bytes through CountingSink; without it the final
        // progress report, with its completion flag, might never be sent.
        progressSink.flush()
    }

    private inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten = 0L
        private var contentLength = -1L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // If the length is unknown (-1), the completion flag can never be true. For a length
            // of 100 written as 60 then 40, the reports are (60, 100, false) and then (100, 100,
            // true).
            if (contentLength < 0) {
                contentLength = contentLength()
            }
            bytesWritten += byteCount
            callback?.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength)
        }
    }
}
