package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName

/**
 * app 应用主页
 */
open class HomePageResp(
    @SerializedName("mobile_home_page")
    val mobileHomePage: String? = null,
    @SerializedName("pc_home_page")
    val pcHomePage: String? = null,
    @SerializedName("pc_open_mode")
    val pcOpenMode: Int? = 0
)
