/*
 * Opens the main search fragment through KIM.getService().goPage for the linkup search service.
 * The single-argument overload supplies an empty Bundle, and a given bundle is handed to goPage
 * unchanged.
 */
package com.velberia.kim.sdk.search.impl

import android.app.Activity
import android.os.Bundle

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.search.ui.fragment.main.KIMSearchFragment

class KSearchServiceImpl : KIMKitLinkupService.SearchService {

    override fun toSearchInMain(activity: Activity) {
        toSearchInMain(activity, Bundle())
    }

    override fun toSearchInMain(activity: Activity, args: Bundle) {
        // Nothing opens for a finishing activity.
        if (!activity.isFinishing) {
            KIM.getService().goPage(
                KIMSearchFragment::class.java.getPageName(),
                activity,
                args
            )
        }
    }
}
