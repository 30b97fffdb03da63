/*
 * Outermost layer of the file status reply, read as content, then file_status, then
 * is_cloud_delete.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.SerializedName

class FileStatusMsgResp {
    @SerializedName("content")
    var fileStatus: FileStatusContent? = null

}
