package cn.norvavio.sdklib.scissorstorage.thirdpartybrowser

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDHtmlOptHandler.HtmlOptResult

/**
 * 在三方页面的插入界面里用本地 WebView 加载剪存链接，加载完成后取出网页内容交给 [KDHtmlOptHandler]。
 * 网页挂在界面上时状态为 webAttachPage，取完内容或出错后移除网页，状态为 webDettachPage。
 */
class KDThirdPartyBrowserWebViewWarp(htmlOptResult: MutableLiveData<HtmlOptResult>) {

    private val htmlOptHandler = KDHtmlOptHandler(htmlOptResult)

    private var finished = false

    @SuppressLint("SetJavaScriptEnabled")
    fun obtainWebView(url: String, insertView: KDIThirdInsertView?) {
        // 没有插入界面时无法加载网页，直接按出错处理，由服务端按链接剪存
        if (insertView == null) {
            htmlOptHandler.pageLoadError()
            return
        }
        val webView = WebView(insertView.getContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (finished) return
                finished = true
                htmlOptHandler.onPageFinishGetHtml(view) {
                    detach(view, insertView)
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                if (!request.isForMainFrame || finished) return
                finished = true
                htmlOptHandler.pageLoadError()
                detach(view, insertView)
            }
        }
        insertView.insertView().addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        insertView.getHtmlConvertStateLive().value = KDHtmlConvertState.webAttachPage
        webView.loadUrl(url)
    }

    private fun detach(webView: WebView, insertView: KDIThirdInsertView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        insertView.getHtmlConvertStateLive().value = KDHtmlConvertState.webDettachPage
    }
}
