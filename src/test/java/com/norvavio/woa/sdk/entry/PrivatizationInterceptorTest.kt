/*
 * Checks that PrivatizationInterceptor encrypts two identical GET requests differently. A fresh
 * RSA public key is wrapped as PEM, Base64-encoded again, and given to PrivatizationEncrypt along
 * with fixed strings. A second interceptor captures each outgoing request and answers 200 with an
 * empty body, so no network is used and the two API-Parameters headers can be compared.
 */
package com.norvavio.woa.sdk.entry

import android.app.Application
import java.security.KeyPairGenerator
import java.util.Base64
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The private-deployment encryption: each request goes out under its own key and IV. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivatizationInterceptorTest {

    @Test
    fun twoEqualRequestsDoNotGiveTheSameCiphertext() {
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getEncoder().encodeToString(rsa.public.encoded) +
            "\n-----END PUBLIC KEY-----"
        val encrypt = PrivatizationEncrypt(
            Base64.getEncoder().encodeToString(pem.toByteArray()), "AES256",
            "12345678901234567890123456789012", "1234567890123456"
        )
        val sent = mutableListOf<Request>()
        // Order matters here: the privatization interceptor runs first, so the capturing one sees
        // the request after it has been rewritten.
        val client = OkHttpClient.Builder()
            .addInterceptor(PrivatizationInterceptor("https://gateway.example/api", encrypt))
            .addInterceptor { chain ->
                sent += chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody(null)).build()
            }
            .build()

        repeat(2) {
            client.newCall(Request.Builder().url("https://gateway.example/api/v1/users").build()).execute().close()
        }

        assertEquals(2, sent.size)
        // The strings given to PrivatizationEncrypt are the same for both calls, so they alone
        // cannot make these two headers differ.
        assertNotEquals(sent[0].header("API-Parameters"), sent[1].header("API-Parameters"))
    }
}
