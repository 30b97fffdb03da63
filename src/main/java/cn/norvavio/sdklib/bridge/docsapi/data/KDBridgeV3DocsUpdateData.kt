/*
 * Pairs a localId with the document record sent as its update, serialized by Gson.
 */
package cn.norvavio.sdklib.bridge.docsapi.data

import com.google.gson.annotations.SerializedName

data class KDBridgeV3DocsUpdateData(
    @SerializedName("localId")
    val localId: String?,
    @SerializedName("data")
    val data: KDBridgeV3DocsInfo?
)
