/*
 * Wraps a document detail response in a code, msg and data envelope. Data holds the drive id, the
 * document id and its extension attributes as a list of string-to-string maps.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * 用来获取文档相关的extAttrs
 */


class DocsDetailInfoServerBean(
    @SerializedName("data")
    val data: DocsDetailInfoDataServerBean? = null,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("code")
    val code: Long
) {
    data class DocsDetailInfoDataServerBean(
        @SerializedName("drive_id")
        val driveId: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("ext_attrs")
        val extAttrs: List<Map<String, String>>?
    )
}
