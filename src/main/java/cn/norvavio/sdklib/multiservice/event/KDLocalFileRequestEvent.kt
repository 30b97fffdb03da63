/*
 * Gson payload with one optional string, serialized under the JSON key "localId".
 */
package cn.norvavio.sdklib.multiservice.event

import com.google.gson.annotations.SerializedName

data class KDLocalFileRequestEvent(
    @SerializedName("localId")
    val localKey: String? = null
)
