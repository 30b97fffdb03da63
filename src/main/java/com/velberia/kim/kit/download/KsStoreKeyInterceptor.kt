/*
 * Catches requests whose URL carries a store key and sends them to the real address given in the
 * HEADER_KEY_URL header instead. Every other request passes through unchanged.
 */
package com.velberia.kim.kit.download

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class KsStoreKeyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()

        val isKStoreKeyUrl = KStoryKeyUrl.getStoreKey(url) != null
        if (!isKStoreKeyUrl) return chain.proceed(request)

        val originalUrl = request.headers[KStoryKeyUrl.HEADER_KEY_URL]
        // Without that header there is nowhere to send the request, so a local 404 response is
        // built and the chain is never called.
        if (originalUrl.isNullOrEmpty()) {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(404)
                .message("failed to get store key url")
                .body("failed to get store key url".toResponseBody())
                .build()
        }

        // The header is removed so it does not travel with the rewritten request.
        return chain.proceed(
            request
                .newBuilder()
                .removeHeader(KStoryKeyUrl.HEADER_KEY_URL)
                .url(originalUrl)
                .build()
        )
    }
}
