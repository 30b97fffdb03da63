/*
 * Wraps each OkHttp request in an encrypted gateway envelope. The scheme, method, relative path
 * and query move into an encrypted API-Parameters header, the body is AES-encrypted, and the
 * request is re-sent as a POST to the base URL. Each request gets its own key and IV, whose
 * RSA-wrapped form travels in Encryption-Parameters. Responses carrying Encryption: 1 are
 * decrypted, and the original request is put back on the response.
 */
package com.norvavio.woa.sdk.entry

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class PrivatizationInterceptor(
    _baseUrl: String,
    private val encrypt: PrivatizationEncrypt,
) : Interceptor {

    private val baseUrl: String = if (_baseUrl.endsWith("/")) {
        _baseUrl.dropLast(1)
    } else {
        _baseUrl
    }
    private val baseUrlPath: String = baseUrl.toHttpUrl().encodedPath

    override fun intercept(chain: Interceptor.Chain): Response {
        return proceed(chain)
    }

    private fun proceed(chain: Interceptor.Chain): Response {
        // 每个请求用新的密钥和 IV，响应也用这一组解密
        val encrypt = encrypt.renew()
        val request = chain.request()
        // Strips the base path prefix, so "/gw/v1/users" gives "/v1/users"; a host-only base has
        // path "/" and the full path is kept. Request paths must start with the base path.
        val relativeApi = if (baseUrlPath.isNotEmpty() && baseUrlPath != "/") {
            request.url.encodedPath.substring(baseUrlPath.length)
        } else {
            request.url.encodedPath
        }
        //region pre-processing
        val apiParameters = """
           {
                "schema":"${request.url.scheme}",
                "method":"${request.method}",
                "api":"$relativeApi",
                "query_string":"${request.url.encodedQuery ?: ""}"
            } 
        """.trimIndent()

        // Body bytes are encrypted and sent as base64 text under the original content type; a
        // request without a body gets an empty POST body below.
        val requestBody = request.body?.let { body ->
            val encryptedBuffer = Buffer()
            body.writeTo(encryptedBuffer)
            val payload = encrypt.aes256Encrypt(encryptedBuffer.readByteArray())
            body.contentType().let {
                payload.toRequestBody(it)
            }
        }

        //endregion
        //region invoke

        val resp = chain.proceed(
            request //替换header
                .newBuilder()
                .url(baseUrl)
                .post(requestBody ?: "".toRequestBody(null))
                .header("Encryption-Algorithm", encrypt.algorithm)
                .header("Encryption-Parameters", encrypt.encryptionParameters)
                .header("API-Parameters", encrypt.aes256Encrypt(apiParameters))
                .build()
        )

        //endregion
        //region post-processing
        val encryption = resp.headers["Encryption"] ?: ""

        val body = resp.body
        // Only a response that has a body and an Encryption header of exactly "1" is decrypted;
        // body.string() reads and closes the original body.
        val response: Response = if (encryption == "1" && body != null) {
            resp.newBuilder()
                //恢复 url
                .request(request).body(
                    encrypt.aes256Decrypt(body.string()).toResponseBody(
                        body.contentType()
                    )
                )
                .build()
        } else {
            resp.newBuilder()
                //恢复 url
                .request(request)
                .build()
        }


        //endregion
        return response
    }
}
