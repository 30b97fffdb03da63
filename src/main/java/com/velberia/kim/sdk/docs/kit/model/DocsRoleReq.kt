/*
 * Request body naming a role by id and display name, and either one may be null.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

class DocsRoleReq {

    /**
     * 角色id
     */
    @SerializedName("id")
    var roleId: String? = null

    /**
     * 角色名称
     */
    @SerializedName("name")
    var roleName: String? = null


}
