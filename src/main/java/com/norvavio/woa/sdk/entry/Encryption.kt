/*
 * Gson model for the encryption settings: a flag, algorithm name, public key and expiry kept as a
 * string.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

class Encryption(
    @SerializedName(value = "is_encryption")
    var isEncryption: Boolean? = null,
    @SerializedName(value = "algorithm")
    var algorithm: String? = null,
    @SerializedName(value = "public_key")
    var publicKey: String? = null,
    @SerializedName(value = "expires")
    var expires: String? = null
)
