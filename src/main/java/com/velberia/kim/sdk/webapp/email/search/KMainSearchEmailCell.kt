/*
 * Supplies the view for one email search result row by inflating its layout binding and wrapping
 * it in a KMainSearchEmailItemView.
 */
package com.velberia.kim.sdk.webapp.email.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.sdk.workbench.databinding.SearchResultEmailItemBinding

class KMainSearchEmailCell : KIMExpSearchBaseCell<KMainSearchEmailItemView, KSearchEmailResultItem>() {
    override fun createView(parent: ViewGroup): KMainSearchEmailItemView {
        // Passing false leaves the new view unattached; parent only supplies its layout
        // parameters.
        val binding = SearchResultEmailItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return KMainSearchEmailItemView(binding)
    }
}
