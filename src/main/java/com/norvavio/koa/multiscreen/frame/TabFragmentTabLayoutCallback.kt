package com.norvavio.koa.multiscreen.frame

/**
 * 首页 Tab 页面告知小屏底部 Tab 栏（[MainLayout.setSmallSizeTabLayoutVisible]）是否显示
 */
interface TabFragmentTabLayoutCallback {

    fun isSmallSizeTabLayoutShow(): Boolean
}
