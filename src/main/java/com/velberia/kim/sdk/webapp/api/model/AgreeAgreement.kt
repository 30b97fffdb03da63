/*
 * Gson result of agreeing to agreements: a result string and the list of accepted ids.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class AgreeAgreement(
    @SerializedName("result")
    var result: String?,
    @SerializedName("accepted_ids")
    var acceptedIds: List<Long>?
)
