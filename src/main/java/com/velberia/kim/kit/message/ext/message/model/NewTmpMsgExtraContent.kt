/*
 * Extra content of a message, holding ext data, sender profile, process status and visibility;
 * profile and status default to null and visibility to 0.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName

data class NewTmpMsgExtraContent(
        @SerializedName("ext")
        val extData: NewTmpExtData?,
        @SerializedName("sender_profile")
        val profile: SenderProfile? = null,
        @SerializedName("process_status")
        val processStatus: String? = null,
        /** 可见性 */
        @SerializedName("visibility")
        val visibility: Int = 0,
) {
    data class SenderProfile(
            /** 时间戳 */
            @SerializedName("utime")
            val utime: Long
    )
}
