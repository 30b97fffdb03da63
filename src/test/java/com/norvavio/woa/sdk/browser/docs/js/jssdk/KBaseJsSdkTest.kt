/*
 * Builds a KBaseJsSdk over a Robolectric WebView after initialising WAppRuntime, then sends JSON
 * requests straight to parseJsonRequest as a page would. Each answer is checked twice. The first
 * check reads the returned object's callstatus and result. The second reads the last JavaScript
 * Robolectric recorded on the WebView, which holds the call to the callback.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk

import android.app.Application
import android.webkit.WebView
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The document JS SDK that pages call through `wps_web_query.invoke(json)`. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KBaseJsSdkTest {

    private lateinit var webView: WebView
    private lateinit var sdk: KBaseJsSdk

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        WAppRuntime.init(app)
        webView = WebView(app)
        sdk = KBaseJsSdk(webView, null)
    }

    @Test
    fun clipboardWrittenByThePageIsReadBackAndAnsweredToItsCallback() {
        val write = sdk.parseJsonRequest(
            """{"method":"system.clipboard.write","params":{"text":"会议纪要"},"callback":"onWrite"}"""
        )
        assertEquals("ok", write!!.callstatus)
        // A request that names a callback gets its answer evaluated as a call to that name.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("onWrite("))

        val read = sdk.parseJsonRequest("""{"method":"system.clipboard.read","callback":"onRead"}""")
        assertEquals("ok", read!!.callstatus)
        // read's result is a map whose text key holds what write stored, so the clipboard round
        // trip shows both in the result and in the evaluated script.
        assertEquals("会议纪要", (read.result as Map<*, *>)["text"])
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("会议纪要"))
    }

    @Test
    fun apiCheckAndListNameTheRegisteredMethodsAndAnUnknownMethodIsAnsweredAsUndefined() {
        val check = sdk.parseJsonRequest(
            """{"method":"api.check","params":{"apis":["api.list","no.such.api"]}}"""
        )
        // api.check answers with one boolean for each requested name.
        assertEquals(mapOf("api.list" to true, "no.such.api" to false), check!!.result)

        val list = sdk.parseJsonRequest("""{"method":"api.list"}""")!!.result as List<*>
        assertTrue(list.containsAll(listOf("api.check", "system.clipboard.read", "client.getClientInfo")))

        // An unknown method returns null, yet the named callback still receives a script
        // containing method undefined.
        assertNull(sdk.parseJsonRequest("""{"method":"no.such.api","callback":"cb"}"""))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("method undefined"))

        // api.check without params is answered with callstatus fail, not with null.
        val badCheck = sdk.parseJsonRequest("""{"method":"api.check"}""")
        assertEquals("fail", badCheck!!.callstatus)
    }
}
