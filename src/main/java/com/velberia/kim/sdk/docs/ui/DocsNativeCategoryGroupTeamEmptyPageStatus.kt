/*
 * An empty-page status that replaces the page content with the group-team empty layout and
 * forwards clicks on its retry text to an optional callback.
 */
package com.velberia.kim.sdk.docs.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class DocsNativeCategoryGroupTeamEmptyPageStatus(
    private val onClickButton: ((View) -> Unit)? = null
): ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        return inflate.inflate(R.layout.docs_empty_group_team_page_layout, parent, false).also {
            // With no callback supplied, the click does nothing.
            it.findViewById<TextView>(R.id.docs_native_error_retry).setOnClickListener { v -> onClickButton?.invoke(v) }
        }
    }
}
