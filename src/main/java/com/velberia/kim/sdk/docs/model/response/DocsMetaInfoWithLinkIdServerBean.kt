/*
 * Holds the server reply for a document lookup by link. Gson fills code and msg at the top level,
 * and fills the nested data object when the reply carries one.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 *<p>
 *  通过链接获取文档信息服务器响应Bean
 *</p>
 */
data class DocsMetaInfoWithLinkIdServerBean (
        @SerializedName("data")
        val data: DocsMetaInfoDataServerBean? = null,

        @SerializedName("msg")
        val msg: String?, //文档服务器响应消息（可能为null）

        @SerializedName("code")
        val code: Long //文档服务器响应码
){
    /**
     * Gson reads the nested data object into three ids, all declared non-null.
     */
    data class DocsMetaInfoDataServerBean(
        @SerializedName("drive_id")
        val driveId: String, //文档所在的驱动id
        @SerializedName("file_id")
        val fileId: String, //文档id
        @SerializedName("id")
        val id: String //共享id
    )
}
