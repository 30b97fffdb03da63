/*
 * Drives client.ajax end to end through a real WebView bridge. Each test starts the SDK with a
 * recording or failing HTTP config and an in-memory storage, registers the bridge on a WebView and
 * invokes a JSON call string. ajax builds that call and puts the hash and the cache mode into a
 * __native header. callbackArgument waits until the bridge evaluates the named JavaScript callback
 * and parses its argument. The first test reads the sent request back from the recording HTTP
 * config, then repeats the call in cache-only mode to see it answered without a second request.
 */
package cn.norvavio.sdklib.bridge.publicpage

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDRecordingHttp
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.bridge.KDJsSdkV3Intf
import cn.norvavio.sdklib.config.IKDStorageConfig
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.data.ActivityContext
import cn.norvavio.sdklib.function.KDJsBridgeV3RegisterFunction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException

/**
 * The SDK's public page: client.ajax sends the page's request through the host's network and keeps it in the cache the
 * page asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDPublicAjaxSyncApiTest {

    /**
     * Keeps values in a map under "namespace/key", so clear can drop one namespace by its prefix.
     * A new instance per test starts each test with an empty cache.
     */
    private class MemoryStorage : IKDStorageConfig {
        val map = HashMap<String, String>()
        override fun getValue(nameSpace: String, key: String, defaultValue: String) = map["$nameSpace/$key"] ?: defaultValue
        override fun put(nameSpace: String, key: String, value: String) { map["$nameSpace/$key"] = value }
        override fun delete(nameSpace: String, key: String) { map.remove("$nameSpace/$key") }
        override fun clear(nameSpace: String) { map.keys.removeAll { it.startsWith("$nameSpace/") } }
    }

    @Test
    fun ajaxIsSentWithTheSessionAndAnsweredFromTheCacheWhenAsked() {
        // Every request gets this canned reply, whose files array has two entries.
        val http = KDRecordingHttp("""{"files":[1,2]}""")
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), httpConfig = http, storageConfig = MemoryStorage(),
            clientChannel = KDTestChannel())
        // The session id set here is what later shows up as wps_sid in the Cookie header.
        KDFacade.updateAccount(KDAccountInfo("user-ajax", "sid-ajax"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        KDJsBridgeV3RegisterFunction().init(null, "kdocs_bridge", webView, ActivityContext(WeakReference(activity)), null)
        val bridge = shadowOf(webView).getJavascriptInterface("kdocs_bridge") as KDJsSdkV3Intf

        // With cache mode enable, the request goes out and its answer is stored for later calls.
        bridge.invoke(ajax("cb1", "enable"))
        val answer = JSONObject(callbackArgument(webView, "cb1").getString("result"))
        assertEquals(503, answer.getInt("status"))
        assertEquals(2, answer.getJSONObject("body").getJSONArray("files").length())

        // The full url travels as the path and the host is left empty. single also proves the url
        // has been requested exactly once so far.
        val sent = http.requests.single { it.path == FILES }
        assertEquals("", sent.host)
        assertEquals(IKDHttpConfig.KDRequestType.post, sent.requestType)
        val headers = sent.headers!!
        assertEquals("1", headers["X-Page"])
        // The __native header carries instructions for the bridge and must not reach the server.
        assertFalse(headers.containsKey("__native"))
        // The page's cookie object is merged with the session cookie. The whole header is passed
        // as the failure message, so a mismatch shows what was sent.
        assertTrue(headers.getValue("Cookie"), headers.getValue("Cookie").contains("uid=7"))
        assertTrue(headers.getValue("Cookie").contains("wps_sid=sid-ajax"))
        // The page's JSON body is sent with a csrfmiddlewaretoken field added to it.
        val body = sent.jsonBuilder!!.jsonObj!!
        assertEquals("folder", body.getString("type"))
        assertEquals("123456", body.getString("csrfmiddlewaretoken"))

        // Cache mode only must answer from what the first call stored, so the request count stays
        // at one.
        bridge.invoke(ajax("cb2", "only"))
        val cached = JSONObject(callbackArgument(webView, "cb2").getString("result"))
        assertEquals(503, cached.getInt("status"))
        assertEquals(1, http.requests.count { it.path == FILES })
    }

    @Test
    fun anAjaxThatTimesOutIsAnsweredAsAFailure() {
        // Delegates everything to a recording config but makes each request throw a timeout.
        val timingOut = object : IKDHttpConfig by KDRecordingHttp() {
            override fun kdRequest(request: IKDHttpConfig.KDHttpRequest): IKDHttpConfig.IKDHttpResponse =
                throw SocketTimeoutException("timeout")
        }
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), httpConfig = timingOut, storageConfig = MemoryStorage(),
            clientChannel = KDTestChannel())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        KDJsBridgeV3RegisterFunction().init(null, "kdocs_bridge", webView, ActivityContext(WeakReference(activity)), null)
        val bridge = shadowOf(webView).getJavascriptInterface("kdocs_bridge") as KDJsSdkV3Intf

        bridge.invoke(ajax("cb3", "none"))
        // A failed request reaches the page as callstatus fail instead of a response object.
        assertEquals("fail", callbackArgument(webView, "cb3").getString("callstatus"))
    }

    private companion object {
        const val FILES = "http://docs.test/api/v3/files"
    }

    private fun ajax(callback: String, cache: String): String {
        val native = JSONObject().put("hash", "list-files").put("cache", cache).toString()
        val params = JSONObject()
            .put("url", FILES)
            .put("method", "POST")
            .put("headers", JSONObject().put("X-Page", "1").put("__native", native).toString())
            .put("cookie", JSONObject().put("uid", "7").toString())
            .put("body", JSONObject().put("type", "folder").toString())
        return JSONObject().put("method", "client.ajax").put("params", params).put("callback", callback).toString()
    }

    /**
     * Only the last evaluated script is checked, so a callback is found only while no later script
     * has replaced it. Up to 200 rounds of 25 ms give the bridge about five seconds. For
     * cb1({...}), the prefix and the closing parenthesis are cut off and the rest is parsed as
     * JSON.
     */
    private fun callbackArgument(webView: WebView, callback: String): JSONObject {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            if (js != null && js.startsWith("$callback(")) {
                return JSONObject(js.removePrefix("$callback(").removeSuffix(")"))
            }
            Thread.sleep(25)
        }
        throw AssertionError("no answer for $callback")
    }
}
