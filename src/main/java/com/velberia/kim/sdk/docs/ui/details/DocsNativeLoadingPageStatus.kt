/*
 * A replace-style page status that swaps the content for the loading layout while data is being
 * fetched.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class DocsNativeLoadingPageStatus : ReplacePageStatus() {
    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        // With attachToRoot false, the inflated view takes layout params from parent but is
        // returned unattached.
        return inflate.inflate(
            R.layout.docs_fragment_doc_native_status_loading,
            parent,
            false
        )
    }
}
