/*
 * Loading status that inflates its own layout unattached to the parent and, on each show, offsets
 * the progress bar by 170.dp and may replace the background.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.util.dp

internal class LoadingPageStatus : ReplacePageStatus() {
    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        return inflate.inflate(R.layout.docs_fragment_doc_native_status_loading, parent, false)
    }

    override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
        // The base show handling runs before the margin and background changes below.
        super.onPageStatusViewShow(view, param)

        (view.findViewById<ProgressBar>(R.id.docs_native_common_loading_loading).layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = 170.dp
        }
        // A caller may pass its own background as "bgRes" (the contact picker's loading does).
        (param["bgRes"] as? Int)?.let { view.setBackgroundResource(it) }
    }
}
