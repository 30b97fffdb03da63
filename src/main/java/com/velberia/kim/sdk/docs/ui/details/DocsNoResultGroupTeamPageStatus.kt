/*
 * A replace-style status that inflates the group-team no-result layout in place of the normal
 * content.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

internal class DocsNoResultGroupTeamPageStatus : ReplacePageStatus() {
    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        // The view is returned without being attached to parent.
        return inflate.inflate(R.layout.docs_no_result_group_team_page_layout, parent, false)
    }
}
