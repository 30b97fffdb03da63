/*
 * Keeps sticker settings for the whole process in one singleton: a list of cell view holder
 * factory creators, filled at application init, and a server image flag.
 */
package com.velberia.kim.sticker

import com.velberia.kim.sticker.factory.KIMExpEmojiPanelCellViewHolderFactory

object Control {

    private val mutableCreators = mutableListOf<() -> KIMExpEmojiPanelCellViewHolderFactory>()
    /**
     * Returns the backing list itself, typed as List, so creators added later are visible to every
     * reader.
     */
    val customEmojiPanelCellViewHolderFactoryCreator: List<() -> KIMExpEmojiPanelCellViewHolderFactory>
        get() {
            return mutableCreators
        }

    @JvmField
    var serverImgResEnable = true

    fun addCustomEmojiPanelCellViewHolderFactoryCreator(creator: () -> KIMExpEmojiPanelCellViewHolderFactory) {
        mutableCreators.add(creator)
    }
}
