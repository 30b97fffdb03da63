/*
 * Loading-state page for the star list: inflates the doc loading layout against the parent for
 * layout parameters but leaves it unattached.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class DocsNativeStarLoadingPageStatus : ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        return inflate.inflate(
            R.layout.docs_fragment_doc_native_status_loading,
            parent,
            false
        )
    }

}
