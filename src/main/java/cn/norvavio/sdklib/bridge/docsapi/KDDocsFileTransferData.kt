/*
 * Gson-mapped upload parameters sent from the web page: the file's local id, the upload host, a
 * path relative to that document's folder, and a package info string.
 */
package cn.norvavio.sdklib.bridge.docsapi

import com.google.gson.annotations.SerializedName

data class KDDocsFileTransferData(
    @SerializedName("localId")
    val localId: String? = null,
    @SerializedName("serverAddress")
    val serverAddress: String? = null,
    @SerializedName("relativePos")
    val relativePos: String? = null,
    @SerializedName("packageInfo")
    val packageInfo: String? = null
)
