/*
 * Base adapter holding rows in a LinkedList that subclasses fill and read directly. moveItem
 * reports a change as one move, while relocateItem reports a removal and then an insertion. Row
 * listeners are cleared whenever a holder is detached or recycled.
 */
package ui.recycler

import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

abstract class ReorderableAdapter<T> : RecyclerView.Adapter<CategoryViewHolder>() {

    val items = LinkedList<T>()

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onViewDetachedFromWindow(holder: CategoryViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.clearClickListeners()
    }

    override fun onViewRecycled(holder: CategoryViewHolder) {
        super.onViewRecycled(holder)
        holder.clearClickListeners()
    }

    fun moveItem(from: Int, to: Int) {
        if (from == to) {
            return
        }
        val item = items.removeAt(from)
        // to is an index in the list after removal: moving 1 to 3 in [a, b, c, d] gives [a, c, d,
        // b].
        items.add(to, item)
        notifyItemMoved(from, to)
    }

    fun relocateItem(from: Int, to: Int) {
        if (from == to) {
            return
        }
        val item = items.removeAt(from)
        notifyItemRemoved(from)
        items.add(to, item)
        notifyItemInserted(to)
    }

    fun getItem(position: Int): T {
        return items[position]
    }

}
