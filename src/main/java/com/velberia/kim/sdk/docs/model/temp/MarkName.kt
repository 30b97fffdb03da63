/*
 * Gson-mapped record holding a name together with its modification timestamp.
 */
package com.velberia.kim.sdk.docs.model.temp

import com.google.gson.annotations.SerializedName

internal class MarkName {
    @SerializedName("utime")
    var uTime: Long = 0 // 修改时间戳

    @SerializedName("name")
    var name: String = ""
}
