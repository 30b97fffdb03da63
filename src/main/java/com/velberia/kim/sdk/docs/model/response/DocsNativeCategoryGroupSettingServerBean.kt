/*
 * Carries a group's settings as parsed from JSON by Gson, with each property bound by
 * @SerializedName to its snake_case key.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its flag false or the period 0.
 */
data class DocsNativeCategoryGroupSettingServerBean(
    @SerializedName("admin_file_perm")
    val adminFilePermission: Boolean,//管理员可锁定文件权限
    @SerializedName("allow_invite")
    val allowInvite: Boolean,//成员可邀请加入群组
    @SerializedName("link_period")
    val linkPeriod: Long,//默认外链有效期
    @SerializedName("member_readonly")
    val memberReadOnly: Boolean,//群组只读
    @SerializedName("need_approve")
    val needApprove: Boolean//加入审核
)
