package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCreatorBean

/**
 * @description: 知识库群会话更多信息
 */
data class DocsNativeCategoryGroupMoreBean(
    @SerializedName("id")
    val id: Long,
    @SerializedName("corpid")
    val corpId: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("group_type")
    val groupType: String,
    @SerializedName("creator")
    val creator: DocsNativeMoreCreatorBean?,
    @SerializedName("secure")
    val secure: Boolean,
    @SerializedName("recent_members")
    val recentMembers: List<DocsNativeCategoryGroupMoreMemberBean>?,
    @SerializedName("member_count")
    val memberCount: Int,
    @SerializedName("user_role")
    val userRole: String,
) {
    /*
    知识库群成员
     */
    data class DocsNativeCategoryGroupMoreMemberBean(
        @SerializedName("id")
        val id: Long,
        @SerializedName("corpid")
        val corpId: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("role")
        val role: String,   // 角色
    )
}
