/*
 * Supplies a replacement page view by inflating docs_forbid_group_team_page_layout against the
 * parent without attaching it, so the caller decides where it is added.
 */
package com.velberia.kim.sdk.docs.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus

/**
 * 在线文档-群团队已被封禁提示页
 */
internal class DocsNativeCategoryGroupTeamForbidStatus: ReplacePageStatus() {
    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
        return inflate.inflate(
            R.layout.docs_forbid_group_team_page_layout,
            parent,
            false
        )
    }
}
