/*
 * Maps a Gson-parsed member join response: joined members reuse the group member bean, each failed
 * user carries result, message, id and name, and a flag marks pending approval.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryInviteMemberJoinServerBean(
    @SerializedName("members")
    val members: List<DocsNativeCategoryGroupMoreBean.DocsNativeCategoryGroupMoreMemberBean>,
    @SerializedName("fail_list")
    val failList: List<DocsNativeCategoryInviteMemberJoinFailItemServerBean>,
    @SerializedName("wait_approve")
    val needApprove: Boolean,
) {
    data class DocsNativeCategoryInviteMemberJoinFailItemServerBean(
        @SerializedName("result")
        val result: String,
        @SerializedName("msg")
        val msg: String,
        @SerializedName("userid")
        val userId: Long,
        @SerializedName("name")
        val name: String,
    )
}
