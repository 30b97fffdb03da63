/*
 * Extra message content holding extension data, the sender profile's update time, a processing
 * status and a visibility number. Only extData has to be passed, while the others default to null
 * or 0.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class NewTmpMsgExtraContent(
        @SerializedName("ext")
        val extData: NewTmpExtData?,
        @SerializedName("sender_profile")
        val profile: SenderProfile? = null,
        @SerializedName("process_status")
        val processStatus: String? = null,
        @SerializedName("visibility")
        val visibility: Int = 0,
) {
    data class SenderProfile(
            @SerializedName("utime")
            val utime: Long
    )
}
