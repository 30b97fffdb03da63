/*
 * Callback that the picker row binders invoke when a row is tapped.
 */
package com.velberia.kim.sdk.docs.ui.binder.picker

interface OnItemClickListener<T> {
    fun onItemClicked(t: T)
}
