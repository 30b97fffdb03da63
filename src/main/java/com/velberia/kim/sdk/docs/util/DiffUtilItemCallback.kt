/*
 * Compares two list snapshots for RecyclerView's DiffUtil. Each position-based override looks up
 * the old and new element and passes them to a protected overload that subclasses can replace.
 * When both elements implement DiffUtilItem, the element decides; otherwise plain equality checks
 * are used.
 */
package com.velberia.kim.sdk.docs.util

import androidx.recyclerview.widget.DiffUtil

/**
 * Description : DiffUtil.Callback的简单实现
 *
 * @see DiffUtilItem
 */
open class DiffUtilItemCallback(
    private val oldData: List<Any?>,
    private val newData: List<Any?>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return this.oldData.size
    }

    override fun getNewListSize(): Int {
        return this.newData.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = this.oldData[oldItemPosition]
        val n = this.newData[newItemPosition]
        return areItemsTheSame(old, n)
    }

    /**
     * For plain elements, the same item means equal by equals().
     */
    protected open fun areItemsTheSame(old: Any?, o: Any?): Boolean {
        return if (old is DiffUtilItem && o is DiffUtilItem) {
            old.areItemsTheSame(o)
        } else old == o
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = this.oldData[oldItemPosition]
        val n = this.newData[newItemPosition]
        return areContentsTheSame(old, n)
    }

    /**
     * For plain elements, the fallback is reference identity. So two equal but distinct instances
     * count as the same item with changed content.
     */
    protected open fun areContentsTheSame(old: Any?, o: Any?): Boolean {
        return if (old is DiffUtilItem && o is DiffUtilItem) {
            old.areContentsTheSame(o)
        } else old === o
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val old = this.oldData[oldItemPosition]
        val n = this.newData[newItemPosition]
        return getChangePayload(old, n)
    }

    /**
     * For plain elements this returns null, which gives DiffUtil no partial-change payload.
     */
    protected open fun getChangePayload(old: Any?, o: Any?): Any? {
        return if (old is DiffUtilItem && o is DiffUtilItem) {
            old.getChangePayload(o)
        } else null
    }
}
