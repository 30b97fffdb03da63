/*
 * Drives vertical drag-and-drop reordering in a RecyclerView through ItemTouchHelper. Long-press
 * dragging and swiping are turned off, so a drag starts only through startDrag. Each accepted move
 * is reported to a DragListener, which can veto it, and the return to the idle state is reported
 * as the end of the drag. Call attachTo before startDrag, and call detach to unhook the helper and
 * drop the listener.
 */
package chat.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wlog.WLog

private const val TAG = "ChatGroup_RvItemDragPosHelper"

class ItemDragCallback @JvmOverloads constructor(
    private val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN
) : ItemTouchHelper.Callback() {
    private val itemTouchHelper = ItemTouchHelper(this)
    private var listener: DragListener? = null
    private var dragEnabled = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The same directions are given for the idle and drag states and none for swiping, so by
        // default only up and down moves are allowed.
        return makeFlag(0, dragFlags) or makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (!dragEnabled) {
            // 拖动被暂时禁用，不执行任何操作
            return false
        }

        val fromPos = viewHolder.adapterPosition
        val toPos = target.adapterPosition
        // A holder that is being removed or not yet laid out has no adapter position; returning
        // false leaves the list unchanged.
        if (RecyclerView.NO_POSITION == fromPos || RecyclerView.NO_POSITION == toPos) {
            return false
        }

        // 检查是否应该拦截这次移动
        if (listener?.interceptMove(fromPos, toPos) == true) {
            return false
        }

        // Returning true tells ItemTouchHelper the move took place, so the listener has to move
        // the item in its data and adapter to match.
        listener?.onItemMoved(fromPos, toPos)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    /**
     * 拖动状态发生变化（onSelectedChanged）
     * ACTION_STATE_IDLE：0 空闲状态
     * ACTION_STATE_SWIPE：1 滑动状态
     * ACTION_STATE_DRAG：2 拖拽/长按状态
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        WLog.debugLog(TAG, "onSelectedChanged: $actionState")
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Idle is reached when the dragged item is released, so onDragEnd is the point at
            // which the final order can be acted on.
            listener?.onDragEnd()
        }
    }

    fun attachTo(recyclerView: RecyclerView): ItemDragCallback {
        itemTouchHelper.attachToRecyclerView(recyclerView)
        return this
    }

    fun detach() {
        itemTouchHelper.attachToRecyclerView(null)
        listener = null
    }

    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        // Does nothing until setListener has supplied a listener.
        if (listener != null) {
            itemTouchHelper.startDrag(viewHolder)
        }
    }

    fun setListener(listener: DragListener?): ItemDragCallback {
        this.listener = listener
        return this
    }

    /**
     * 设置拖动功能的启用状态
     */
    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    interface DragListener {
        fun onItemMoved(fromPos: Int, toPos: Int)

        /**
         * 拖动结束
         */
        fun onDragEnd()

        /**
         * 拦截移动操作
         * @param fromPos 移动源位置
         * @param toPos 移动目标位置
         * @return true 表示拦截（不允许移动），false 表示不拦截
         */
        fun interceptMove(fromPos: Int, toPos: Int): Boolean
    }
}
