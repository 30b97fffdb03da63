/*
 * Gson maps the JSON key cid onto the list property cids; all fields are nullable.
 */
package cn.norvavio.sdklib.data

import com.google.gson.annotations.SerializedName

data class KDFileStorageData(
    @SerializedName("fileId")
    val fileId: String?,
    @SerializedName("cid")
    val cids: List<String>?,
    @SerializedName("fileName")
    val fileName: String?,
)
