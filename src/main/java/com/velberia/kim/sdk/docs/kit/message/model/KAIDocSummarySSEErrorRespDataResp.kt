/*
 * Holds the url_mobile value from an error response, declared with an empty-string default.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

data class KAIDocSummarySSEErrorRespDataResp(
    @SerializedName("url_mobile")
    val urlMobile:String? = ""
)
