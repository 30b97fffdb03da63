/*
 * Both generators share one counter that starts at 1000, so the first id handed out is 1001.
 */
package com.velberia.kim.sticker.factory

object KEmojiPanelCellViewType {

    var counter = 1000

    const val VIEW_TYPE_DEFAULT = 0

    fun generateEmotionType(): Int {
        return ++counter
    }

    fun generateItemViewType(): Int {
        return ++counter
    }
}
