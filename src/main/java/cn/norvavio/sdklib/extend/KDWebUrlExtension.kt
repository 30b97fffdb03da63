/*
 * Gives KDWebUrl a preview entry point that bundles the URL, WebView, context and optional
 * constraints into a KDWebPreviewFunction.
 */
package cn.norvavio.sdklib.extend

import android.webkit.WebView
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.function.preview.KDPreviewConstraints
import cn.norvavio.sdklib.function.preview.KDWebPreviewFunction

fun KDWebUrl.preview(
    webView: WebView, bearUi: IKDContext<*>, kdPreviewConstraints: KDPreviewConstraints? = null) =
    KDWebPreviewFunction(this, webView, bearUi, kdPreviewConstraints)
