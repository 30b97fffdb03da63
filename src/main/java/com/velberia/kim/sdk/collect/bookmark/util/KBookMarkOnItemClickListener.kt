package com.velberia.kim.sdk.collect.bookmark.util

import android.view.View

/**
 * Single-method callback raised when a bookmark item view is clicked.
 */
interface KBookMarkOnItemClickListener {
    /**
     * @param view     点击的item
     * @param position 下标
     */
    fun onItemClick(view: View, position: Int)
}
