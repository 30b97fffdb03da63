/*
 * Holds one location reading: coordinates, timestamp, accuracy and an optional structured address,
 * plus an error code and message. Numbers start at zero and strings at null until set.
 * SDK_NO_RESULT is a shared constant string that callers can compare against.
 */
package com.velberia.kim.kit.location.service

class KIMLocationResult {
    var address: Address? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var timestamp: Long = 0
    var accuracy: Float = 0.0f

    var errorCode: String? = null
    var errorMsg: String? = null

    class Address {
        var provice: String? = null
        var city: String? = null
        var district: String? = null
        var road: String? = null
        var roadNum: String? = null
        var description: String? = null
    }

    companion object {
        const val SDK_NO_RESULT = "sdk_no_result"
    }
}
