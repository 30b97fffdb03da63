package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * 创建群团队文件服务器响应Bean
 */
data class DocsNativeCategoryCreateGroupTeamServerBean(
        @SerializedName("id")
        val id: Long,           //文件id
        @SerializedName("corpid")
        val cropId: Long,      //企业id
        @SerializedName("name")
        val name: String,     //文件名称
        @SerializedName("type")
        val type: String,     //文件类型
        @SerializedName("drive_id")
        val driveId: String? //团队文件的驱动id（可能为null）

        )
