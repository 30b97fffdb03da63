/*
 * Recognises the teamsquare app id when isSupport is called and, in that same call, opens the team
 * square page as a new launch with the localized title before returning true. Any other app id
 * returns false with no side effect.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import com.velberia.kim.kit.extension.router.KNativeAppInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.sdk.webapp.router.TeamSquareRouter
import com.velberia.kim.sdk.webapp.util.HostPath
import com.velberia.kim.sdk.workbench.R
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.woa.lib.utils.WResourcesUtil

class KTeamSquareInterceptor : KNativeAppInterceptor() {
    companion object {
        /**
         * 找圈子
         */
        private const val APP_ID_TEAM_SQUARE = "teamsquare"
    }

    override fun isSupport(act: Activity, appID: String, chain: KUrlChainData): Boolean {
        return when (appID) {
            APP_ID_TEAM_SQUARE -> {
                val title = WResourcesUtil.getString(R.string.app_team_square)
                TeamSquareRouter.openTeamSquare(act, LaunchMode.NEW, HostPath.TEAM_SQUARE_URL, title)
                true
            }
            else -> false
        }
    }
}
