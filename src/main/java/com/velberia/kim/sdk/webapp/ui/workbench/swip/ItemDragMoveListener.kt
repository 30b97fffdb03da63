package com.velberia.kim.sdk.webapp.ui.workbench.swip

import androidx.recyclerview.widget.RecyclerView

/**
 * What SimpleItemTouchHelperCallback reports while an item of the favourite app grid is dragged,
 * long pressed or tapped.
 */
interface ItemDragMoveListener {
    /** Called on each drag frame with the offset from the item's place. */
    fun onStartDrag(x: Float, y: Float)

    /** Called when the item is dropped, with its start and end positions. */
    fun onStopDrag(oldPosition: Int, newPosition: Int)

    fun onItemMove(fromPosition: Int, toPosition: Int)

    /** A tap on an item; the holder is null when none is bound at the tapped position. */
    fun onItemClick(holder: RecyclerView.ViewHolder?)

    fun onItemOnLongClick(holder: RecyclerView.ViewHolder)
}
