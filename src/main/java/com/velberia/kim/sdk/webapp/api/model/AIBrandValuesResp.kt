/*
 * Gson binds six nullable branding strings, a name, a description and four logo variants, from
 * matching JSON keys; any absent key leaves its field null.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class AIBrandValuesResp(
    @SerializedName("name")
    var name: String?,
    @SerializedName("desc")
    var desc: String?,
    @SerializedName("logo")
    var logo: String?,
    @SerializedName("subLogo")
    var subLogo: String?,
    @SerializedName("markLogo")
    var markLogo: String?,
    @SerializedName("mobileLogo")
    var mobileLogo: String?,
)
