package com.velberia.kim.kit.group.robot.model

import com.google.gson.annotations.SerializedName

/**
 * No equals override, so AppRobotResp compares homePage by reference.
 */
class HomePageResp {
    /**
     * mobile home page url
     */
    @SerializedName("mobile_home_page")
    var mobileUrl: String? = null

    /**
     * pc home page url
     */
    @SerializedName("pc_home_page")
    var pcUrl: String? = null

    @SerializedName("pc_open_mode")
    var pcOpenMode: Int? = 0
}
