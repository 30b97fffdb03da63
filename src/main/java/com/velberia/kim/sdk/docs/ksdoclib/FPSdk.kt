/*
 * Gson-mapped configuration with two nullable flags, adr and adr_offline, that default to true in
 * Kotlin, plus a nested option listing supported speed and offline type strings.
 */
package com.velberia.kim.sdk.docs.ksdoclib

import com.google.gson.annotations.SerializedName

data class FPSdk(
    @SerializedName("adr")
    val adr: Boolean? = true,
    @SerializedName("adr_offline")
    val adrOffline: Boolean? = true,
    @SerializedName("adr_option")
    val adrOption: FPSdkAdrOption?
) {
    /**
     * fpsdk adr配置类
     */
    data class FPSdkAdrOption(
        @SerializedName("adr_support_speed_type")
        val speedType: List<String>?,
        @SerializedName("adr_support_offline_type")
        val offlineType: List<String>?,
    )
}
