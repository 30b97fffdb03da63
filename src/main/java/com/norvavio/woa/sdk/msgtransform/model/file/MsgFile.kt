/*
 * Describes a file attached to a message: id, name, size and key come through the constructor,
 * while cloud file id, local path and url are set afterwards.
 */
package com.norvavio.woa.sdk.msgtransform.model.file

import com.google.gson.annotations.SerializedName

class MsgFile(
        /**
         * 文件id
         */
        @SerializedName("fid")
        var fid: Long,
        @SerializedName("name")
        var name: String,
        @SerializedName("size")
        var size: Long,
        @SerializedName("key")
        var key: String) {


    companion object {

        /**
         * Each call builds a new placeholder with zero numbers and empty strings, so a caller can
         * change one without affecting any other.
         */
        fun createEmpty(): MsgFile {
            return MsgFile(0, "", 0, "")
        }
    }

    /**
     * 云文档的fileId
     */
    @SerializedName("cloudFileId")
    var cloudFileId: Long = 0

    /**
     * 本地地址
     */
    @SerializedName("localPath")
    var localPath: String? = null

    /**
     * 下载地址
     */
    @SerializedName("url")
    var url: String? = null

}
