/*
 * Empty-result status whose view depends on the title fragment: without one the retry control is
 * hidden, and with one the tip text changes and the retry control is handed to the fragment.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchStatusNoResultBinding
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.util.gone
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

internal class NoResultPageStatus(private val fragment: DocsNativeSearchContentTitleFragment? = null) :
    ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        val binding = DocsFragmentNativeSearchStatusNoResultBinding.inflate(
            inflate,
            parent,
            false
        )
        // NoResultStatusFactory passes null here by default.
        if (fragment == null) {
            binding.docsIvNativeSearchEmptyRetry.gone()
        } else {
            binding.docsIvNativeSearchEmptyTips.text =
                WResourcesUtil.getString(R.string.docs_native_search_content_status_no_result_try_text)
            // The field is assigned before debounce reads it back, so the fragment holds the same
            // view that gets the debounced click handling.
            fragment.mChangeTextTipsView = binding.docsIvNativeSearchEmptyRetry
            WClickDebounceUtil.debounce(fragment.mChangeTextTipsView, fragment)
        }
        return binding.root
    }
}
