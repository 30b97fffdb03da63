/*
 * Role entry in a document's permission list: id, name and a nullable disabled flag defaulting to
 * false.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class DocAuthRole(
    @SerializedName("id")
    var roleId: String? = "", // 角色id
    @SerializedName("name")
    var roleName: String? = "", // 角色名称
    @SerializedName("disable")
    var disable: Boolean? = false, // 是否禁用
)
