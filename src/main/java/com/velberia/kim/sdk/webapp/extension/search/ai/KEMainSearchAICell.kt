/*
 * A search result cell that builds a KMainSearchAIItemView for KSearchAIItem entries from the
 * SearchItemSearchAiBinding layout.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai

import android.view.ViewGroup
import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.workbench.databinding.SearchItemSearchAiBinding

class KEMainSearchAICell : KIMExpSearchBaseCell<KMainSearchAIItemView, KSearchAIItem>() {

    /**
     * attachToRoot is false, so the parent's layout params apply while the container attaches the
     * view itself.
     */
    override fun createView(parent: ViewGroup): KMainSearchAIItemView {
        return KMainSearchAIItemView(
                SearchItemSearchAiBinding.inflate(
                        parent.inflater,
                        parent,
                        false
                )
        )
    }

}
