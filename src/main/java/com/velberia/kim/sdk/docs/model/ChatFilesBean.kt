/*
 * Gson model for a list of chat files, each with its size, name, sender, chat and message. File
 * also holds storeKey, downloadState, localPath and progress, which have no SerializedName and so
 * are not filled from the payload. The companion holds the file-type and download-state codes that
 * these local fields work with.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.response.ChatFileListServerBean

class ChatFilesBean {

    @SerializedName("next_seq")
    var nextSeq: Long = 0

    @SerializedName("files")
    var files: List<File>? = null

    companion object{
        /**
         * Two file-type codes: local is 1 and cloud is 2.
         */
        const val FILE_TYPE_CLOUD = 2
        const val FILE_TYPE_LOCAL = 1

        const val DOWNLOAD_STATE_UNDOWNLOADED = 1
        const val DOWNLOAD_STATE_DOANLOADING = 2
        const val DOWNLOAD_STATE_DOWNLOADED = 3
        /**
         * Failed (-1) and unknown (0) sit outside the 1 to 3 run of the normal download states.
         */
        const val DOWNLOAD_STATE_FAILED = -1
        const val DOWNLOAD_STATE_UNKOWNN = 0
    }
    inner class File {

        @JvmField
        @SerializedName("size")
        var size: Long = 0

        @JvmField
        @SerializedName("name")
        var name: String? = null

        @JvmField
        @SerializedName("sender")
        var sender: Sender? = null

        @JvmField
        @SerializedName("chat")
        var chat: Chat? = null

        @JvmField
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("ctime")
        var ctime: Long = 0

        /**
         * Reuses the message type nested in ChatFileListServerBean instead of declaring one here.
         */
        @JvmField
        @SerializedName("msg")
        var msg: ChatFileListServerBean.Msg? = null

        @JvmField
        @SerializedName("type")
        var type = 0

        //it is just for db
        @JvmField
        var storeKey: String? =null
        /**
         * Starts at 1, which equals DOWNLOAD_STATE_UNDOWNLOADED, so a new File counts as not
         * downloaded.
         */
        @JvmField
        var downloadState = 1
        @JvmField
        var localPath: String?= null
        @JvmField
        var progress  = 0F
    }

    inner class Sender {

        @JvmField
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("name")
        var name: String? = null
    }

    inner class Chat {

        @SerializedName("id")
        var id: Long = 0

        @JvmField
        @SerializedName("type")
        var type = 0

        @JvmField
        @SerializedName("name")
        var name: String? = null
    }
}
