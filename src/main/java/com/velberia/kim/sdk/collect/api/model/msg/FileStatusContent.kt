/*
 * Wraps FileStatus under the file_status key, forming the middle layer of FileStatusMsgResp.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.SerializedName

class FileStatusContent {
    @SerializedName("file_status")
    var fileStatus: FileStatus? = null
}
