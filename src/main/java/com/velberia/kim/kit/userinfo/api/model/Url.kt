/*
 * Holds a title and link pair mapped by Gson; both default to empty strings.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class Url(
    /**
     * 标题
     */
    @SerializedName("title")
    var title: String = "",

    /**
     * 链接
     */
    @SerializedName("link")
    var link: String = ""
)
