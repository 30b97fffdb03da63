package com.velberia.kim.sdk.docs.kit.extension

import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * 文档主页扩展
 */
abstract class KIMExpDocumentHomeWebView : Meat {

    /**
     * 重新配置titleBar
     */
    open fun configureTitleBar(titleBar: CommonTitleBar) {

    }
}
