/*
 * Replace-style status that shows the group team no-result layout. The view is inflated unattached
 * to the parent, which leaves placement to whoever displays the status.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

/**
 *
 * - 此文件为了容纳自定义的[PageBaseStatus]的类
 *
 */

internal class GroupTeamNoResultReplaceStatus : ReplacePageStatus() {

    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View =
        inflate.inflate(R.layout.docs_no_result_group_team_page_layout, parent, false)

}
