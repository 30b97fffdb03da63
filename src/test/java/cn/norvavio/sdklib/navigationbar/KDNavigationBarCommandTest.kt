/*
 * Registers the bridge on a WebView, with a navigation bar supplied through IKDNavigationBarIntf.
 * It then sends client.navigationBar.set and client.navigationBar.get as JSON calls. After each
 * call the main looper is idled, so any work the bridge posted there has run before the bar or the
 * evaluated callback is read.
 */
package cn.norvavio.sdklib.navigationbar

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.bridge.KDJsSdkV3Intf
import cn.norvavio.sdklib.data.ActivityContext
import cn.norvavio.sdklib.function.KDJsBridgeV3RegisterFunction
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

/** The navigation bar: the page sets the bar's widgets through the bridge and reads back what it set. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDNavigationBarCommandTest {

    @Test
    fun pageSetsAndReadsTheNavigationBar() {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        val bar = WebNavigationBar(activity)
        // The last argument hands the bridge this bar; set and get both act on it.
        KDJsBridgeV3RegisterFunction().init(null, "kdocs_bridge", webView, ActivityContext(WeakReference(activity)),
            object : IKDNavigationBarIntf {
                override fun getNavigationBar(): IKDNavigationLayout = bar
            })
        val bridge = shadowOf(webView).getJavascriptInterface("kdocs_bridge") as KDJsSdkV3Intf

        bridge.invoke("""{"method":"client.navigationBar.set","callback":"cb","params":
            {"style":{"extendSafeArea":false,"opacity":1},"right":[{"id":"share","text":"分享"}]}}""")
        shadowOf(Looper.getMainLooper()).idle()
        // A style with extendSafeArea false and opacity 1 gives the webLinearController style
        // type.
        assertEquals(KDNavigationBarStyleType.webLinearController, bar.getStyleTypeLivedata().value)
        // Each entry of the right array becomes a view in barRightLayout; the first view shows the
        // first entry's text.
        val widget = bar.getBinding().barRightLayout.getChildAt(0) as TextView
        assertEquals("分享", widget.text.toString())

        bridge.invoke("""{"method":"client.navigationBar.get","params":{},"callback":"cb"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The answer arrives as the script cb({...}). Stripping the wrapper leaves the JSON, whose
        // result echoes the right entries that were set.
        val answer = JSONObject(shadowOf(webView).lastEvaluatedJavascript.removePrefix("cb(").removeSuffix(")"))
        assertEquals("share", answer.getJSONObject("result").getJSONArray("right").getJSONObject(0).getString("id"))
    }
}
