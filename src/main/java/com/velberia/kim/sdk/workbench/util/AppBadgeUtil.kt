/*
 * Stores and reads a per-user on/off switch for app badges in the workbench preferences file,
 * keyed by the switch prefix plus the current user id. The stored switch only counts when
 * enableAppBadge also returns true.
 */
package com.velberia.kim.sdk.workbench.util

import android.content.SharedPreferences
import com.velberia.kim.kit.utils.PrivateUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.LoginDataProvider

object AppBadgeUtil {
    const val SP_FILE_WORKBENCH = "sp_workbench"
    const val SP_KEY_APP_BADGE_SWITCH = "key_app_badge_switch_"

    @JvmStatic
    fun setShowAppBadge(switchOn: Boolean) {
        val spWorkbench = WSharedPreferences.get(SP_FILE_WORKBENCH)
        val editor: SharedPreferences.Editor? = spWorkbench.edit()
        // The user id is read at call time, so each signed-in user gets their own key and value.
        editor?.putBoolean(SP_KEY_APP_BADGE_SWITCH + LoginDataProvider.getUserId(), switchOn)?.apply()
    }

    @JvmStatic
    fun isShowAppBadge(): Boolean {
        val spWorkbench = WSharedPreferences.get(SP_FILE_WORKBENCH)
        // An unset key reads as true, so a user who never toggled sees badges whenever
        // enableAppBadge allows them.
        return spWorkbench.getBoolean(SP_KEY_APP_BADGE_SWITCH + LoginDataProvider.getUserId(), true) && enableAppBadge()
    }

    @JvmStatic
    fun enableAppBadge(): Boolean {
        return PrivateUtil.isPrivate()
    }
}
