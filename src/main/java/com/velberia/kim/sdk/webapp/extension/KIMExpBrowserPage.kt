/*
 * Defines a browser page extension point as a Meat, with hooks for the title bar, the web view,
 * and the building and clicking of popup menu items.
 */
package com.velberia.kim.sdk.webapp.extension

import com.velberia.kim.sdk.webapp.ui.browser.menu.KIMBrowserMenuItem
import com.velberia.kim.sdk.webapp.ui.webapp.titlebar.KWebAppTitleBar
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

abstract class KIMExpBrowserPage : Meat {
    /**
     * 配置浏览器标题
     */
    open fun configureTitleBar(titleBar: KWebAppTitleBar) {
        // no-op
    }

    /**
     * 更新浏览器菜单项
     * @return 新的菜单项
     */
    open fun updateBrowserPopupMenus(
        fragment: KIMBrowserFragment,
        menus: List<KIMBrowserMenuItem>,
    ): List<KIMBrowserMenuItem> {
        // By default the list built by the caller is returned unchanged, so the menu shows exactly
        // what the host built.
        return menus
    }

    /**
     * 点击了浏览器菜单项
     */
    open fun onClickedBrowserMenuItem(
        fragment: KIMBrowserFragment,
        item: KIMBrowserMenuItem,
        defaultHandler: () -> Unit
    ) {
        // By default the host's own handling runs; an override that never calls defaultHandler
        // suppresses it.
        defaultHandler.invoke()
    }

    /**
     * 配置浏览器 Web View
     */
    open fun onWebViewSetup(webView: KWebView) {
        // no-op
    }
}
