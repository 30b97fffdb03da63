/*
 * Gson-mapped holder for a mark name and its utime value, defaulting to empty and zero.
 */
package com.velberia.kim.kit.contacts.db.converter.model

import com.google.gson.annotations.SerializedName

class MarkNameDo {
    @SerializedName("name")
    var name: String = ""
    @SerializedName("utime")
    var uTime: Long = 0
}
