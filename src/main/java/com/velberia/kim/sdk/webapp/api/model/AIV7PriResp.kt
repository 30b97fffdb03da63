/*
 * Gson maps two nullable Boolean switches, so null means the key was absent or explicitly null.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class AIV7PriResp(
    @SerializedName("woa_ai_im_summary_on")
    val woaAiImSummaryOn: Boolean?,
    @SerializedName("woa_ai_digitalemployee_session_on")
    val woaAiDigitalemployeeSessionOn: Boolean?
)
