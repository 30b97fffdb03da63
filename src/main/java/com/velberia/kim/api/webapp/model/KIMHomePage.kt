/*
 * Open Gson model holding mobile and PC home page strings plus a PC open mode integer.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

open class KIMHomePage(
    @SerializedName("mobile_home_page") val mobileHomePage: String? = null,
    @SerializedName("pc_home_page") var pcHomePage: String? = null,
    @SerializedName("pc_open_mode") val pcOpenMode: Int = 0
)
