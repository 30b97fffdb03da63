/*
 * Wraps a conversion reply with code, msg and a data object that holds only jobID. Each field is
 * null when its key is absent.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

data class KDVasApiConvertResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: Data?,
    @SerializedName("msg")
    val msg: String?
) {
    data class Data(
        @SerializedName("jobID")
        val jobID: String?
    )
}
