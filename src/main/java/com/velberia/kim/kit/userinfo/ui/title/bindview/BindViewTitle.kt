/*
 * Renders one selectable title row in a multi-type list. The binder inflates the same layout as
 * BindViewNoSelect and gives each TitleHolder its click listener. On bind, the holder shows the
 * item's title text, toggles the check mark and sets a 0.5dp divider.
 */
package com.velberia.kim.kit.userinfo.ui.title.bindview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.userinfo.databinding.KimUiTitleListItemTitleBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class BindViewTitle(itemClickListener: OnItemClickListener<Item>) :
    ItemViewBinder<BindViewTitle.Item, BindViewTitle.TitleHolder>() {
    private var mOnItemClickListener: OnItemClickListener<Item> = itemClickListener

    /**
     * titleId and isSelected live in the base class, and title is the text shown in the row.
     */
    class Item(titleId: String, val title: String, isSelect: Boolean) :
        IDeptTitleItem(titleId, isSelect) {
        /**
         * Equal only when the base check passes (same class, selection state and titleId) and the
         * titles also match. For example, two unselected items with id "7" and titles "A" and "B"
         * are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (!super.equals(other)) {
                return false
            }
            if (other !is Item) {
                return false
            }
            return other.title == title
        }
    }

    class TitleHolder(
        private val viewBinding: KimUiTitleListItemTitleBinding,
        private val onItemClickListener: OnItemClickListener<Item>
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private var mItem: Item? = null

        fun bindData(item: Item) {
            mItem = item
            // Clicks report whichever item was bound last, since the lambda reads mItem at click
            // time.
            viewBinding.root.setOnClickListener { mItem?.let { onItemClickListener.onClick(it) } }
            viewBinding.titleName.setText(item.title)
            if (item.isSelected) {
                viewBinding.ivSelect.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the check mark's width, so titles stay aligned whether or not a
                // row is selected.
                viewBinding.ivSelect.visibility = View.INVISIBLE
            }
            val layoutParams = viewBinding.divideLine.layoutParams
            // A thin hairline between ordinary title rows; the select-none row uses 5dp instead.
            layoutParams.height = WDisplayUtil.dip2px(0.5f)
            viewBinding.divideLine.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleHolder {
        val binding = KimUiTitleListItemTitleBinding.inflate(inflater, parent, false)
        return TitleHolder(binding, mOnItemClickListener)
    }

    override fun onBindViewHolder(holder: TitleHolder, item: Item) {
        holder.bindData(item)
    }
}
