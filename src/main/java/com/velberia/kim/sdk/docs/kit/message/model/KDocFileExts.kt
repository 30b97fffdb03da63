/*
 * Maps an ext JSON object holding a numeric fileid and a nested file_status, whose is_cloud_delete
 * flag stays false when absent.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class KDocFileExts {

    @SerializedName("ext")
    var ext: Ext? = null

    class Ext {
        @SerializedName("fileid")
        var fileId: Long = 0
        @SerializedName("file_status")
        var fileStatus: FileStatus? = null
    }

    class FileStatus {
        @SerializedName("is_cloud_delete")
        var isCloudDelete: Boolean = false
    }
}
