/*
 * Public fluent entry point that writes the app name and page extensions into the internal
 * BrowserConfig store.
 */
package com.norvavio.woa.sdk.browser.config

/**
 * Browser 配置项
 *
 * 配置应用级的 Browser 行为和拓展
 */
object WBrowserConfig {
    /**
     * 设置应用名
     *
     * @param appName 应用名
     */
    fun setAppName(appName: String?): WBrowserConfig {
        if (appName != null) {
            BrowserConfig.appName = appName
        } else {
            // A null name is stored as an empty string, so BrowserConfig.appName is null only
            // until setAppName is first called.
            BrowserConfig.appName = ""
        }
        return this
    }

    /**
     * 添加浏览器页面拓展
     * 注意，可添加多个拓展
     *
     */
    fun addBrowserPageExt(ext: BrowserPageExt) {
        // The list is created on the first add; adding the same extension twice keeps both
        // entries.
        if (BrowserConfig.browserPageExts == null) {
            BrowserConfig.browserPageExts = mutableListOf()
        }
        BrowserConfig.browserPageExts?.add(ext)
    }

}
