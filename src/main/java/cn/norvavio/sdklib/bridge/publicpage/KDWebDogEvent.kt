/*
 * Acts as a watchdog for the web page. When it is built, it starts a two-second timer on the main
 * dispatcher. If the web side posts ON_DOG_DOG first, onPostEvent cancels the timer; otherwise the
 * page is reloaded.
 */
package cn.norvavio.sdklib.bridge.publicpage

import android.webkit.WebView
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.utils.evaluateJs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * If scope is null, no job is launched, so the fallback never runs.
 */
class KDWebDogEvent(
        val webView: WebView?, val scope: CoroutineScope?, kdWebUrl: KDWebUrl?, canOpt: () -> Boolean
) : IKDJsEventPost {
    // Reloads the page online if the web side has not posted the event within 2 seconds
    val taskReloadUrlOnline: Job? = scope?.launch(Dispatchers.Main) {
        delay(2000)
        // canOpt is checked after the delay, so the fallback is skipped whenever canOpt returns
        // false at that moment.
        if (!canOpt()) {
            return@launch
        }
        logD("KDPublicPageApiConfig", "ON_DOG_DOG is not post")
        kdWebUrl?.loadWebRes = false
        webView?.reload()
        webView?.evaluateJs("window.\$kdocsClient.env().local=false")
    }

    override val eventKey: String = "ON_DOG_DOG"
    override fun onPostEvent(event: JSONObject?) {
        // Cancelling a job that has already finished has no effect, so an event that arrives late
        // changes nothing.
        taskReloadUrlOnline?.cancel()
    }
}
