/*
 * Holds the PC and mobile home page addresses, which Gson maps from snake_case JSON keys.
 * AppBriefPo.isRobot treats a switch of 1 with no mobile URL as a robot.
 */
package com.velberia.kim.sdk.webapp.db.model

import com.google.gson.annotations.SerializedName

data class HomePagePo(

        /**
         * PC 端应用主页，Web URL 地址
         */
        @SerializedName("pc_home_page")
        var pcUrl: String? = null,

        /**
         * 移动端应用主页，Web URL 地址
         */
        @SerializedName("mobile_home_page")
        var mobileUrl: String? = null,

        /**
         * 移动端主页地址开关
         */
        @SerializedName("mobile_home_page_switch")
        var mobileHomePageSwitch: Int = 0
)
