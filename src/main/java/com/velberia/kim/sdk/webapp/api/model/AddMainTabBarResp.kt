/*
 * Gson response returned after a main tab bar item is added: its id, type, key, operation setting,
 * name and icon. Every field is nullable.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class AddMainTabBarResp(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("item_key")
    val itemKey: String?,

    @SerializedName("operation_setting")
    val operationSetting: Int?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("icon")
    val icon: String?,
)
