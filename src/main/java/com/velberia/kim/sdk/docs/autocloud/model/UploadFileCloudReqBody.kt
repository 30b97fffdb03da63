/*
 * Gson request body that asks for an upload location, describing the file by name, size, device
 * and a checksum together with its algorithm.
 */
package com.velberia.kim.sdk.docs.autocloud.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a caller may leave any field out, and fileSize is then sent as 0.
 */
class UploadFileCloudReqBody(
    @SerializedName("file_name")
    val fileName: String? = null,
    @SerializedName("file_size")
    val fileSize: Long = 0,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
    @SerializedName("algorithm")
    val algorithm: String? = null,
    @SerializedName("checksum")
    val checksum: String? = null,
) {
    //网络请求用到的字段 其他字段根据文档按需添加
}
