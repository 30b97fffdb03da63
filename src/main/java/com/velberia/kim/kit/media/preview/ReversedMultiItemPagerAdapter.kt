/*
 * Shows the same items in reverse order: with 5 items, page 0 displays item 4.
 */
package com.velberia.kim.kit.media.preview

import androidx.fragment.app.FragmentManager

class ReversedMultiItemPagerAdapter(fragmentManager: FragmentManager) : MultiItemPagerAdapter(
    fragmentManager
) {
    override fun getCursorPosition(position: Int): Int {
        return count - 1 - position
    }
}
