/*
 * Gson-mapped banner list keyed by comp_id, with an interval; banners may be null.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

data class KIMBannerData(
    @SerializedName("comp_id") var compId: Long = 0L,
    @SerializedName("banners") var banners: List<KIMBanner>? = null,
    @SerializedName("interval") var interval: Long = 0L
)
