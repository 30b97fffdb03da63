/*
 * Gson model for one address entry; each field is nullable and stays null when its JSON key is
 * absent.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

class Address(
    @SerializedName(value = "path")
    var path: String? = null,
    @SerializedName(value = "host")
    var host: String? = null,
    @SerializedName(value = "scheme")
    var scheme: String? = null,
    @SerializedName(value = "insecure")
    var insecure: Boolean? = null,
    @SerializedName(value = "port")
    var port: Int? = null,
    @SerializedName(value = "encryption")
    var encryption: Boolean? = null,
)
