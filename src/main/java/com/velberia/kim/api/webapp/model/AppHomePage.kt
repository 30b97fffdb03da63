/*
 * Mobile and PC home page settings, extending KIMHomePage with a mobile switch flag, value
 * equality and a robot check.
 */
package com.velberia.kim.api.webapp.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.Objects

class AppHomePage(mobileHomePage: String? = null, @SerializedName("mobile_home_page_switch")
var mobileHomePageSwitch: Int = 0) : KIMHomePage(mobileHomePage) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as AppHomePage
        return pcOpenMode == that.pcOpenMode && pcHomePage == that.pcHomePage
                && mobileHomePage == that.mobileHomePage
                && mobileHomePageSwitch == that.mobileHomePageSwitch
    }

    fun isRobot(): Boolean {
        // A robot has a null or empty mobile home page and a switch of exactly 1.
        return TextUtils.isEmpty(mobileHomePage) && mobileHomePageSwitch == 1
    }

    override fun hashCode(): Int {
        // The switch is left out, which still keeps hashes equal for objects that equals matches.
        return Objects.hash(pcHomePage, mobileHomePage, pcOpenMode)
    }
}
