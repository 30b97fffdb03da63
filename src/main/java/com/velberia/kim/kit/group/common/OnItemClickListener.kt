/*
 * Callback that is handed an item of type T on a click.
 */
package com.velberia.kim.kit.group.common

interface OnItemClickListener<T> {
    fun onClick(item: T)
}
