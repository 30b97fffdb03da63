/*
 * Request body for the report endpoint, and also the input whose JSON form is signed.
 */
package com.velberia.kim.kit.attendance.model

import com.google.gson.annotations.SerializedName

class AttendanceReportBody(
    @SerializedName("wifi")
    val wifi: WiFi?,
    @SerializedName("location")
    val location: Location?
) {
    /**
     * The Kotlin names differ from the JSON keys: name is written as ssid and bssid as addr.
     */
    class WiFi(
        @SerializedName("ssid")
        val name: String?,
        @SerializedName("addr")
        val bssid: String?
    )

    /**
     * Coordinates are carried as strings, not numbers.
     */
    class Location(
        @SerializedName("name")
        val name: String?,
        @SerializedName("lat")
        val lat: String?,
        @SerializedName("lng")
        val lng: String?
    )
}
