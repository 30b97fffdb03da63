/*
 * Declares a Meat service that supplies the list of IRTStyle instances used for rich text.
 */
package com.velberia.kim.sdk.richtext.extension

import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.richtext.style.IRTStyle

/**
 * 富文本样式提供Service
 */
interface KMsgRichTextStyleFactory: Meat {
    fun getRTStyleClass(): List<IRTStyle>
}
