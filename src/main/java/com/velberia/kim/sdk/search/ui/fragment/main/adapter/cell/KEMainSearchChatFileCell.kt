/*
 * Builds the row view for chat-file search results by wrapping a fresh
 * SearchMainChatFileItemBinding in KMainSearchChatFileItemView.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import android.view.ViewGroup

import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.search.databinding.SearchMainChatFileItemBinding

internal class KEMainSearchChatFileCell: KIMExpSearchBaseCell<KMainSearchChatFileItemView, KSearchChatFileResultItem>() {
    override fun createView(parent: ViewGroup): KMainSearchChatFileItemView {
        // Passing parent with attachToRoot false gives the inflated row the parent's layout params
        // without adding it to the parent.
        val itemView = KMainSearchChatFileItemView(
                SearchMainChatFileItemBinding.inflate(parent.inflater, parent, false))
        return itemView
    }
}
