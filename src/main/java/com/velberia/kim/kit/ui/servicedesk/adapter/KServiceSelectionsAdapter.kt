/*
 * Shows SelectionItem entries as CheckableKeyValueItemView rows that the user checks by tapping,
 * with at most maxCount checked at once, and reports each tap through onSelectionChanged. Taps
 * arrive through handleEvent, which flips the item's own checked flag, updates the row and
 * recounts the checked items into selectedItems. A tap that pushes the count past maxCount shows a
 * tip and is undone. Each item's flag is the source of truth: selectedItems is rebuilt from the
 * flags before it is counted or read, and getSelectedValues returns the checked values in position
 * order.
 */
package com.velberia.kim.kit.ui.servicedesk.adapter

import android.util.SparseArray
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.R
import com.velberia.kim.kit.ui.adapter.abs.AbsClickableRecyclerAdapter
import com.velberia.kim.kit.ui.servicedesk.wiget.CheckableKeyValueItemView
import com.velberia.kim.kit.utils.RvTouchHelper
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil

internal typealias OnSelectionChanged<T> = ((Int, KServiceSelectionsAdapter.SelectionItem<T>) -> Unit)

class KServiceSelectionsAdapter<T : Any> :
    AbsClickableRecyclerAdapter<KServiceSelectionsAdapter.SelectionItem<T>, KServiceSelectionsAdapter.SelectionViewHolder>() {

    class SelectionViewHolder(itemView: CheckableKeyValueItemView) : RecyclerView.ViewHolder(itemView)

    /**
     * selection applying mode. default is single type
     */
    var displayMode: Int = TYPE_SINGLE

    // Turning selection off hides the check icon on every row, and taps are then only reported.
    // Every change rebinds all rows.
    var selectable: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onSelectionChanged: OnSelectionChanged<T>? = null

    // Keyed by adapter position. Rebuilt from every item's own flag before it is read, so a
    // checked item that was never bound is counted too.
    private val selectedItems = SparseArray<SelectionItem<T>>()

    // Limit checked after each tap. With 10 checked and a tap on an unchecked row, the count
    // becomes 11, so the tip is shown and that row is unchecked again.
    var maxCount = 10

    override fun touchable(): Boolean {
        return true
    }

    override fun handleEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        RvTouchHelper.invokeTaskOnItem(recyclerView, motionEvent) { _, pos ->
            val holder = recyclerView.findViewHolderForAdapterPosition(pos) as SelectionViewHolder? ?: return@invokeTaskOnItem
            if (RvTouchHelper.globalHitViewTest(holder.itemView, motionEvent)) {
                val itemView = holder.itemView as CheckableKeyValueItemView
                val item = itemOf(pos)
                if (selectable) {
                    applySelection(itemView, item, pos, !item.isChecked)
                    syncSelectedItems()
                    if (selectedItems.size() > maxCount) {
                        WToastUtil.show(
                            itemView.resources.getString(
                                R.string.service_work_tip_exceed_max_count_format,
                                maxCount.toString()
                            )
                        )
                        // The undo removes pos from selectedItems again, which brings the count
                        // back to its size before the tap.
                        applySelection(itemView, item, pos, checked = false)
                    }
                }
                // Fires after every hit, including when selectable is false or the tap was undone,
                // so item.isChecked gives the listener the final state rather than a guaranteed
                // toggle.
                onSelectionChanged?.invoke(pos, item)
            }
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> getSelectedValues(): List<V> {
        syncSelectedItems()
        val ret = ArrayList<V>(selectedItems.size())
        selectedItems.let {
            val size = it.size()
            // This check guards the do-while, which would otherwise read index 0 of an empty
            // array.
            if (size > 0) {
                var idx = 0
                do {
                    it.keyAt(idx)
                    val value = it.valueAt(idx).value as V?
                    if (value != null) {
                        ret.add(value)
                    }
                    ++idx
                } while (idx < size)
            }
        }
        return ret
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val ctx = parent.context
        val itemView = CheckableKeyValueItemView(ctx)
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SelectionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val itemView = holder.itemView as CheckableKeyValueItemView
        val item = itemOf(position)
        itemView.setKeyText(item.name)
        // selectable
        if (selectable) {
            itemView.setShowValueRightIcon(true)
            itemView.setChecked(item.isChecked)
        } else {
            itemView.setShowValueRightIcon(false)
        }
        // application of different mode
        if (displayMode == TYPE_NAME_WITH_ICON) {
            itemView.setIvKeyLeftIconVisible(true)
            itemView.getKeyLeftIcon().let {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                (it.layoutParams as ViewGroup.MarginLayoutParams).let { mlp ->
                    mlp.topMargin = WDisplayUtil.dip2px(14f)
                    mlp.bottomMargin = mlp.topMargin
                }
            }
            // In icon mode the subtitle is handed to the image loader as the icon's source instead
            // of being shown as text.
            KImageLoader.load(item.subtitle, itemView.getKeyLeftIcon())
        } else {
            itemView.setKeyTextLeftIcon(null)
        }
        // Bound rows also keep selectedItems current, keyed by absolute position. Both readers
        // resync it from the flags first, so this only matters between reads.
        val adapterPosition = holder.absoluteAdapterPosition
        if (item.isChecked) {
            selectedItems.put(adapterPosition, item)
        } else {
            selectedItems.remove(adapterPosition)
        }
    }

    // Sets the item's flag first and then the row, and updates selectedItems at pos from the row's
    // resulting checked state.
    private fun applySelection(
        itemView: CheckableKeyValueItemView,
        item: SelectionItem<T>,
        pos: Int,
        checked: Boolean
    ) {
        item.setChecked(checked)
        itemView.setChecked(item.isChecked)
        if (itemView.isChecked()) {
            selectedItems.put(pos, item)
        } else {
            selectedItems.remove(pos)
        }
    }

    // Walks every item in position order, so its cost grows with itemCount on each tap and each
    // getSelectedValues call.
    private fun syncSelectedItems() {
        selectedItems.clear()
        for (i in 0 until itemCount) {
            val item = itemOf(i)
            if (item.isChecked) selectedItems.put(i, item)
        }
    }

    // The item holds its own checked flag, so selection survives row recycling and rebinding.
    open class SelectionItem<T> {
        val name: String
        val subtitle: String?
        val value: T

        /**
         * 仅名称
         */
        constructor(name: String, checked: Boolean, value: T) {
            this.subtitle = ""
            this.name = name
            this.checked = checked
            this.value = value
        }

        /**
         * 名称和副标题
         */
        constructor(name: String, subtitle: String?, value: T) {
            // This constructor leaves checked at its false default, so items built with a subtitle
            // start unchecked.
            this.name = name
            this.subtitle = subtitle
            this.value = value
        }
        private var checked = false

        val isChecked: Boolean
            get() = checked

        fun setChecked(checked: Boolean) {
            this.checked = checked
        }
    }

    companion object {
        /**
         * text
         */
        const val TYPE_SINGLE = 0x001
        /**
         * text + icon
         */
        const val TYPE_NAME_WITH_ICON = 0x002
    }

}
