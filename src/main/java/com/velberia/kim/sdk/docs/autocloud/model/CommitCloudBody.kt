/*
 * Gson-mapped request body for the commit step, which creates the cloud document once the file
 * bytes are stored. It echoes the file's sha1, etag and size, places the file under a group and
 * parent, and carries the storage server's HTTP reply in UploadStatus. Only store and mustCreate
 * have defaults, so every other field must be supplied.
 */
package com.velberia.kim.sdk.docs.autocloud.model

import com.google.gson.annotations.SerializedName

/**
 * 创建上传云盘文档BO
 */
class CommitCloudBody(
    @SerializedName("sha1")
    val sha1: String,
    @SerializedName("etag")
    val eTag: String,
    @SerializedName("filesize")
    val fileSize: Long,
    @SerializedName("store")
    val store: String?=null,
    @SerializedName("must_create")
    val mustCreate: Boolean=false,
    @SerializedName("upload_status")
    val uploadStatus: UploadStatus,
    @SerializedName("groupid")
    val groupId: Long,
    @SerializedName("parentid")
    val parentId: Long,
    @SerializedName("filename")
    val fileName: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("device_name")
    val deviceName: String,
) {
    /**
     * Serialized under the upload_status key. respStatus is sent as 0 when it is not set.
     */
    class UploadStatus(
        @SerializedName("host")
        val host: String?=null,
        @SerializedName("http_method")
        val httpMethod: String?=null,
        @SerializedName("resp_status")
        val respStatus: Long=0,
        @SerializedName("resp_body")
        val respBody: String?=null,
    ) {
    }
}
