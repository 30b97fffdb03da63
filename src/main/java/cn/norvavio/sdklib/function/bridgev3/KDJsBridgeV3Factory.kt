/*
 * Creates a KDJsBridgeV3Function from a WebView and a context; each call returns a new instance
 * with its own isInit flag.
 */
package cn.norvavio.sdklib.function.bridgev3

import android.webkit.WebView

import cn.norvavio.sdklib.data.IKDContext

/**
 * KDJsBridgeV3Function简单工厂
 */
class KDJsBridgeV3Factory {

    fun jsBridgeV3Function(
        webView: WebView,
        ikdContext: IKDContext<*>
    ): KDJsBridgeV3Function {
        return KDJsBridgeV3Function(webView, ikdContext)
    }

}
