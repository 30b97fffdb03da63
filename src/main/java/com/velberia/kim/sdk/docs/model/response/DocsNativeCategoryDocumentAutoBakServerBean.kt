/*
 * Parses one page of a document's automatic backup history. Gson maps next_page_token into
 * nextPageToken and the items array into deviceList, turning each array element into one item
 * bean. deviceList may be null, while nextPageToken is declared non-null and marks the next page.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 *<p>
 *  获取指定文档的自动备份历史版本服务器响应Bean
 *</p>
 */
data class DocsNativeCategoryDocumentAutoBakServerBean(
        /**
         * 下页标识
         */
        @SerializedName("next_page_token")
        val nextPageToken: String,

        /**
         * 单条备份版本数据列表
         */
        @SerializedName("items")
        val deviceList: List<DocsNativeCategoryDocumentAutoBakServerItemBean>?
) {
    /**
     * One backup version. Every field is non-null except driveId, and Gson maps lowercase JSON
     * keys such as mtime, deviceid and corpid onto the camel-case properties.
     */
    data class DocsNativeCategoryDocumentAutoBakServerItemBean(
            @SerializedName("id")
            val id: Long, //备份id
            @SerializedName("name")
            val name: String, //备份文件名
            @SerializedName("detail")
            val detail: String, //备份详情
            @SerializedName("mtime")
            val mTime: Long, //备份更新时间
            @SerializedName("type")
            val type: String, //文件类型
            @SerializedName("self")
            val self: Boolean, //是否属于自己
            @SerializedName("deviceid")
            val deviceId: Long, //设备id
            @SerializedName("folderid")
            val folderId: Long, //文件夹id
            @SerializedName("groupid")
            val groupId: Long, //群组id
            @SerializedName("drive_id")
            val driveId: String?, //所属driveId（可能为null）
            @SerializedName("corpid")
            val cropId: Long, //企业id
    )


}
