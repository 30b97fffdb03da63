/*
 * Role-request response holding the approver data and the list of roles that can be requested.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class DocsApplyRolesResp(
    @SerializedName("approver")
    var approver: DocApplyApprover? = null, // 审批人信息

    @SerializedName("roles")
    var roles: List<DocApplyRole>? = null, // 申请角色列表
)
