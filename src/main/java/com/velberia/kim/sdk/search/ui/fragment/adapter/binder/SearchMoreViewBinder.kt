/*
 * Renders a "show more" row whose title comes from its item, and passes each click to a shared
 * listener along with the item's type.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class SearchMoreViewBinder(private val mListener: View.OnClickListener) :
    ItemViewBinder<SearchMoreViewBinder.Obj, SearchMoreViewBinder.ItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val itemView = inflater.inflate(R.layout.search_item_search_more, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Obj) {
        holder.title.text = item.title
        holder.itemView.tag = item
        // Before calling the listener, the click replaces the view tag with the item's Int type,
        // so the listener reads the type rather than the Obj set just above. The tag stays the Int
        // until the row is bound again.
        holder.itemView.setOnClickListener {
            it.tag = item.type
            mListener.onClick(it)
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       var title : TextView = itemView.findViewById(R.id.title)
    }

    class Obj(var type: Int, var title:String){
    }
}
