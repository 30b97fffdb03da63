/*
 * Counterpart of the browser page extension for web app pages, offering the same hooks over
 * KIMWebAppFragment and KIMWebAppMenuItem.
 */
package com.velberia.kim.sdk.webapp.extension

import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppFragment
import com.velberia.kim.sdk.webapp.ui.webapp.menu.KIMWebAppMenuItem
import com.velberia.kim.sdk.webapp.ui.webapp.titlebar.KWebAppTitleBar
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

/**
 * Web 应用页面扩展点，可客制化标题栏、菜单项等
 */
abstract class KIMExpWebAppPage : Meat {

    /**
     * 配置标题栏
     */
    open fun configureTitleBar(titleBar: KWebAppTitleBar) {
        // no-op
    }

    /**
     * 更新应用菜单项
     *
     * @return 新的菜单项
     */
    open fun updateWebAppPopupMenus(
        fragment: KIMWebAppFragment,
        menus: List<KIMWebAppMenuItem>,
    ): List<KIMWebAppMenuItem> {
        // By default the incoming list is passed straight back, so the host's menu stays
        // unchanged.
        return menus
    }

    /**
     * 点击了应用菜单项
     */
    open fun onClickedWebAppMenuItem(
        fragment: KIMWebAppFragment,
        item: KIMWebAppMenuItem,
        defaultHandler: () -> Unit
    ) {
        // By default the host's own handling runs; an override decides whether to call
        // defaultHandler before, after or instead of its own logic.
        defaultHandler.invoke()
    }

    /**
     * 配置 Web View
     */
    open fun onWebViewSetup(webView: KWebView) {
        // no-op
    }
}
