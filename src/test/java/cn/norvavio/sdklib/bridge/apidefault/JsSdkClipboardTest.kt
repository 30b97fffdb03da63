/*
 * Wires the clipboard write and read commands into one bridge, then writes through the page and
 * reads back. Answers arrive as callback(json) scripts on the WebView. answer polls for them
 * because a large write completes on an IO thread. The first test checks that each format written
 * is returned, with the empty html coming back as an empty string. The second writes text built to
 * exceed CLIPBOARD_LIMIT_SIZE and expects it read back whole.
 */
package cn.norvavio.sdklib.bridge.apidefault

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.bridge.KDJsSdkV3Intf
import cn.norvavio.sdklib.bridge.KDJsSdkV3Service
import cn.norvavio.sdklib.data.ActivityContext
import cn.norvavio.sdklib.data.KDJsSdkInit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** Clipboard bridge: what the page writes (empty formats dropped) is what it reads back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsSdkClipboardTest {

    @Test
    fun writtenFormatsAreReadBack() {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        val init = KDJsSdkInit(ActivityContext(WeakReference(activity)), webView)
        val service = KDJsSdkV3Service(init)
        // Both commands sit on the same service, so the read sees what the write stored.
        service.registerCmdList.add(JsSdkClipboardWrite())
        service.registerCmdList.add(JsSdkClipboardRead())
        val bridge = KDJsSdkV3Intf(init, service)

        // kdocs-info carries a JSON string as its value, which must come back with its inner
        // quotes intact.
        bridge.invoke("""{"method":"system.clipboard.write","callback":"w","params":{"text":"第一段","html":"","kdocs-info":"{\"id\":1}"}}""")
        assertEquals("ok", answer(webView, "w").getString("callstatus"))

        bridge.invoke("""{"method":"system.clipboard.read","callback":"r","params":{}}""")
        val result = answer(webView, "r").getJSONObject("result")
        assertEquals("第一段", result.getString("text"))
        // The dropped empty html format reads back as an empty string.
        assertEquals("", result.getString("html"))
        assertEquals("{\"id\":1}", result.getString("kdocs-info"))
    }

    @Test
    fun textOverTheSizeLimitIsReadBack() {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        val init = KDJsSdkInit(ActivityContext(WeakReference(activity)), webView)
        val service = KDJsSdkV3Service(init)
        service.registerCmdList.add(JsSdkClipboardWrite())
        service.registerCmdList.add(JsSdkClipboardRead())
        val bridge = KDJsSdkV3Intf(init, service)
        // Each repeat adds two characters, so with a limit of 400 the text has 200 characters,
        // which is 600 bytes in UTF-8.
        val text = "周报".repeat(CLIPBOARD_LIMIT_SIZE / 4)
        // Built with JSONObject so the long text is escaped correctly inside the call.
        val write = JSONObject().put("method", "system.clipboard.write").put("callback", "w")
            .put("params", JSONObject().put("text", text))

        bridge.invoke(write.toString())
        assertEquals("ok", answer(webView, "w").getString("callstatus"))

        bridge.invoke("""{"method":"system.clipboard.read","callback":"r","params":{}}""")
        assertEquals(text, answer(webView, "r").getJSONObject("result").getString("text"))
    }

    // The large write finishes on an IO thread, so the main looper is run until the answer comes.
    private fun answer(webView: WebView, callback: String): JSONObject {
        // Up to 200 rounds of 25 ms sleep, about 5 s, before giving up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            // Nothing may have been evaluated yet, and an earlier answer may still be the last
            // script, so both null and a different callback name keep the loop waiting.
            if (js != null && js.startsWith("$callback(")) {
                return JSONObject(js.removePrefix("$callback(").removeSuffix(")"))
            }
            Thread.sleep(25)
        }
        throw AssertionError("no answer for $callback")
    }
}
