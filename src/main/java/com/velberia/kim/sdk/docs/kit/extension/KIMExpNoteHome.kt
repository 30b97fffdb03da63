package com.velberia.kim.sdk.docs.kit.extension

import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * 笔记主页扩展
 */
abstract class KIMExpNoteHome : Meat {

    /**
     * 重新配置titleBar
     */
    open fun configureTitleBar(titleBar: CommonTitleBar) {

    }
}
