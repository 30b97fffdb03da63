package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

class LoadingPageStatus : ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        // Passing false for attachToRoot means parent only supplies layout params and the caller
        // attaches the view.
        return inflate.inflate(R.layout.docs_fragment_doc_native_status_loading, parent, false)
    }

    override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
        // When "bgRes" is missing or not an Int, -1 is passed instead.
        val bgRes = param["bgRes"] as? Int
        view.setBackgroundResource(bgRes ?: -1)
    }
}
