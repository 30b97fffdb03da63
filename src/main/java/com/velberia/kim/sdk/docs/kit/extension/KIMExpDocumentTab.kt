package com.velberia.kim.sdk.docs.kit.extension

import com.velberia.kim.sdk.docs.ui.DocsTabTitleBar
import com.norvavio.woa.lib.meatframe.Meat

/**
 * tab扩展
 */
abstract class KIMExpDocumentTab : Meat {

    /**
     * 重新配置titleBar
     */
    open fun configureTitleBar(titleBar: DocsTabTitleBar) {

    }
}
