/*
 * Callback for reacting when a single item of type T is clicked.
 */
package com.velberia.kim.sdk.search.ui.fragment.member

interface OnItemClickListener<T> {
    fun onClick(item: T)
}
