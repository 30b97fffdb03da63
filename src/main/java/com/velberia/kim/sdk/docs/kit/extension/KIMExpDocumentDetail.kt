/*
 * Gives a document-detail screen open hooks whose defaults change nothing. The title bar is left
 * as is, menu clicks go to the supplied default handler, and the menu list is returned unchanged.
 */
package com.velberia.kim.sdk.docs.kit.extension

import androidx.fragment.app.Fragment
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * 文件详情扩展
 */
abstract class KIMExpDocumentDetail : Meat {

    /**
     * 重新配置titleBar
     */
    open fun configureTitleBar(titleBar: CommonTitleBar) {

    }

    /**
     * 处理菜单事件
     */
    open fun onClickedDocumentMenuItem(fragment: Fragment, item: KIMWebDocumentMenuItem, defaultHandler: () -> Unit) {
        // An override that never invokes defaultHandler replaces the built-in handling of the
        // clicked item.
        defaultHandler.invoke()
    }

    /**
     * 加载菜单
     */
    open fun updateDocumentPopupMenus(
        fragment: Fragment,
        menus: List<KIMWebDocumentMenuItem>
    ): List<KIMWebDocumentMenuItem> {
        return menus
    }
}
