/*
 * Opens the team square web page, built by KimBrowser from url, title and the more-button flag, in
 * a suitable host. In a multi-frame screen, unless Router.activityPageMode is set, the page goes
 * in as a fragment chosen by the current tab, and other tabs fall back to TeamSquareActivity.
 * Otherwise it starts inside FragmentContainerActivity with padding enabled.
 */
package com.velberia.kim.sdk.webapp.router

import android.app.Activity
import android.content.Context
import com.velberia.kim.kit.Router
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity
import com.velberia.kim.sdk.webapp.ui.teamsquare.TeamSquareActivity
import com.velberia.kim.sdk.webapp.ui.teamsquare.TeamSquareFragment
import com.velberia.kim.sdk.webapp.ui.teamsquare.AppTabTeamSquareFragment
import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.sdk.browser.KimBrowser

internal object TeamSquareRouter {

    fun openTeamSquare(
        context: Context?,
        launchMode: LaunchMode,
        url: String? = null,
        title: String? = null,
        isMoreVisible:Boolean = true
    ) {
        // A null context or a finishing Activity ends the call before any intent is built.
        if (context == null) {
            return
        }

        if (context is Activity) {
            if (context.isFinishing) {
                return
            }
        }

        // A null intent from KimBrowser stops the route; its extras carry the page settings to
        // whichever fragment or activity is started.
        val intent = KimBrowser.from(context)
            .setTitle(title)
            .setGestureZoomEnable(false)
            .setMoreVisible(isMoreVisible)
            .get(url) ?: return
        if (MultiFrameHelper.isMultiFrameType(context) && !Router.activityPageMode) {
            val frameAbility = context as FrameAbility
            // The message tab uses TeamSquareFragment and the app tab uses
            // AppTabTeamSquareFragment; both tab ids come from TabIndexHelper rather than being
            // fixed here.
            if (frameAbility.getCurrentTabId() == TabIndexHelper.messageIndex().ordinal) {
                frameAbility.startFragment(
                    TeamSquareFragment::class.java,
                    launchMode,
                    intent.extras
                )
            } else if (frameAbility.getCurrentTabId() == TabIndexHelper.appIndex().ordinal) {
                frameAbility.startFragment(
                    AppTabTeamSquareFragment::class.java,
                    launchMode,
                    intent.extras
                )
            } else {
                openTeamSquareActivity(context, url, title,isMoreVisible)
            }
        } else if (context is Activity) {
            val params = intent.extras!!
            params.putBoolean("padding", true)
            FragmentContainerActivity.startActivity(
                context,
                params,
                TeamSquareFragment::class.java
            )
        }
    }

    /**
     * Follows the same routing as openTeamSquare, but it uses the fixed tab ids TAB_0 and TAB_3,
     * returns early on a null or finishing activity, and starts FragmentContainerActivity in every
     * non-multi-frame case; launchMode must be non-null on the multi-frame path.
     */
    fun openTeamSquareFragment(
        activity: Activity?,
        launchMode: LaunchMode?,
        url: String?,
        title: String?,
        isMoreVisible:Boolean
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val intent = KimBrowser.from(activity)
            .setTitle(title)
            .setGestureZoomEnable(false)
            .setMoreVisible(isMoreVisible)
            .get(url) ?: return
        if (MultiFrameHelper.isMultiFrameType(activity) && !Router.activityPageMode) {
            val frameAbility = activity as FrameAbility
            if (frameAbility.getCurrentTabId() == TabIndex.TAB_0.ordinal) {
                frameAbility.startFragment(
                    TeamSquareFragment::class.java,
                    launchMode!!,
                    intent.extras
                )
            } else if (frameAbility.getCurrentTabId() == TabIndex.TAB_3.ordinal) {
                frameAbility.startFragment(
                    AppTabTeamSquareFragment::class.java,
                    launchMode!!,
                    intent.extras
                )
            } else {
                openTeamSquareActivity(activity, url, title,isMoreVisible)
            }
        } else {
            val params = intent.extras!!
            params.putBoolean("padding", true)
            FragmentContainerActivity.startActivity(
                activity,
                params,
                TeamSquareFragment::class.java
            )
        }
    }

    /**
     * Builds a new KimBrowser request aimed at TeamSquareActivity with the same title, zoom and
     * more-button settings, and starts it for url.
     */
    private fun openTeamSquareActivity(
        context: Context,
        url: String?,
        title: String?,
        isMoreVisible: Boolean
    ) {
        KimBrowser.from(context)
            .setActivityClass(TeamSquareActivity::class.java)
            .setTitle(title)
            .setGestureZoomEnable(false)
            .setMoreVisible(isMoreVisible)
            .start(url, 0)
    }

}
