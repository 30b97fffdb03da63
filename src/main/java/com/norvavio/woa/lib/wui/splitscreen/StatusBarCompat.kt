/*
 * Implemented by views that can switch status-bar padding on or off.
 */
package com.norvavio.woa.lib.wui.splitscreen

/**
 * 顶部栏在沉浸式状态栏下是否为状态栏留出高度
 */
interface StatusBarCompat {
    fun enableStatusBarPadding(enable: Boolean)
}
