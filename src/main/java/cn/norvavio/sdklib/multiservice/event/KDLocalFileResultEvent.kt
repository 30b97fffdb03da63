/*
 * Gson payload with one nullable flag, read from or written to the JSON key "isLocal".
 */
package cn.norvavio.sdklib.multiservice.event

import com.google.gson.annotations.SerializedName

data class KDLocalFileResultEvent(
    @SerializedName("isLocal")
    val isLocal: Boolean? = null
)
