/*
 * Maps one corp's woa_uid to its wps_uid; each id stays -1L when its key is absent from the JSON.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

data class UidResultItem(

        @SerializedName("corp_id")
        var corpId: Long = -1L,

        @SerializedName("woa_uid")
        var woaUid: Long = -1L,
        @SerializedName("wps_uid")
        var wpsUid: Long = -1L
)
