package com.norvavio.woa.sdk.browser.config

import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

/**
 * 浏览器页面拓展接口
 */
interface BrowserPageExt {
    /**
     * 配置 TitleBar
     */
    fun configureTitleBar(titleBar: CommonTitleBar) {
        // 默认不配置
    }

    /**
     * 配置底部 BottomMenu item
     *
     * @param fragment KIMBrowserFragment 实例
     * @param menus   当前底部 BottomMenu item 列表
     * @return 新的底部 BottomMenu item 列表
     */
    fun onConfigureBottomMenu(
        fragment: KIMBrowserFragment,
        menus: MutableList<KMenuItem>
    ): MutableList<KMenuItem> {
        // 默认不修改
        return menus
    }

    /**
     * BottomMenu item 点击响应
     *
     * @param fragment KIMBrowserFragment 实例
     * @param menuItem     被点击的 item
     * @param defaultHandler 默认的点击处理
     */
    fun onBottomMenuClicked(
        fragment: KIMBrowserFragment,
        menuItem: KMenuItem,
        defaultHandler: () -> Unit
    ) {
        // 默认交给默认处理
        defaultHandler()
    }

    /**
     * WebView 创建后配置
     * 例如，设置 JavaScript 接口、设置自定义 UA
     */
    fun onWebViewSetup(webView: KWebView) {
        // 默认不处理
    }

}
