/*
 * Name of one role that can be requested, read from JSON.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class DocApplyRole(
    @SerializedName("name")
    var name: String? = "", // 申请角色名称
)
