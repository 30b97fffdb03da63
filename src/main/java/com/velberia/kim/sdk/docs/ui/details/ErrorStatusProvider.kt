/*
 * Builds the status page shown under "Error" when an unrecognised error arrives and WNetworkUtil
 * reports no network. The retry button is handed to WClickDebounceUtil with the fragment as
 * listener, and the fragment's onClick answers that id by calling fetchData again.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.databinding.DocsFragmentImagePreviewStatusErrorBinding
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.norvavio.woa.lib.utils.WClickDebounceUtil

internal class ErrorStatusProvider(private val fragment: DocsNativeImagePreviewFragment) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return object : ReplacePageStatus() {
            override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                val binding = DocsFragmentImagePreviewStatusErrorBinding.inflate(inflate, parent, false)
                WClickDebounceUtil.debounce(binding.docsNativeErrorRetry, fragment)
                return binding.root
            }
        }
    }

}
