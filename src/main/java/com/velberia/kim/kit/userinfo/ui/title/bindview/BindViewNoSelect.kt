/*
 * Renders the fixed "select none" row in a multi-type title list. onCreateViewHolder inflates the
 * shared title item layout and gives each NotSelectHolder the binder's click listener.
 * onBindViewHolder passes the Item to bindData, which sets the label from a string resource, shows
 * or hides the check mark, and widens the divider.
 */
package com.velberia.kim.kit.userinfo.ui.title.bindview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.KimUiTitleListItemTitleBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class BindViewNoSelect(itemClickListener: OnItemClickListener<Item>) :
    ItemViewBinder<BindViewNoSelect.Item, BindViewNoSelect.NotSelectHolder>() {
    private var mOnItemClickListener: OnItemClickListener<Item> = itemClickListener

    /**
     * Always carries NOT_SELECT_ID as its titleId, so in equals only the selection flag tells two
     * instances apart.
     */
    public class Item(isSelect: Boolean) :
        IDeptTitleItem(NOT_SELECT_ID, isSelect)

    class NotSelectHolder(
        private val viewBinding: KimUiTitleListItemTitleBinding,
        private val onItemClickListener: OnItemClickListener<Item>
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private var mItem: Item? = null

        fun bindData(item: Item) {
            mItem = item
            // The lambda reads mItem when tapped, so after the holder is rebound a click reports
            // the newest item rather than the first one bound.
            viewBinding.root.setOnClickListener { mItem?.let { onItemClickListener.onClick(it) } }
            viewBinding.titleName.setText(WResourcesUtil.getString(R.string.setting_base_info_position_select_none))
            if (item.isSelected) {
                viewBinding.ivSelect.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so the label does not
                // shift when the selection changes.
                viewBinding.ivSelect.visibility = View.INVISIBLE
            }
            //切换title卡片，与下方进行间隔
            val layoutParams = viewBinding.divideLine.layoutParams
            // A 5dp divider separates this row from the title rows below it, which BindViewTitle
            // draws at 0.5dp.
            layoutParams.height = WDisplayUtil.dip2px(5f)
            viewBinding.divideLine.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NotSelectHolder {
        val binding = KimUiTitleListItemTitleBinding.inflate(inflater, parent, false)
        return NotSelectHolder(binding, mOnItemClickListener)
    }

    override fun onBindViewHolder(holder: NotSelectHolder, item: Item) {
        holder.bindData(item)
    }
}
