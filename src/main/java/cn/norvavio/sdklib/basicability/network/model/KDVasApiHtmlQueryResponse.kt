/*
 * Gson envelope for an HTML query reply, holding a code, a message and a job-query payload, each
 * possibly null.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

data class KDVasApiHtmlQueryResponse(@SerializedName("code") val code: Int?,
                                     @SerializedName("data") val data: KDVasApiJobQueryResponse?,
                                     @SerializedName("msg") val msg: String?)
