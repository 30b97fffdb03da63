/*
 * Holds a robot's home page URLs for PC and mobile, and decides from the mobile URL and its switch
 * whether the entry counts as a robot.
 */
package com.velberia.kim.message.ext.p.message.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.Objects

class HomePage {
    @SerializedName("pc_open_mode")
    var pcOpenMode = 0

    @SerializedName("pc_home_page")
    var pcUrl: String? = null

    @SerializedName("mobile_home_page")
    var mobileUrl: String? = null

    @SerializedName("mobile_home_page_switch")
    var mobileHomePageSwitch = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val homePage = o as HomePage
        return pcOpenMode == homePage.pcOpenMode && pcUrl == homePage.pcUrl && mobileUrl == homePage.mobileUrl && mobileHomePageSwitch == homePage.mobileHomePageSwitch
    }

    /**
     * Leaves out mobileHomePageSwitch, which equals still checks. Equal objects still hash alike;
     * objects that differ only in the switch simply collide.
     */
    override fun hashCode(): Int {
        return Objects.hash(pcUrl, mobileUrl, pcOpenMode)
    }

    /**
     * 是否是机器人
     * @return 是否为机器人
     */
    fun isRobot(): Boolean {
        // Example: a null mobileUrl with switch 1 gives true. A non-empty mobileUrl, or a switch
        // of 0, gives false.
        return TextUtils.isEmpty(mobileUrl) && mobileHomePageSwitch == 1
    }
}
