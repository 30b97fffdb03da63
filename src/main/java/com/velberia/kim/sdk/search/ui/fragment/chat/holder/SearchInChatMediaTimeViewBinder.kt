/*
 * Binds rows whose only content is a title string: the holder looks up its TextView once when the
 * row is inflated, and each bind copies the item's title into it.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class SearchInChatMediaTimeViewBinder(
) : ItemViewBinder<SearchInChatMediaTimeViewBinder.Obj, SearchInChatMediaTimeViewBinder.ItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        return ItemHolder(
            inflater.inflate(
                R.layout.search_item_search_in_chat_title,
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: ItemHolder, item: Obj) {
        holder.title.text = item.title
    }

    /**
     * Title is a mutable property, so changing it on an item already in the list shows only after
     * that row is bound again.
     */
    class Obj(
        var title: String
    )

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
    }

}
