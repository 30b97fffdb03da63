/*
 * Lets RecyclerView items be reordered by long-press drag while keeping the dragged item inside
 * the list's on-screen box, and turns quick, nearly still taps into item clicks. ItemTouchHelper
 * drives the overrides: onSelectedChanged records the start position, onMove forwards each swap to
 * the listener, onChildDraw clamps the offsets on every frame, and clearView reports the start and
 * end positions and resets. The touch listener added at construction shares mIsLongSelected with
 * these callbacks, so taps are ignored while a drag is active.
 */
package com.velberia.kim.sdk.webapp.ui.workbench.swip

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class SimpleItemTouchHelperCallback(
    view: RecyclerView,
    private val mListener: ItemDragMoveListener?
) :
    ItemTouchHelper.Callback() {

    companion object {
        const val ALPHA_FULL = 1.0f
    }

    private var mDownX = 0f
    private var mDownY = 0f
    private var mFromPosition = 0

    /**
     * Set in onSelectedChanged and cleared in clearView; while it is true, click() returns early,
     * so the release that ends a drag is not also reported as a click.
     */
    private var mIsLongSelected = false

    /**
     * Scratch buffers reused by onChildDraw, which runs on every frame of a drag, so no arrays or
     * rects are allocated per frame.
     */
    private val mMainPos = IntArray(2)
    private val mItemPos = IntArray(2)
    private val mParentRect = Rect()
    private val mItemRect = Rect()

    init {
        initClick(view)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * Grid layouts allow dragging in all four directions and no swipe; any other layout allows
     * only vertical drag plus horizontal swipe toward start or end.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        if (recyclerView.layoutManager is GridLayoutManager) {
            val dragFlags =
                ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        } else {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END
            return makeMovementFlags(dragFlags, swipeFlags)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: ViewHolder,
        target: ViewHolder
    ): Boolean {
        // Items of different view types never swap. Otherwise the layout positions go to the
        // listener, and true tells ItemTouchHelper that the move happened; this class itself never
        // changes the adapter.
        if (source.itemViewType != target.itemViewType) {
            return false
        }
        val sourcePosition = source.layoutPosition
        val targetPosition = target.layoutPosition
        mListener?.onItemMove(sourcePosition, targetPosition)
        return true
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        var dX = dX
        var dY = dY

        // Receives the raw offsets before clamping, and on every draw frame rather than once per
        // drag.
        mListener?.onStartDrag(dX, dY)

        // 获取父控件在屏幕上的坐标
        recyclerView.getLocationOnScreen(mMainPos)
        mParentRect.left = mMainPos[0]
        mParentRect.top = mMainPos[1]
        mParentRect.right = mMainPos[0] + recyclerView.measuredWidth
        // The bottom edge stops at the padding, so the item cannot be dragged into the bottom
        // padding area.
        mParentRect.bottom =
            mMainPos[1] + recyclerView.measuredHeight - recyclerView.paddingBottom

        // 获取当前Item View 在屏幕上的坐标
        viewHolder.itemView.translationX = 0f
        viewHolder.itemView.translationY = 0f
        // Translation is cleared first, so the position read here is the item's resting place
        // rather than where it was drawn last frame; super.onChildDraw below applies the clamped
        // dX and dY as the new translation.
        viewHolder.itemView.getLocationOnScreen(mItemPos)
        mItemRect.left = mItemPos[0]
        mItemRect.top = mItemPos[1]
        mItemRect.right = mItemPos[0] + viewHolder.itemView.measuredWidth
        mItemRect.bottom = mItemPos[1] + viewHolder.itemView.measuredHeight

        // 限制Item只能在父控件范围内拖动
        if (mItemRect.left + dX < mParentRect.left) {
            // Example: with parent left 0, item left 40 and dX -100, 40 - 100 < 0, so dX becomes
            // max(-100, 0 - 40) = -40 and the item's left edge stops at the parent's.
            dX = dX.coerceAtLeast((mParentRect.left - mItemRect.left).toFloat())
        } else if (mItemRect.right + dX > mParentRect.right) {
            dX = dX.coerceAtMost((mParentRect.right - mItemRect.right).toFloat())
        }
        if (mItemRect.top + dY < mParentRect.top) {
            dY = dY.coerceAtLeast((mParentRect.top - mItemRect.top).toFloat())
        } else if (mItemRect.bottom + dY > mParentRect.bottom) {
            dY = dY.coerceAtMost((mParentRect.bottom - mItemRect.bottom).toFloat())
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        // Any non-idle state, drag or swipe, counts as a long selection, but only for holders that
        // implement ItemTouchViewHolderHelper.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is ItemTouchViewHolderHelper) {
                viewHolder.onItemSelected()
                mIsLongSelected = true
                if (null != mListener) {
                    mListener.onItemOnLongClick(viewHolder)
                }
                mFromPosition = viewHolder.layoutPosition
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = ALPHA_FULL
        if (null != mListener) {
            // Reports the position recorded at selection together with the position the holder
            // ends on; if the holder never passed the check in onSelectedChanged, the start is 0.
            mListener.onStopDrag(mFromPosition, viewHolder.layoutPosition)
        }
        mFromPosition = 0
        if (viewHolder is ItemTouchViewHolderHelper) {
            viewHolder.onItemClear()
        }
        mIsLongSelected = false
    }

    private fun initClick(view: RecyclerView) {
        view.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private var mCurrentMS: Long = 0
            private var mMoveX = 0f
            private var mMoveY = 0f
            // A tap needs ACTION_UP less than 100 ms after ACTION_DOWN, with summed movement of at
            // most 10 px on each axis; CANCEL shares the branch but never clicks.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mDownX = e.x
                        mDownY = e.y
                        mMoveX = 0f
                        mMoveY = 0f
                        mCurrentMS = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Adds the distance since the previous event, then makes this event the
                        // new reference. Jitter therefore adds up: moves of 4, 3 and 2 px give 9
                        // and still count as a tap, while one more 2 px move gives 11 and does
                        // not.
                        mMoveX += Math.abs(e.x - mDownX)
                        mMoveY += Math.abs(e.y - mDownY)
                        mDownX = e.x
                        mDownY = e.y
                    }
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> if ((e.action == MotionEvent.ACTION_UP
                                && System.currentTimeMillis() - mCurrentMS < 100
                                && mMoveX <= 10 && mMoveY <= 10
                                ))
                    {
                        click(rv, e)
                    }
                    else -> {
                    }
                }
                // Never intercepts, so scrolling and ItemTouchHelper still receive every event.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

            fun click(rv: RecyclerView, e: MotionEvent) {
                if (mIsLongSelected) {
                    return
                }
                val childView = rv.findChildViewUnder(e.x, e.y) ?: return
                if (null != mListener) {
                    // The holder is looked up by adapter position; the lookup is nullable, and its
                    // result is passed to onItemClick unchanged.
                    val adapterPosition = rv.getChildAdapterPosition(childView)
                    val viewHolder = rv.findViewHolderForAdapterPosition(adapterPosition)
                    mListener.onItemClick(viewHolder)
                }
            }
        })
    }
}
