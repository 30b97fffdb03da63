package com.velberia.kim.sdk.webapp.ui.workbench

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that does not scroll by itself: the favourite app grid sits inside the workbench's
 * scrolling page, which scrolls for it.
 */
class NoScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
