/*
 * Holds a Gson-mapped file or folder entry with its data, a callback name, an append flag and a
 * crypto label that getCryptoType turns into an enum.
 */
package cn.norvavio.sdklib.bridge.docsapi.data

import com.google.gson.annotations.SerializedName

data class KDBridgeV3DocsFile(
    @SerializedName("localId")
    val localId: String? = null,
    @SerializedName("isFolder")
    val isFolder: Boolean? = null,
    @SerializedName("relativePos")
    val relativePos: String? = null,
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("dataCallbackName")
    val dataCallbackName: String? = null,
    @SerializedName("append")
    val append: Boolean? = null,
    @SerializedName("crypto")
    val crypto: String? = null,
) {
    enum class KDCryptoType {
        no, base64
    }

    /**
     * Only the exact lowercase string base64 maps to base64; null, other casing or any other value
     * gives no.
     */
    fun getCryptoType(): KDCryptoType {
        return if (crypto == "base64") {
            KDCryptoType.base64
        } else {
            KDCryptoType.no
        }
    }
}
