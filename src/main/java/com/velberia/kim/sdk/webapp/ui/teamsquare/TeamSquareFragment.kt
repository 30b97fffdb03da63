/*
 * Overrides the browser fragment's title bar layout. Once the view exists, it binds that title bar
 * and keeps its badge in step with the repository's LiveData until the view is destroyed.
 */
package com.velberia.kim.sdk.webapp.ui.teamsquare

import android.os.Bundle
import android.view.View
import com.velberia.kim.sdk.webapp.data.TeamSquareRepository
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiTitlebarWebTeamSquareBinding
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment

/**
 * The team square page: the browser with the team square title bar, whose badge shows the team
 * square's unread count (TeamSquareRepository).
 */
open class TeamSquareFragment : KIMBrowserFragment() {

    override fun getTitleBarRes(): Int {
        return R.layout.kim_ui_titlebar_web_team_square
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if findTitleBar returns null at this point.
        val titleBinding = KimUiTitlebarWebTeamSquareBinding.bind(findTitleBar()!!)
        TeamSquareRepository.instance().teamSquareBizData().observe(viewLifecycleOwner) { bizData ->
            val count = bizData?.bizUnreadCount ?: 0
            titleBinding.numberBadge.setBadgeCount(count)
            titleBinding.numberBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }
}
