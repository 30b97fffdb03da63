/*
 * Holds an app's home page configuration, adding a mobile switch read from JSON to HomePageResp.
 * equals compares the three inherited fields and the switch. hashCode uses only the three
 * inherited fields, so equal objects still hash alike.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.Objects

class AppHomePageResp(
    mobileHomePage: String? = null,
    /**
     * 移动端主页配置开关
     */
    @SerializedName("mobile_home_page_switch")
    var mobileHomePageSwitch: Int? =
        0
) :
    HomePageResp(mobileHomePage) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val resp = other as? AppHomePageResp ?: return false

        return pcOpenMode == resp.pcOpenMode && pcHomePage == resp.pcHomePage && mobileHomePage == resp.mobileHomePage && mobileHomePageSwitch == resp.mobileHomePageSwitch
    }

    /**
     * True only when no mobile page is set and the switch is 1. For example, a null page with
     * switch 1 gives true, and an empty page with switch 0 gives false.
     */
    fun isRobot() = TextUtils.isEmpty(mobileHomePage) && mobileHomePageSwitch == 1

    override fun hashCode(): Int {
        return Objects.hash(
            pcHomePage, mobileHomePage, pcOpenMode
        )
    }
}
