/*
 * Stores the user's night mode choice, an AppCompatDelegate MODE_NIGHT constant, in a
 * SharedPreferences file and applies it to AppCompat and to the application's Resources.
 * setUserWantedMode saves and applies a choice, correctApplicationUiMode reapplies the stored
 * choice when the application's night bits differ, and applyUserWantedUiMode gives a Context
 * started in the stored mode. An unset preference reads as follow-system.
 */
package com.norvavio.woa.lib.wui.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

object WDarkModeUtil {
    private const val TAG = "WDarkModeUtil"

    private const val SP_NAME = "dark_mode_conf"
    private const val KEY_MODE = "mode"

    @JvmStatic
    private fun sp(context: Context): SharedPreferences = context.getSharedPreferences(SP_NAME, 0)

    @JvmStatic
    fun isDarkMode(): Boolean {
        val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
        // Follow-system reads the night bits of the system resources, not the app's own
        // configuration.
        if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            return Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        return defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES
    }

    @JvmStatic
    fun isFollowSystemMode(context: Context): Boolean {
        // The stored value is checked too because setUserWantedMode hands AppCompat a fixed YES or
        // NO instead of follow-system.
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ||
                getCurrentUserDarkMode(context) == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    @JvmStatic
    fun getCurrentUserDarkMode(context: Context): Int {
        val sp = sp(context)
        return sp.getInt(KEY_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * @param mode [AppCompatDelegate.MODE_NIGHT_NO]
     * [AppCompatDelegate.MODE_NIGHT_YES]
     * [AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM]
     */
    @JvmStatic
    fun setUserWantedMode(context: Context, mode: Int) {
        WLog.log(TAG, "setUserWantedMode($mode)")
        // commit writes synchronously, so the choice is stored before the mode changes.
        sp(context).edit().putInt(KEY_MODE, mode).commit()
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                // Follow-system is resolved to a fixed mode from the system configuration at this
                // moment and will not track later system changes by itself.
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                    val configuration = Resources.getSystem().configuration
                    if (UiModeHelper.isDarkMode(configuration)) {
                        AppCompatDelegate.MODE_NIGHT_YES
                    } else {
                        AppCompatDelegate.MODE_NIGHT_NO
                    }
                }
                else -> mode
            }
        )
        // The raw mode is passed on, so follow-system copies the system uiMode night bits.
        updateApplicationConfiguration(mode)
    }

    fun updateApplicationConfiguration(mode: Int) {
        WLog.log(TAG, "updateApplicationConfiguration to:$mode")
        val targetApplication = WAppRuntime.getApplication()
        val resources = targetApplication.resources
        val configuration = resources.configuration
        // Only the night bits are replaced; the other uiMode bits of the application configuration
        // are kept.
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                (getConfigurationUiMode(mode) and Configuration.UI_MODE_NIGHT_MASK)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun getConfigurationUiMode(mode: Int): Int {
        return when (mode) {
            AppCompatDelegate.MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
            AppCompatDelegate.MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
            else -> Resources.getSystem().configuration.uiMode
        }
    }

    fun correctApplicationUiMode(context: Context) {
        val currentUserDarkMode = getCurrentUserDarkMode(context)
        val configurationUiMode = getConfigurationUiMode(currentUserDarkMode)
        val resources = WAppRuntime.getApplication().resources
        // Compares only the night bits of the application configuration with the value mapped from
        // the stored choice.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != configurationUiMode) {
            WLog.log(TAG, "correctApplicationUiMode different!, reset to:$currentUserDarkMode~")
            updateApplicationConfiguration(currentUserDarkMode)
        }
    }

    @JvmStatic
    fun applyUserWantedUiMode(context: Context): Context {
        var outputContext = context
        val mode =
            sp(context).getInt(KEY_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Unlike setUserWantedMode, the stored mode is passed on unchanged, including
        // follow-system.
        AppCompatDelegate.setDefaultNightMode(mode)
        if (mode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {

            // Works on a copy so the configuration of the incoming context is left unchanged.
            val configuration = Configuration(outputContext.resources.configuration)
            when (mode) {
                AppCompatDelegate.MODE_NIGHT_NO -> {
                    configuration.uiMode = Configuration.UI_MODE_NIGHT_NO
                }
                AppCompatDelegate.MODE_NIGHT_YES -> {
                    configuration.uiMode = Configuration.UI_MODE_NIGHT_YES
                }
            }
            // Returns a new context with the forced night value; in follow-system mode the
            // incoming context is returned as is.
            outputContext = outputContext.createConfigurationContext(
                configuration
            )
        }
        return outputContext
    }
}
