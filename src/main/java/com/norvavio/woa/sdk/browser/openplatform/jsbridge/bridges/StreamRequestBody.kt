/*
 * OkHttp request body that copies an input stream to the sink in 2048-byte chunks and closes the
 * stream once the end is reached; no length is declared, so the RequestBody default applies.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class StreamRequestBody(val contentType: MediaType?, private val inputStream: InputStream) :
    RequestBody() {

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(2048) // buffer size
        while (true) {
            val length = inputStream.read(buffer)
            if (length == -1) {
                break
            }
            sink.write(buffer, 0, length)
        }
        // The stream is consumed and closed here, so this body can be written only once.
        inputStream.close()
    }

    override fun contentType(): MediaType? {
        return contentType
    }
}
