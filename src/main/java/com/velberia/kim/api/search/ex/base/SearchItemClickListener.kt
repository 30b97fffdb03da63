/*
 * Single-method callback that receives a clicked item's view and result item and returns a
 * Boolean.
 */
package com.velberia.kim.api.search.ex.base

import android.view.View
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem

fun interface SearchItemClickListener {
    fun onItemClick(itemView: View, item: KIMBaseSearchResultItem): Boolean
}
