/*
 * Holds one time zone mapped by Gson from zone_id, raw_offset and display_name;
 * displayNameHighLight is transient, so Gson skips it.
 */
package com.velberia.kim.kit.userinfo.timezone

import com.google.gson.annotations.SerializedName

data class TimezoneBean(
        @SerializedName("zone_id")
        var zoneId: String,
        @SerializedName("raw_offset")
        var rawOffset: String,
        @SerializedName("display_name")
        var displayName: Map<String, String>,
        @Transient
        var displayNameHighLight: String?,
)
