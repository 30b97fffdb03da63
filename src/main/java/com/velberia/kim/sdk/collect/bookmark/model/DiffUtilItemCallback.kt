/*
 * Adapts two lists of any items to RecyclerView's DiffUtil. Each position-based override fetches
 * the pair of items and passes it to an overridable object-level hook. When both items implement
 * DiffUtilItem, the hooks delegate to them. Otherwise identity uses equals, content uses reference
 * identity, and no payload is produced.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import androidx.recyclerview.widget.DiffUtil

open class DiffUtilItemCallback(
    private val oldData: List<*>,
    private val newData: List<*>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldData[oldItemPosition], newData[newItemPosition])
    }

    protected open fun areItemsTheSame(old: Any?, o: Any?): Boolean {
        if (old is DiffUtilItem && o is DiffUtilItem) {
            return old.areItemsTheSame(o)
        }

        return old == o
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldData[oldItemPosition], newData[newItemPosition])
    }

    protected open fun areContentsTheSame(old: Any?, o: Any?): Boolean {
        if (old is DiffUtilItem && o is DiffUtilItem) {
            return old.areContentsTheSame(o)
        }
        // Because this is a reference check, plain items that are equal but are distinct objects
        // count as changed and get rebound.
        return old === o
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return getChangePayload(oldData[oldItemPosition], newData[newItemPosition])
    }

    protected open fun getChangePayload(old: Any?, o: Any?): Any? {
        if (old is DiffUtilItem && o is DiffUtilItem) {
            return old.getChangePayload(o)
        }
        return null
    }
}
