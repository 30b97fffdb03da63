/*
 * Deprecated abstract Meat that names KIMExpWebAppPage as its replacement; its hooks receive a
 * KWebAppTitleBar and a KWebView and do nothing unless overridden.
 */
package com.velberia.kim.sdk.webapp.extension.config

import com.velberia.kim.sdk.webapp.ui.webapp.titlebar.KWebAppTitleBar
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

@Deprecated("已废弃", ReplaceWith("KIMExpWebAppPage"))
abstract class KIMExpWebApp : Meat {
    open fun configureTitleBar(titleBar: KWebAppTitleBar) {}
    open fun onWebViewSetup(webView: KWebView) {}
}
