/*
 * Builds a service from the annotated EchoService interface through WWebServiceManager and answers
 * its calls in an OkHttp interceptor instead of on the network. LocalAnswerConfig, named as the
 * config in @WWebService, adds the interceptor. It echoes the request path back for code 0 and
 * otherwise returns that code with an error message. The test checks that calls go under the woa
 * entry's base path and that a non-zero code reaches the caller as a WCommonError thrown from
 * blockingGet.
 */
package com.norvavio.woa.sdk.net

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.GET
import retrofit2.http.Query

class Echo(val name: String? = null)

/** Answers in place of the server: the query `code` becomes the WrapResp code. */
class LocalAnswerConfig : WWebServiceConfig() {
    override fun onConfigOkHttpClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor { chain ->
            val request = chain.request()
            // The code query parameter must be present and numeric; otherwise the !! or toInt
            // throws inside the interceptor.
            val code = request.url.queryParameter("code")!!.toInt()
            // Code 0 gives a success body whose data.name is the encoded request path, so the test
            // can read back the full path the call went to.
            val body = if (code == 0) """{"code":0,"msg":"ok","data":{"name":"${request.url.encodedPath}"}}"""
            else """{"code":$code,"msg":"失败"}"""
            // The HTTP status is always 200; success or failure is carried only by the JSON code
            // field.
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
    }
}

@WWebService(name = WpsServiceEntry.SERVICE_WOA, config = LocalAnswerConfig::class)
interface EchoService {
    @GET("api/v1/echo")
    fun echo(@Query("code") code: Int): WResult2<Echo>
}

/** The HTTP service factory: a @WWebService interface gets the entry's base url, and WResult2 unwraps code/msg/data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WWebServiceManagerTest {

    @Test
    fun serviceCallsGoUnderTheEntryBaseUrlAndErrorCodesBecomeWCommonError() {
        // The service entry is initialized before getService creates the service.
        WpsServiceEntry.init(ApplicationProvider.getApplicationContext(), EntryConfig())
        val service = WWebServiceManager.getService(EchoService::class.java)

        // blocking calls are refused on the main thread
        val worker = Executors.newSingleThreadExecutor()
        // Code 0 returns an Echo named after the path. The expected value shows /woa/ is placed in
        // front of api/v1/echo.
        assertEquals("/woa/api/v1/echo", worker.submit<Echo> { WResult2Util.blockingGet(service.echo(0)) }.get().name)
        try {
            worker.submit<Echo> { WResult2Util.blockingGet(service.echo(40001)) }.get()
            fail("a non-zero code must fail")
        } catch (e: ExecutionException) {
            // The WCommonError thrown on the worker arrives wrapped in ExecutionException, and its
            // code and msg are the ones from the JSON body.
            val error = e.cause as WCommonError
            assertEquals(40001, error.code)
            assertEquals("失败", error.msg)
        }
    }
}
