package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchStatusNoResultBinding
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.util.gone

internal class NoResultPageStatus : ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        val binding = DocsFragmentNativeSearchStatusNoResultBinding.inflate(
            inflate,
            parent,
            false
        )
        // The layout includes a retry icon; hiding it means this status offers no retry.
        binding.docsIvNativeSearchEmptyRetry.gone()
        return binding.root
    }
}
