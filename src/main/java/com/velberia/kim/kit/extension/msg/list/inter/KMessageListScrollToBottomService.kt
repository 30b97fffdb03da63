/*
 * Meat service exposing a scroll-to-bottom flag through a setter and a matching getter.
 */
package com.velberia.kim.kit.extension.msg.list.inter

import com.norvavio.woa.lib.meatframe.Meat

interface KMessageListScrollToBottomService : Meat {

    fun setScrollToBottom(value: Boolean)

    fun getScrollToBottom(): Boolean

}
