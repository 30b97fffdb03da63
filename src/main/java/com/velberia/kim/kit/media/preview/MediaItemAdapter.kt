/*
 * Position-based media lookup and leave notification for preview pages, implemented by
 * MultiItemPagerAdapter.
 */
package com.velberia.kim.kit.media.preview

import com.velberia.kim.kit.ui.preview.item.MediaBean

interface MediaItemAdapter {
    fun getMediaItemFor(position: Int): MediaBean?
    fun hasFragmentFor(position: Int): Boolean
    fun leave(position: Int)
}
