/*
 * Binds a function entry in the contacts home list to a row with an optional icon and a name.
 * Clicks are reported to the optional listener with the item read back from the row's tag. Rows
 * are recycled, so every bind sets the icon, visibility, text, tag and click listener again.
 */
package com.velberia.kim.kit.contacts.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.FunctionItem
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * ContactFunctionViewBinder
 * @Description: 联系人首页-功能信息-列表 ViewBinder
 */
class ContactFunctionViewBinder(
    private val mListener: OnItemClickListener<FunctionItem>?
) : ItemViewBinder<FunctionItem, ContactFunctionViewBinder.ItemHolder>() {

    /**
     * 条目 Click 事件
     */
    private val mOnItemClickListener = View.OnClickListener {
        // Relies on onBindViewHolder having stored a FunctionItem in the tag before any click can
        // happen.
        mListener?.onClick(it.tag as FunctionItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val itemView = inflater.inflate(R.layout.item_contacts_functions, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: FunctionItem) {
        // Without an icon the view is hidden rather than left showing a recycled row's image.
        if (item.iconResId != null) {
            holder.icon.setImageResource(item.iconResId!!)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }
        holder.text.text = item.name
        // Must be set on every bind, since the single shared click listener takes the item from
        // it.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnItemClickListener)
    }

    class ItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val text: TextView = itemView.findViewById(R.id.text)
    }
}
