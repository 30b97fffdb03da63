/*
 * Status for missing privilege that only supplies a view from the no-privilege binding and keeps
 * the base class's show behaviour.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchStatusNoPrivilegeBinding
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class NoPrivilegePageStatus : ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        // Passing false leaves the root unattached; only the returned root leaves this method.
        val binding = DocsFragmentNativeSearchStatusNoPrivilegeBinding.inflate(
            inflate,
            parent,
            false
        )
        return binding.root
    }
}
