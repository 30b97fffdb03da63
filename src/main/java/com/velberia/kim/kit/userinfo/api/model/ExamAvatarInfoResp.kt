/*
 * Adds an avatar string to the common response; it defaults to empty, not null.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

class ExamAvatarInfoResp : CommonNetResp() {
    @SerializedName("avatar")
    var avatar: String? = ""
}
