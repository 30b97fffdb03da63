/*
 * Shows a plain text header row in a multitype RecyclerView list by putting the title of an Obj
 * into a TextView. Obj also maps its title back to a numeric category by comparing it with
 * localized resource strings.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class SearchTitleViewBinder : ItemViewBinder<SearchTitleViewBinder.Obj, SearchTitleViewBinder.ItemHolder>() {

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        return ItemHolder(
            inflater.inflate(
                R.layout.search_item_search_title, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemHolder, item: Obj) {
        holder.title.text = item.title
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
    }

    class Obj(var title: String) {
        /**
         * Computed again on each read against the current localized strings, so it only matches
         * titles built from the same resources and locale; e.g. a title equal to the
         * search_group_chat string yields 1, any unmatched text yields -1, and if two strings were
         * equal the earlier branch wins.
         */
        val result: Int
            get() = when (title) {
                WResourcesUtil.getString(R.string.search_contacts) -> {
                    0
                }
                WResourcesUtil.getString(R.string.search_group_chat) -> {
                    1
                }
                WResourcesUtil.getString(R.string.search_chat_msg_record) -> {
                    2
                }
                WResourcesUtil.getString(R.string.search_main_tag_file) -> {
                    3
                }
                WResourcesUtil.getString(R.string.search_main_tag_cloud_file) -> {
                    4
                }
                WResourcesUtil.getString(R.string.search_main_tag_robot) -> {
                    5
                }
                else -> -1
            }
    }
}
