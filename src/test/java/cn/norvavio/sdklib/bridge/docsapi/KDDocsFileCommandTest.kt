/*
 * Sets up the V3 bridge for an otl document with initV3, which exposes it on the WebView as
 * "wps_web_query". It then calls the docs storage commands through that bridge. A file under
 * localId 20001 is written, appended to, and read back through a separate data callback, with
 * contents passed as Base64. A relativePos that climbs to a sibling id must fail without creating
 * the file. answer polls the main looper for the callback(json) script each call produces.
 */
package cn.norvavio.sdklib.bridge.docsapi

import android.app.Application
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.bridge.KDJsSdkV3Intf
import cn.norvavio.sdklib.data.ActivityContext
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.function.bridgev3.KDJsBridgeV3Function
import cn.norvavio.sdklib.function.bridgev3.initV3
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.lang.ref.WeakReference

/** Docs bridge: the page writes, appends and reads back a file of its document, and cannot write outside it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDDocsFileCommandTest {

    /**
     * NO_WRAP keeps the Base64 text on one line, so it embeds cleanly in the JSON params.
     */
    private fun b64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    @Test
    fun pageWritesAppendsAndReadsItsDocumentFile() {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        KDFacade.updateAccount(KDAccountInfo("user-docs", "sid-docs"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        // With no commands or events and registerPublishedApi false, the test relies on the docs
        // storage commands being present by default.
        KDJsBridgeV3Function(webView, ActivityContext(WeakReference(activity))).initV3(
            kdFile = KDFile.build(fileId = "300", fileKind = KDFile.Kind.otl),
            commands = null, registerPublishedApi = false, postEvents = null
        )
        val bridge = shadowOf(webView).getJavascriptInterface("wps_web_query") as KDJsSdkV3Intf

        bridge.invoke(call("cb1", "docs.storage.file.update", JSONObject().put("localId", "20001")
            .put("relativePos", "notes/a.txt").put("data", b64("hello"))))
        assertEquals(true, answer(webView, "cb1").getBoolean("result"))
        // With append true, " world" is added after the existing "hello" instead of replacing it.
        bridge.invoke(call("cb2", "docs.storage.file.update", JSONObject().put("localId", "20001")
            .put("relativePos", "notes/a.txt").put("data", b64(" world")).put("append", true)))
        answer(webView, "cb2")
        // The file lives under the document path for its localId, joined with relativePos.
        val stored = File(KDPathAbility.getDocumentPath("20001"), "notes/a.txt")
        assertEquals("hello world", stored.readText())

        // The read's payload is delivered to the named dataCallbackName, onData, rather than to
        // cb3, so the test waits on onData.
        bridge.invoke(call("cb3", "docs.storage.file.read", JSONObject().put("localId", "20001")
            .put("relativePos", "notes/a.txt").put("dataCallbackName", "onData")))
        val page = answer(webView, "onData").getJSONObject("result")
        // The body comes back Base64-encoded and decodes to the appended text.
        assertEquals("hello world", String(Base64.decode(page.getString("body"), Base64.DEFAULT)))

        // "../20002/x.txt" resolves into the sibling folder for 20002, so the call fails and no
        // file appears there.
        bridge.invoke(call("cb4", "docs.storage.file.update", JSONObject().put("localId", "20001")
            .put("relativePos", "../20002/x.txt").put("data", b64("x"))))
        assertEquals("fail", answer(webView, "cb4").getString("callstatus"))
        assertFalse(File(KDPathAbility.getDocumentPath("20002"), "x.txt").exists())
    }

    private fun call(callback: String, method: String, params: JSONObject) =
        JSONObject().put("method", method).put("params", params).put("callback", callback).toString()

    /**
     * Polls up to 200 times with a 25 ms sleep, draining the main looper each time, until the last
     * evaluated script begins with the callback name.
     */
    private fun answer(webView: WebView, callback: String): JSONObject {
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
