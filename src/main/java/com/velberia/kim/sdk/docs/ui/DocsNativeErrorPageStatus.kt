/*
 * An error page status inflates the error layout and hands retry clicks and page-show events to
 * optional callbacks given by its creator.
 */
package com.velberia.kim.sdk.docs.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class DocsNativeErrorPageStatus(
    private val onClickButton: ((View) -> Unit)? = null,
    private val onPageShow: ((View, Map<String, Any?>) -> Unit)? = null
) : ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        return inflate.inflate(
            R.layout.docs_fragment_doc_native_status_error, parent, false
        ).apply {
            // With no onClickButton, the retry button still takes clicks but does nothing.
            findViewById<TextView>(R.id.docs_native_error_retry).setOnClickListener {
                onClickButton?.invoke(it)
            }
        }
    }

    override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
        super.onPageStatusViewShow(view, param)
        // The callback runs after the base class handling and gets the same view and parameter
        // map.
        onPageShow?.invoke(view, param)
    }
}
