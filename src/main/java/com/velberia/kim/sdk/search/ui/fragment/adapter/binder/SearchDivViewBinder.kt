/*
 * Renders a fixed divider row in a multi-type list. It inflates search_item_contacts_div and binds
 * nothing, so the row looks the same for every item.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class SearchDivViewBinder :
    ItemViewBinder<SearchDivViewBinder.Obj, SearchDivViewBinder.ItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val itemView =
            inflater.inflate(R.layout.search_item_contacts_div, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Obj) {
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Carries no data, and adding one to the item list places a divider at that spot.
     */
    class Obj()
}
