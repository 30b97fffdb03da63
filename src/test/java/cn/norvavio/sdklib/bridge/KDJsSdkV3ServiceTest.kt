/*
 * Sends JSON calls into KDJsSdkV3Intf backed by a KDJsSdkV3Service that has one registered
 * command. Each call names a method, its params and a callback. The answer comes back as
 * JavaScript of the form callback(json), evaluated on the WebView. callbackArgument drains the
 * main looper, checks the last evaluated script and parses its JSON. A registered method answers
 * with callstatus "ok", and an unregistered one fails with "method undefined".
 */
package cn.norvavio.sdklib.bridge

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkScreenGetStatusBar
import cn.norvavio.sdklib.data.ActivityContext
import cn.norvavio.sdklib.data.KDJsSdkInit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** The SDK's bridge: a page's call reaches its command and the answer goes back to the page's callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDJsSdkV3ServiceTest {

    @Test
    fun commandAnswersTheCallbackAndUnknownMethodsFail() {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        val init = KDJsSdkInit(ActivityContext(WeakReference(activity)), webView)
        val service = KDJsSdkV3Service(init)
        // Only commands added to registerCmdList can be dispatched, so the status-bar query is the
        // only known method here.
        service.registerCmdList.add(JsSdkScreenGetStatusBar())
        val bridge = KDJsSdkV3Intf(init, service)

        bridge.invoke("""{"method":"client.screen.getStatusbar","params":{},"callback":"cb"}""")
        val answer = callbackArgument(webView, "cb")
        assertEquals("ok", answer.getString("callstatus"))
        assertTrue(answer.getJSONObject("result").getBoolean("visible"))

        // This method is not registered, so it takes the failure path.
        bridge.invoke("""{"method":"client.no.such","params":{},"callback":"cb2"}""")
        val failure = callbackArgument(webView, "cb2")
        assertEquals("fail", failure.getString("callstatus"))
        assertEquals("method undefined", failure.getString("err"))
    }

    /**
     * Reads only the last evaluated script, so each call's answer must be checked before the next
     * call replaces it.
     */
    private fun callbackArgument(webView: WebView, callback: String): JSONObject {
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("$callback("))
        return JSONObject(js.removePrefix("$callback(").removeSuffix(")"))
    }
}
