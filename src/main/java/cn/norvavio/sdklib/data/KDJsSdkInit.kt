package cn.norvavio.sdklib.data

import android.webkit.WebView

/**
 * WPS JS SDK 启动时候携带的数据
 */
data class KDJsSdkInit(
    val context: IKDContext<*>,
    val webView: WebView
)
