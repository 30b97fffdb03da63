/*
 * Carries the start time a page reports, read by Gson from the JSON field "initTime".
 */
package cn.norvavio.sdklib.compose.webtrack.v3command

import com.google.gson.annotations.SerializedName

data class KDPageLoadCommandEvent(
    @SerializedName("initTime")
    val initTime: Long
)
