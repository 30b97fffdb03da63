package com.velberia.kim.sdk.docs.autocloud.model

import com.google.gson.annotations.SerializedName

/**
 * 查询上传云盘文档状态BO（commit前获取args_key与args_etag）
 */
class CloudDocBody(
    @SerializedName("sha1")
    val sha1: String? = null,
    @SerializedName("etag")
    val etag: String? = null,
    @SerializedName("filesize")
    val filesize: Long = 0,
    @SerializedName("store")
    val store: String? = null,
    @SerializedName("cid")
    val cid: String? = null,
    @SerializedName("upload_id")
    val uploadId: String? = null,
    @SerializedName("drive_id")
    val driveId: Long = 0,
    @SerializedName("parent_id")
    val parentId: Long = 0,
    @SerializedName("store_response")
    val storeRspItemList: List<StoreRspItem>? = null,
) {
    //网络请求用到的字段 其他字段根据文档按需添加
    class StoreRspItem(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("value")
        val value: String? = null,
    ) {
    }
}
