/*
 * Error payload whose data object carries a url_mobile string field.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

data class KAIDocSummarySSEErrorResp(
    @SerializedName("data")
    val data:KAIDocSummarySSEErrorRespDataResp?
)
