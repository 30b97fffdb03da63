/*
 * Prefetches a URL in a given WebView, stores the build time that the page reports on success, and
 * says whether that stored time is recent enough. preview sets a WebViewClient that injects the
 * ON_PREFETCH_DONE listener script. It also registers an onPrefetchDone command on a bridge named
 * preload, which matches the method the script sends to window.preload.invoke. Whichever comes
 * first, that command or an 8-second timer, stops and destroys the WebView. checkBuildTime
 * compares the stored time with Thursday-midnight boundaries.
 */
package cn.norvavio.sdklib.navigationbar.preview

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.norvavio.sdklib.basicability.storage.KDLightStorageClient
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDJsonUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logW
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.data.KDNoContext
import cn.norvavio.sdklib.function.bridgev3.KDJsBridgeV3Function
import java.util.Calendar
import java.util.Date

class KDWebLoad {

    companion object {
        private const val TAG: String = "KDWebLoad"

        /**
         * The script only adds a listener, so the page itself must dispatch ON_PREFETCH_DONE with
         * a detail that carries isSuccess and buildTime.
         */
        const val ON_PREFETCH_DONE: String = "var event = new Event('ON_PREFETCH_DONE');\n" +
                "window.addEventListener('ON_PREFETCH_DONE', function (e) {\n" +
                "     window.preload.invoke(JSON.stringify({\"method\":\"onPrefetchDone\",\"version\":1,\"callback\":\"\",\"params\":e.detail}));\n" +
                "});"
    }


    fun preview(webView: WebView, url: String) {
        logD(TAG, "preview : url = $url")
        val webViewClient: WebViewClient = object : WebViewClient() {
            // Returning true tells Android that the renderer crash was handled, so the app process
            // is not killed along with it.
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                logW(TAG, "The WebView rendering process crashed! == preLoadUrl")
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                logW(TAG, "onPageStarted : url = $url")
                webView.evaluateJavascript(ON_PREFETCH_DONE) {
                    logW(TAG, "register : url = $it")
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logW(TAG, "onPageFinished : url = $url")
            }
        }
        webView.webViewClient = webViewClient

        val handler = Handler(Looper.getMainLooper())
        val bridge: KDJsBridgeV3Function = KDJsBridgeV3Function(webView, KDNoContext())
        bridge.registerCommand(object : IKDBridgeV3Command {
            override val cmdName: String get() = "onPrefetchDone"

            override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
                logD(TAG, "preview : cmd = ON_PREFETCH_DONE")
                // This command can run before the 8000 ms timer fires, so the handler queue is
                // cleared afterwards to keep the timer from destroying the WebView a second time.
                webView.stopLoading()
                webView.destroy()
                handler.removeCallbacksAndMessages(null)
                val isSuccess: Boolean = KDJsonUtils.getBoolean(request.paramsObject, "isSuccess");
                val buildTime: Long = KDJsonUtils.getLong(request.paramsObject, "buildTime");
                updateLastBuildTime(isSuccess, buildTime)
                return null
            }
        })
        bridge.registerBridge3("preload")
        handler.postDelayed({
            logD(TAG, "preview : preview = web recycler")
            webView.stopLoading()
            webView.destroy()
        }, 8000)
        webView.loadUrl(url)
    }

    fun updateLastBuildTime(isSuccess: Boolean, buildTime: Long) {
        // Only successful builds are stored, so a failed prefetch keeps the previous timestamp.
        if (isSuccess) {
            KDLightStorageClient.putCacheValue(key = "previewLastBuildTime", value = buildTime.toString())
        }
    }

    fun checkBuildTime(): Boolean {
        // A missing key yields "0", which falls before last Thursday and returns false. A
        // non-numeric value returns false directly.
        val lastBuildTime: Long = KDLightStorageClient.getCacheValue(key = "previewLastBuildTime", default = "0")?.toLongOrNull() ?: return false

        val nowTime: Long = System.currentTimeMillis()
        val nowDate: Date = Date(nowTime)
        val thisWeekThursday: Long = updateTimeNow(getThisWeekThursday(nowDate))
        logD(TAG, "checkBuildTime : thisWeekThursday = $thisWeekThursday")

        val lastWeekDate: Date = geLastWeekThursday(nowDate)
        val lastWeekThursday: Long = updateTimeNow(lastWeekDate)

        if (lastBuildTime < lastWeekThursday) {
            // 上次构建早于上周四
            return false
        }

        // The test lastBuildTime + 1 > thisWeekThursday is the same as lastBuildTime >=
        // thisWeekThursday. So the result is true if the build came after this Thursday's
        // midnight, or if it came after last Thursday while this Thursday is still ahead.
        if (((lastBuildTime + 1) > thisWeekThursday) || (thisWeekThursday >= nowTime)) {
            // 上次构建不早于本周四，或本周四尚未到来
            return true
        }

        return false
    }

    fun updateTimeNow(date: Date): Long {
        var updateTimeNow: Long = date.time / 1000
        // This floors the time to midnight at UTC+8. For 0 s, (0 + 28800) % 86400 = 28800, which
        // gives -28800 s, or 00:00 at UTC+8.
        updateTimeNow -= (updateTimeNow + (60 * 60 * 8)) % (60 * 60 * 24)
        updateTimeNow *= 1000
        return updateTimeNow
    }

    fun geLastWeekThursday(date: Date): Date {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = getThisWeekThursday(date)
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        return calendar.time
    }

    fun getThisWeekThursday(date: Date): Date {
        //确立起点时间
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        // Sunday moves back to Saturday so that it belongs to the Monday-based week that just
        // ended.
        if (Calendar.SUNDAY == dayOfWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        calendar.firstDayOfWeek = Calendar.MONDAY
        val day: Int = calendar.get(Calendar.DAY_OF_WEEK)
        // Setting firstDayOfWeek does not renumber DAY_OF_WEEK, so the offset is 5 - day. Tuesday
        // (3) adds 2 and Saturday (7) adds -2, and both land on Thursday (5).
        calendar.add(Calendar.DAY_OF_MONTH, calendar.firstDayOfWeek - day + 3)
        return calendar.time
    }
}
