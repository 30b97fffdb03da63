/*
 * Holds a Gson-mapped request for a zip action on a temporary file: its id, a compress flag, a
 * flag to remove the archive and two relative paths.
 */
package cn.norvavio.sdklib.bridge.docsapi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so any key missing from the JSON stays null.
 */
data class KDDocsZipData(
    /**
     * 内部临时文件Id
     */
    @SerializedName("localId")
    val localId: String? = null,
    @SerializedName("isCompress")
    val isCompress: Boolean? = null,
    /**
     * 是否移除原压缩文件
     */
    @SerializedName("isRemoveZip")
    val isRemoveZip: Boolean? = null,
    /**
     * 文件的相对路径
     */
    @SerializedName("relativePos")
    val relativePos: String? = null,
    /**
     * 目标文件的相对路径
     */
    @SerializedName("distRelativePos")
    val distRelativePos: String? = null,
)
