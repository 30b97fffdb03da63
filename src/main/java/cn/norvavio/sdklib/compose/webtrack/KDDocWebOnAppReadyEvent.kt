/*
 * Injects JavaScript listeners into a WebView that pass page-load events (DOM loaded, render, app
 * ready, file ready) back to native code through JS bridge objects. Each listener is a script
 * template constant, and most are filled with pageInitTime before use. injectEvent runs them at
 * most once per instance, guarded by a synchronized flag.
 */
package cn.norvavio.sdklib.compose.webtrack

import android.webkit.WebView
import cn.norvavio.sdklib.utils.evaluateJs

class KDDocWebOnAppReadyEvent(val pageInitTime: Long) {
    companion object {
        /**
         * Each %1s placeholder takes pageInitTime as text, so a pageInitTime of 1234 yields params
         * {"initTime":1234}.
         */
        private const val on_app_ready_event =
            "var event = new Event('ON_APP_READY');\nwindow.addEventListener('ON_APP_READY', function (e) {\n    window.preload.invoke(JSON.stringify({\"method\":\"page.load.onAppReadyFileWebViewLoadEvent\",\"version\":1,\"callback\":\"\",\"params\":{\"initTime\":%1s}}));\n});"
        private val on_render_event =
            "var event = new Event('ON_RENDER');\n            window.addEventListener('ON_RENDER', function (e) {\n    window.preload.invoke(JSON.stringify({\"method\":\"page.load.onRenderFileWebViewLoadEvent\",\"version\":1,\"callback\":\"\",\"params\":{\"event\":e.detail,\"initTime\":%1s}}));\n});"
        val on_web_dom_loaded_event =
            "var event = new Event('DOMContentLoaded');\n            document.addEventListener('DOMContentLoaded', function (e) {\n        window.preload.invoke(JSON.stringify({\"method\":\"page.load.onDomContentLoader\",\"version\":1,\"callback\":\"\",\"params\":{\"initTime\":%1s}}));\n});"
        val on_web_ready_state__change =
            "var event = new Event('readystatechange');\n            document.addEventListener('readystatechange', function (e) {\n    window.preload.invoke(JSON.stringify({\"method\":\"page.load.readystatechange\",\"version\":1,\"callback\":\"\",\"params\":\"\"}));\n});"
        val on_web_file_ready_event =
            "var event = new Event('ON_FILE_READY');\n            window.addEventListener('ON_FILE_READY', function (e) {\n        window.wps_web_query.invoke(JSON.stringify({\"method\":\"file.create.fileready\",\"version\":1,\"callback\":\"\",\"params\":{\"event\":e.detail}}));\n});"
    }

    private var injected = false
    @Synchronized
    fun injectEvent(webViewWap: WebView?) {
        // Only the first call on an instance injects, and later calls return at once because the
        // method is synchronized on the instance.
        if (injected) {
            return
        }
        // The flag is set before any script runs, so a call that throws partway is not repeated.
        injected = true

        try {
            // A null WebView skips every script but still marks the instance as injected.
            webViewWap?.evaluateJs(on_web_dom_loaded_event.format(pageInitTime))
            webViewWap?.evaluateJs(on_render_event.format(pageInitTime))
            webViewWap?.evaluateJs(
                on_app_ready_event.format(
                    pageInitTime
                )
            )
            // This template has no placeholder and calls a different bridge object, so it is
            // passed unformatted.
            webViewWap?.evaluateJs(
                on_web_file_ready_event
            )
        } catch (e: Exception) {
        }
    }
}
