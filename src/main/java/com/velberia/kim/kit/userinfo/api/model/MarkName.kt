/*
 * Name with its utime value, defaulting to empty and 0 when absent.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

class MarkName {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("utime")
    var uTime: Long = 0
}
