/*
 * Builds the fallback status page, shown under "Default" when an unrecognised error arrives while
 * the network is available. Its button's clicks go to the fragment. There onClick opens the link
 * as a web page, reports the H5 business code to the parent and finishes the activity.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.databinding.DocsFragmentImagePreviewStatusDefaultBinding
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.norvavio.woa.lib.utils.WClickDebounceUtil

internal class DefaultStatusProvider(private val fragment: DocsNativeImagePreviewFragment) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return object : ReplacePageStatus() {
            override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                val binding = DocsFragmentImagePreviewStatusDefaultBinding.inflate(inflate, parent, false)
                WClickDebounceUtil.debounce(binding.docsNativeStatusDefaultRetry, fragment)
                return binding.root
            }
        }
    }

}
