/*
 * Gson maps the members key into adminAndCreatorList, reusing the group member bean type.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryInviteNoPermissionServerBean(
    @SerializedName("members")
    val adminAndCreatorList: List<DocsNativeCategoryGroupMoreBean.DocsNativeCategoryGroupMoreMemberBean>,
)
