/*
 * Shows Bridgeable.MenuItem entries as text rows in a RecyclerView and reports taps to one
 * optional listener. setMenuList supplies the data and redraws every row; each bound row's click
 * handler reads the listener at tap time.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable

class CustomMenuAdapter : RecyclerView.Adapter<CustomMenuAdapter.MenuHolder>() {
    private var mMenuList: List<Bridgeable.MenuItem>? = null
    private var mItemCLickListener: ItemCLickListener? = null

    /**
     * Passing null empties the list, because getItemCount then reports 0.
     */
    fun setMenuList(menuList: List<Bridgeable.MenuItem>?) {
        mMenuList = menuList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        return MenuHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.kim_ui_item_webapp_custom_menu, parent, false))
    }

    override fun getItemCount(): Int {
        return mMenuList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, which is 0 while the list is null.
        val item = mMenuList!![position]
        holder.tvText.text = item.text
        holder.tvText.setOnClickListener() {
            // The listener is read when the row is tapped, so a listener set after binding still
            // applies; with none set, taps do nothing.
            mItemCLickListener?.onItemClicked(item)
        }
    }

    fun setItemCLickListener(listener: ItemCLickListener) {
        mItemCLickListener = listener
    }

    class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView = itemView.findViewById(R.id.text)
    }

    interface ItemCLickListener {
        fun onItemClicked(item: Bridgeable.MenuItem?)
    }
}
