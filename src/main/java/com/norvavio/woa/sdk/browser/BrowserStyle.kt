package com.norvavio.woa.sdk.browser

import com.norvavio.koa.StatusBarMode

/**
 * 浏览器样式
 */
interface BrowserStyle {

    /**
     * 获取标题颜色
     */
    val titleBarTitleTextColor: Int?

    /**
     * 状态栏模式
     */
    @StatusBarMode
    val statusBarMode: Int?

    /**
     * 获取标题栏背景
     */
    val titleBarBackground: Int?

    /**
     * 获取的前icon颜色
     */
    val titleBarIconColor: Int?

    /**
     * 获取标题栏文字颜色
     */
    val titleBarActionTextColor: Int?
}
