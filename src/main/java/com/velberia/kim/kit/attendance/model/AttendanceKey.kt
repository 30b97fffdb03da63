/*
 * Decrypted token content; getBodySignature gives up if either field is null.
 */
package com.velberia.kim.kit.attendance.model

import com.google.gson.annotations.SerializedName

class AttendanceKey(
    @SerializedName("access_id")
    val accessId: String?,
    @SerializedName("secret_key")
    val secretKey: String?
)
