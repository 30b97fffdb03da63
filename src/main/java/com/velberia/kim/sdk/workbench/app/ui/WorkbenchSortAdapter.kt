/*
 * A RecyclerView adapter for the workbench reorder list. It binds each item's name and hooks the
 * drag handle so that a touch-down passes that row's holder to actIvOrderLongClick. The sort
 * fragment uses that callback to start a drag, and calls moveItem for each step. dataList is the
 * single source of order: moveItem rewrites it and notifies the move, and the fragment later reads
 * it back to build the save request.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.workbench.app.model.WorkbenchItem
import com.velberia.kim.sdk.workbench.databinding.WbItemWorkbenchSortableBinding
import java.util.LinkedList

class WorkbenchSortAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Display order is list order, so this list is also the order that gets saved.
     */
    val dataList: MutableList<WorkbenchItem> = LinkedList()

    var actIvOrderLongClick: ((RecyclerView.ViewHolder) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return SortVH(
            WbItemWorkbenchSortableBinding.inflate(parent.inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val workbenchItem = getItem(position)
        if (holder is SortVH) {
            holder.apply {
                holder.viewBinding.tvWorkbenchName.text = workbenchItem.name
                // Fires on the first touch-down rather than after a long press; only ACTION_DOWN
                // is consumed, and every other action returns false.
                viewBinding.ivOrder.setOnTouchListener { _, event ->
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        actIvOrderLongClick?.invoke(this)
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each item id becomes its own view type, so id 7 gives type 7; the Long is narrowed with
        // toInt, so ids outside Int range wrap.
        return getItem(position).id.toInt()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setDataList(data: List<WorkbenchItem>) {
        // Copies the elements in, so later changes to the caller's list do not reach the adapter.
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): WorkbenchItem = dataList[position]

    fun moveItem(from: Int, to: Int) {
        if (from == to) return
        // Remove-then-insert shifts the rows in between, e.g. from 1 to 3 on [A,B,C,D] gives
        // [A,C,D,B], which matches notifyItemMoved(1, 3).
        val item = dataList.removeAt(from)
        dataList.add(to, item)
        notifyItemMoved(from, to)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
