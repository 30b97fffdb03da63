/*
 * Gson model holding the is_cloud_delete flag, which stays false when the key is absent and
 * becomes null when the JSON sets it to null.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.SerializedName

/**
 * 文件状态
 */
class FileStatus {
    @SerializedName("is_cloud_delete")
    var isCloudDelete: Boolean? = false
}
