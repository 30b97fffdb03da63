/*
 * Gson-mapped feature tag holding a tag string, an integer version and a config.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

class FeatureTag {
    @SerializedName("tag")
    var tag: String?=""

    @SerializedName("version")
    var version: Int?=0

    @SerializedName("config")
    var config: AIChatInfoConfigRsp? =null
}
