/*
 * Holds the agreements array of a JSON response as a mutable list of AgreementData.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.login.internal.model.AgreementData

data class LatestAgreementResult(
    @SerializedName("agreements")
    var data: MutableList<AgreementData>? = mutableListOf()
)
