/*
 * Shows chat tags as rows with a name, a down-arrow icon and an unread badge, and reports taps and
 * long presses on rows to one registered OnTagClickListener. Rows carry no click listeners of
 * their own: once attached to a RecyclerView, the adapter registers itself as an item touch
 * listener and feeds each motion event to a gesture detector. The detector resolves the touched
 * row through RvTouchHelper and looks up its entity in data. setData swaps in a whole new list and
 * animates only the rows that a DiffUtil pass finds changed.
 */
package com.velberia.kim.kit.ui.tag.adapter

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.R
import com.velberia.kim.kit.databinding.KimUiChatTagItemWithBadgeBinding
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.utils.RvTouchHelper
import com.velberia.kim.kit.utils.UnreadCountFormatUtil
import com.norvavio.woa.lib.wui.font.adapterDrawable
import com.norvavio.woa.lib.wui.widget.WBadgeView

class ChatTagListAdapter : RecyclerView.Adapter<ChatTagListAdapter.ChatTagViewHolder>(),
    RecyclerView.OnItemTouchListener {
    /**
     * Backing list read by binding and by the gesture callbacks; setData replaces its contents in
     * place, keeping the same list object.
     */
    val data = mutableListOf<ChatTagEntity>()
    private var clickListener: OnTagClickListener? = null
    /**
     * Exists only while attached: it is built in onAttachedToRecyclerView and set to null on
     * detach, after which touch events are ignored.
     */
    private var gestureDetector: GestureDetectorCompat? = null


    override fun getItemCount(): Int = data.size


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnItemTouchListener(this)
        // The detector closes over this recyclerView, so a new one is built on each attach.
        gestureDetector =
            GestureDetectorCompat(recyclerView.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(event: MotionEvent?): Boolean {
                        if (event == null) {
                            return false
                        }
                        // The lambda receives the touched view and its position, and that position
                        // indexes data directly.
                        RvTouchHelper.invokeTaskOnItem(
                            recyclerView,
                            event
                        ) { view: View, position: Int ->
                            clickListener?.onItemClick(
                                view,
                                position,
                                data[position]
                            )
                        }
                        // SimpleOnGestureListener's default returns false, so the tap is not
                        // reported as consumed.
                        return super.onSingleTapUp(event)
                    }

                    // The long press also passes on the press event, so the listener knows where
                    // the finger went down.
                    override fun onLongPress(event: MotionEvent?) {
                        super.onLongPress(event)
                        if (event == null) {
                            return
                        }
                        RvTouchHelper.invokeTaskOnItem(
                            recyclerView,
                            event
                        ) { view: View, position: Int ->
                            clickListener?.onItemLongClick(
                                view,
                                position,
                                data[position],
                                event
                            )
                        }
                    }
                })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnItemTouchListener(this)
        gestureDetector = null
    }

    /**
     * Returns false, so the detector only observes the stream and the touch still reaches the row
     * views and the list's own scrolling.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        gestureDetector?.onTouchEvent(e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * A null list is treated as empty. The diff must run while data still holds the old rows,
     * because ListDiffCallback keeps a reference to data itself; clearing first would make the old
     * list empty and report every row as inserted. Example: old ids [1,2] and new ids [1,3] give
     * one removal and one insertion.
     */
    fun setData(list: List<ChatTagEntity>?) {
        val diffCb = ListDiffCallback(data, list ?: listOf())
        val diffResult = DiffUtil.calculateDiff(diffCb)
        data.clear()
        data.addAll(list ?: listOf())
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatTagViewHolder {
        val binding = KimUiChatTagItemWithBadgeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChatTagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatTagViewHolder, position: Int) {
        val item = data[position]
        holder.tagName.text = item.name
        holder.arrowView.adapterDrawable(R.drawable.ic_common_arrow_down)
        // A count of 0 or below hides the badge; INVISIBLE rather than GONE keeps its space, so
        // the row layout does not shift.
        if (item.unreadCount > 0) {
            holder.unreadBadge.text = UnreadCountFormatUtil.formatMsgUnreadCountHint(item.unreadCount)
            holder.unreadBadge.visibility = View.VISIBLE
        } else {
            holder.unreadBadge.visibility = View.INVISIBLE
        }
    }

    override fun onViewRecycled(holder: ChatTagViewHolder) {
        super.onViewRecycled(holder)
        // Clears any click listener left on the recycled row; taps are handled by the gesture
        // detector instead.
        holder.itemView.setOnClickListener(null)
    }

    class ChatTagViewHolder(binding: KimUiChatTagItemWithBadgeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tagName: AppCompatTextView = binding.cgTvTagName
        val unreadBadge: WBadgeView = binding.cgTvUnreadCount
        val arrowView: AppCompatImageView = binding.cgIvArrowRight
    }

    class ListDiffCallback(
        private val oldList: List<ChatTagEntity>,
        private val newList: List<ChatTagEntity>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Rows are matched by id alone, so a renamed tag with the same id stays in place and is
         * rebound rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.id == new.id
        }

        /**
         * isSelected is compared even though binding does not show it, so a change in selection
         * alone still triggers a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.id == new.id && old.name == new.name && old.unreadCount == new.unreadCount
                    && old.isSelected == new.isSelected
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnItemClickListener(onItemClickListener: OnTagClickListener) {
        this.clickListener = onItemClickListener
    }

    interface OnTagClickListener {

        fun onItemClick(fastClickView: View, position: Int, item: ChatTagEntity)

        /**
         * 长按
         * @param fastClickView View
         * @param position Int 点中的位置
         * @param item T 点中的item对象
         * @param event MotionEvent 手指按下事件
         */
        fun onItemLongClick(
            fastClickView: View,
            position: Int,
            item: ChatTagEntity,
            event: MotionEvent
        )
    }
}
