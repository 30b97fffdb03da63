/*
 * Holds one creator's id, name, corpid and avatar, mapped from JSON keys by Gson and Serializable
 * for Java object serialization.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DocsNativeMoreCreatorBean(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    var name: String,
    @SerializedName("corpid")
    val corpid: Long,
    @SerializedName("avatar")
    var avatar: String
) : Serializable
