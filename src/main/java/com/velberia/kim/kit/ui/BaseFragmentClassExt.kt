/*
 * Uses the class's fully qualified name as the page name.
 */
package com.velberia.kim.kit.ui

import com.norvavio.koa.BaseFragment

/**
 * 获取页面名称
 */
fun Class<out BaseFragment>.getPageName(): String {
    return name
}
