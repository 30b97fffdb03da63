/*
 * Gson-mapped agreement record, with each property bound to its JSON key by @SerializedName.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

data class AgreementData(
    @SerializedName("id")
    var id: Long,
    @SerializedName("name")
    var name: String,
    @SerializedName("displayname")
    var displayname: String,
    @SerializedName("content")
    var content: String,
    @SerializedName("diff")
    var diff: String? ="",
    @SerializedName("version")
    var version: String,
    @SerializedName("is_affect")
    var isAffect: Int
)
