package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.util.dp

class LoadingPageStatus: ReplacePageStatus() {
    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        return inflate.inflate(R.layout.docs_fragment_doc_native_status_loading, parent, false)
    }

    override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
        super.onPageStatusViewShow(view, param)
        (view.findViewById<ProgressBar>(R.id.docs_native_common_loading_loading).layoutParams as? ViewGroup.MarginLayoutParams)?.also {
            // Same 170.dp top offset as the error icon, so loading and error sit level.
            it.topMargin = 170.dp
        }
    }
}
