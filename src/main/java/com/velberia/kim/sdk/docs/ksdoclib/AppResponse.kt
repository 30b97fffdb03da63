/*
 * Adapts an OkHttp Response to IKDHttpConfig.IKDHttpResponse by delegating each call. A missing
 * header, body or content type becomes an empty string, an empty stream or a length of zero. An
 * OkHttp body can be read only once, so use only one of bodyString and bodyByteStream. close
 * releases the wrapped response.
 */
package com.velberia.kim.sdk.docs.ksdoclib

import cn.norvavio.sdklib.config.IKDHttpConfig
import java.io.ByteArrayInputStream
import java.io.InputStream
import okhttp3.Response

class AppResponse(val response: Response) : IKDHttpConfig.IKDHttpResponse {
    override fun isSuccessful(): Boolean {
        return response.isSuccessful
    }

    override fun header(header: String): String {
        return response.header(header) ?: ""
    }

    override fun code(): Int {
        return response.code
    }

    override fun close() {
        response.close()
    }

    override fun msg(): String {
        // No status message is exposed, so this is always empty.
        return ""
    }

    override fun bodyString(): String {
        return response.body?.string() ?: ""
    }

    override fun bodyByteStream(): InputStream {
        return response.body?.byteStream() ?: ByteArrayInputStream(ByteArray(0))
    }

    override fun contentLength(): Long {
        return response.body?.contentLength() ?: 0L
    }

    override fun contentType(): String {
        return response.body?.contentType()?.toString() ?: ""
    }

    override fun headers(): Map<String, List<String>> {
        return response.headers.toMultimap()
    }

}
