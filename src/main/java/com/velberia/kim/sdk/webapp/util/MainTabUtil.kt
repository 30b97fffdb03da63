/*
 * Builds the localized title of the main tab bar's "more" item and the hint for adding or removing
 * an entry there.
 */
package com.velberia.kim.sdk.webapp.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.webapp.DefaultMainTabBarItem
import com.velberia.kim.sdk.webapp.KWebApp
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.util.Locale

object MainTabUtil {
    fun getMoreTabHint(isRemove: Boolean, moreTabTitle : String) : String {
        val tips = WResourcesUtil.getString(
            if (isRemove) R.string.remove_ink else R.string.add_ink)

        // With no title the plain add/remove string is returned; otherwise the matching format
        // string takes the title as its argument.
        if (moreTabTitle.isEmpty()) return tips

        tips.let {
            val removeFormat: String = WResourcesUtil.getString(R.string.remove_ink_format)
            val addFormat: String = WResourcesUtil.getString(R.string.add_ink_format)
            return if (isRemove) {
                String.format(removeFormat, moreTabTitle)
            } else {
                String.format(addFormat, moreTabTitle)
            }
        }
    }


    /**
     * Returns null for a non-FragmentActivity or a null tab list, "" when no item has url "more",
     * and otherwise that item's title, which may still be null.
     */
    fun getMoreTabTitle(activity: Activity): String? {
        if (activity is FragmentActivity) {
            val list: List<DefaultMainTabBarItem>? =
                KWebApp.webappCallback.getDefaultMainTabBarList(activity)
            if (list == null) {
                return null
            }
            for (it in list) {
                if ("more" == it.url) {
                    val currentLanguage: String =
                        KIM.getControl().languageCtrl
                            .currentLanguage(WAppRuntime.getApplication()).toLocale().toString()
                    var title: String? = null
                    // The "zh_TW" check must precede the "zh" check, since "zh_TW" also starts
                    // with "zh"; e.g. "zh_CN" picks title and "en_US" picks enUsTitle.
                    if (currentLanguage.startsWith(Locale.TRADITIONAL_CHINESE.toString())) {
                        title = it.i18nString?.zhTWTitle
                    } else if (currentLanguage.startsWith(Locale.CHINESE.toString())) {
                        title = it.i18nString?.title
                    } else {
                        title = it.i18nString?.enUsTitle
                    }
                    val titleId: Int? = it.titleId
                    // A null or empty localized title falls back to the string resource titleId,
                    // when one is set.
                    if (titleId != null && (title == null || title.isEmpty())) {
                        title = WResourcesUtil.getString(titleId)
                    }
                    return title
                }
            }
            return ""
        }
        return null
    }

}
