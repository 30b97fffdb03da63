/*
 * Gson-mapped page of app briefs with next-page offset and total count.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

class KIMAppBriefData {
    @SerializedName("apps")
    var apps: List<KIMAppBrief> = ArrayList()
    @SerializedName("next_offset")
    var nextOffset: Long = 0L
    @SerializedName("total")
    var total: Int = 0
}
