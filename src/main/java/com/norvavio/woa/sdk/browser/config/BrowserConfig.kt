package com.norvavio.woa.sdk.browser.config

/**
 * Browser 配置项
 */
internal object BrowserConfig {
    /** 应用名 */
    @JvmStatic
    var appName: String? = null

    /** 浏览器页面扩展项 */
    @JvmStatic
    var browserPageExts: MutableList<BrowserPageExt>? = null

}
