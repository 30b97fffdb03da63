/*
 * Gson-mapped share payload whose fields read the JSON keys named in each annotation. Every field
 * is nullable and mutable. When built in Kotlin, the strings default to null and the flag and type
 * default to false and 0.
 */
package com.norvavio.woa.lib.share.model

import com.google.gson.annotations.SerializedName

data class ChannelObjectResp (

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("webpageUrl")
    var webpageUrl: String? = null,

    @SerializedName("thumbImage")
    var thumbImage: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("userName")
    var userName: String? = null,

    @SerializedName("path")
    var path: String? = null,

    @SerializedName("withShareTicket")
    var withShareTicket: Boolean? = false,

    @SerializedName("miniprogramType")
    var miniprogramType: Int? = 0,
)
