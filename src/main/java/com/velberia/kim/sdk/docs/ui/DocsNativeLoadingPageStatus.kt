/*
 * Supplies the layout for the loading state of the native docs page, inflating a fresh view each
 * time it is asked.
 */
package com.velberia.kim.sdk.docs.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class DocsNativeLoadingPageStatus: ReplacePageStatus() {
    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        // With false, the parent gives layout params only, and the caller does the attaching.
        return inflate.inflate(
            R.layout.docs_fragment_doc_native_status_loading,
            parent,
            false)
    }
}
