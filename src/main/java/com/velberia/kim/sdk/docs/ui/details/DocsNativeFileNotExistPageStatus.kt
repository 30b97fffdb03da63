/*
 * A replace-style page status that shows the file-not-exist layout in place of the page content.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class DocsNativeFileNotExistPageStatus : ReplacePageStatus() {
    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        // With attachToRoot false, parent only supplies layout params, and the inflated view is
        // returned unattached.
        return inflate.inflate(
            R.layout.docs_fragment_doc_native_status_file_not_exisit,
            parent,
            false
        )
    }
}
