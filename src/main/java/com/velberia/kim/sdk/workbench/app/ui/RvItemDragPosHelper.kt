/*
 * Drives drag-to-reorder in a RecyclerView through an ItemTouchHelper that uses this object as its
 * callback. Callers attach it, set an OnMoveListener and start drags themselves with startDrag,
 * since long-press drag and swipe are both off. Each move step lets the listener veto the swap,
 * otherwise reports the old and new positions, and reports completion when the touch state returns
 * to idle; detach unhooks the view and drops the listener.
 */
package com.velberia.kim.sdk.workbench.app.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wlog.WLog

/**
 * dragFlags defaults to vertical movement only; other ItemTouchHelper direction flags allow other
 * axes.
 */
class RvItemDragPosHelper(private val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN) :
    ItemTouchHelper.Callback() {

    private val itemTouchHelper = ItemTouchHelper(this)
    private var moveListener: OnMoveListener? = null
    var enableDrag = true

    fun attachTo(recyclerView: RecyclerView): RvItemDragPosHelper {
        itemTouchHelper.attachToRecyclerView(recyclerView)
        return this
    }

    fun detach() {
        itemTouchHelper.attachToRecyclerView(null)
        moveListener = null
    }

    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        // A drag starts only once a listener is set, so every move can be reported.
        if (moveListener != null) {
            itemTouchHelper.startDrag(viewHolder)
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // The same directions are allowed in the idle and drag states.
        return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, dragFlags) or
                makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
    }


    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (!enableDrag) {
            return false
        }
        val fromPos = viewHolder.adapterPosition
        val toPos = target.adapterPosition
        // A position of -1 means the holder has no adapter position, so the move is refused.
        if (-1 == fromPos || -1 == toPos) {
            return false
        }
        // Returning false when the listener intercepts leaves the items unswapped for this step.
        if (moveListener?.onInterceptMoveEvent(fromPos, toPos) == true) {
            return false
        }
        moveListener?.onMove(fromPos, toPos)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        WLog.debugLog(TAG, "onSelectedChanged: $actionState")
        // Idle follows the release of a dragged item, which marks the end of the drag for the
        // listener.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            moveListener?.onMoveActionDone()
        }
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * 设置拖动监听器
     */
    fun setMoveInterceptor(moveListener: OnMoveListener?): RvItemDragPosHelper {
        this.moveListener = moveListener
        return this
    }

    interface OnMoveListener {
        fun onInterceptMoveEvent(oldPos: Int, newPos: Int): Boolean

        fun onMove(oldPos: Int, newPos: Int)

        fun onMoveActionDone()
    }

    companion object {
        private const val TAG = "ChatGroup_RvItemDragPosHelper"
    }
}
