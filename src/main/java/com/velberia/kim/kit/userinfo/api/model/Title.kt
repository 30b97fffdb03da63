/*
 * Title entry with a nullable name and id, read from title_name and title_id.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

class Title {
    @SerializedName("title_name")
    var titleName: String? = null

    @SerializedName("title_id")
    var titleId: String? = null
}
