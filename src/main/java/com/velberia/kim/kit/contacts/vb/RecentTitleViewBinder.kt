/*
 * Binds a plain section-title row: Obj carries an optional title, and each bind writes it into the
 * row's one TextView, or an empty string when it is null or empty.
 */
package com.velberia.kim.kit.contacts.vb

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class RecentTitleViewBinder : ItemViewBinder<RecentTitleViewBinder.Obj, RecentTitleViewBinder.ItemHolder>() {

    /**
     * Can be built with or without a title, and title stays mutable after construction; it is the
     * only data that reaches the row.
     */
    class Obj {
         var title: String? = null

         constructor()

         constructor(title: String?) {
            this.title = title
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.item_contacts_recent_title, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Obj) {
        // A null or empty title clears the text, so a recycled holder does not keep what it
        // showed before.
        if (!TextUtils.isEmpty(item.title)) {
            holder.msg.text = item.title
        } else {
            holder.msg.text = ""
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msg: TextView = itemView.findViewById(R.id.title)
    }

}
