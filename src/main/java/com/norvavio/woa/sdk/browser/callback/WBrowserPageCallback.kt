package com.norvavio.woa.sdk.browser.callback

import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem

/**
 * Return true only when the click is consumed.
 */
interface WBrowserPageCallback {
    /**
     * 处理自定义 BottomMenu item 的点击
     *
     * @param item 被点击的 item
     * @return 是否消耗了事件
     */
    fun onMoreMenuItemClicked(item: KMenuItem): Boolean
}
