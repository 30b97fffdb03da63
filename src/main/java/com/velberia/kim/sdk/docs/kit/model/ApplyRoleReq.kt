/*
 * Request body carrying the requested role name and the reason for the request.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

class ApplyRoleReq {

    @SerializedName("name")
    var name: String? = null // 申请角色名称

    @SerializedName("remark")
    var remark: String? = null // 申请理由

}
