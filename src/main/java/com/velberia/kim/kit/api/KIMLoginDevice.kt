/*
 * Holds one record of client, network-location and timing fields that Gson maps to and from JSON
 * by the snake_case key on each property. Parsing fills the properties from those keys, and
 * serializing writes them back under the same names.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can call;
 * a key absent from the JSON leaves "" for strings, -1L for loginTime and lastTime, and false for
 * isCurrent. clientIp and ip map to the separate keys "client_ip" and "ip". The generated equals
 * and copy cover all 22 properties.
 */
data class KIMLoginDevice(
    @SerializedName(value = "client_ip")
    var clientIp: String = "",
    @SerializedName(value = "country")
    var country: String = "",
    @SerializedName(value = "province")
    var province: String = "",
    @SerializedName(value = "city")
    var city: String = "",
    @SerializedName(value = "isp")
    var isp: String = "",
    @SerializedName(value = "latitude")
    var latitude: String = "",
    @SerializedName(value = "longitude")
    var longitude: String = "",
    @SerializedName(value = "time_zone")
    var timeZone: String = "",
    @SerializedName(value = "utc_time_zone")
    var utcTimeZone: String = "",
    @SerializedName(value = "phone_prefix")
    var phonePrefix: String = "",
    @SerializedName(value = "country_code")
    var countryCode: String = "",
    @SerializedName(value = "continent_code")
    var continentCode: String = "",
    @SerializedName(value = "deviceid")
    var deviceId: String = "",
    @SerializedName(value = "name")
    var name: String = "",
    @SerializedName(value = "dev_type")
    var devType: String = "",
    @SerializedName(value = "platform")
    var platform: String = "",
    @SerializedName(value = "client_ver")
    var clientVer: String = "",
    @SerializedName(value = "ip")
    var ip: String = "",
    @SerializedName(value = "login_time")
    var loginTime: Long = -1L,
    @SerializedName(value = "last_time")
    var lastTime: Long = -1L,
    @SerializedName(value = "iscurrent")
    var isCurrent: Boolean = false,
    @SerializedName(value = "app_name")
    var appName: String = ""
)
