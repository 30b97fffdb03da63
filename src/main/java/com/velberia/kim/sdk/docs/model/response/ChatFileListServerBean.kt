/*
 * Models the server's list of chat file messages as Gson-mapped types. Msg carries one message,
 * Content carries the file or link it points to, and ResUrl holds a single URL. Msg keeps its
 * content as a raw JSON string and decodes it on demand. It can decode into any class on each
 * call, or into Content once and cache that for later calls.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.JsonObj2StringAdapter
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.Serializable

class ChatFileListServerBean {
    class Msg : Serializable {
        @JvmField
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("sender")
        var sender: Long = 0

        @SerializedName("seq")
        var seq: Long = 0

        @JvmField
        @SerializedName("ctime")
        var ctime: Long = 0

        @JvmField
        @SerializedName("chatid")
        var chatId: Long = 0

        @SerializedName("type")
        var type = 0

        /**
         * The adapter turns the content JSON object into a string at parse time. The private
         * setter stops outside Kotlin code from replacing it.
         */
        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("content")
        var contentStr: String? = null
            private set

        @SerializedName("cid")//客户端标识，用于客户端自定义的消息标志
        var localId: String? = null

        @SerializedName("is_read")// 客户端是否已读  true-已读  false-未读
        var isRead = false

        /**
         * Transient keeps the decoded cache out of both Java serialization and Gson, so a copied
         * or re-parsed Msg decodes contentStr again.
         */
        @Transient// 不需要序列化
        private var mContentObj: Content? = null

        @SerializedName("visibility")
        var visibility = 0

        @SerializedName("pos")
        var pos: Long = 0

        /**
         * Decodes contentStr afresh on every call and caches nothing, unlike the no-argument
         * overload.
         */
        fun <T> getContent(cls: Class<T>): T {
            return WJsonUtil.fromJson(contentStr, cls)
        }

        fun getContent(): Content? {
            // If the decoder yields null, the cache stays empty and the next call decodes again.
            if (mContentObj == null) {
                mContentObj = WJsonUtil.fromJson(contentStr, Content::class.java)
            }
            return mContentObj
        }

        /**
         * Prints the raw content and the cache, which stays null until getContent has run.
         * Visibility is left out.
         */
        override fun toString(): String {
            return "Msg{" +
                    "id=" + id +
                    ", sender=" + sender +
                    ", seq=" + seq +
                    ", ctime=" + ctime +
                    ", chatId=" + chatId +
                    ", type=" + type +
                    ", content='" + contentStr + '\'' +
                    ", localId='" + localId + '\'' +
                    ", isRead=" + isRead +
                    ", mContentObj=" + mContentObj +
                    ", pos=" + pos +
                    '}'
        }
    }

    /**
     * Fields start at zero or null, so keys missing from the JSON leave those defaults in place.
     */
    class Content {
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("groupid")
        var groupid: Long = 0

        @JvmField
        @SerializedName("link_type")
        var linkType: String? = null

        @SerializedName("linkid")
        var linkid: String? = null

        @JvmField
        @SerializedName("link_url")
        var linkUrl: String? = null

        @SerializedName("title")
        var title: String? = null

        @JvmField
        @SerializedName("file_name")
        var fileName: String? = null

        @SerializedName("file_size")
        var fileSize: Long = 0

        @SerializedName("link_creator")
        var linkCreator: Long = 0

        @SerializedName("status")
        var status: String? = null

        @SerializedName("corpid")
        var corpid: Long = 0

        @SerializedName("range")
        var range: String? = null//file_public file_corp

        @SerializedName("share_permission")
        var sharePermission: Long = 0//0 不可分享 1 可分享

        @SerializedName("permission")
        var permission: String? = null//rw r

        @SerializedName("deleted")
        var deleted: Long = 0//文件是否被删除 0 未删除 1 已删除

        @SerializedName("encipherer")
        var encipherer: Long = 0

        /**
         * Gson matches the camel-case key securityFlag here, unlike the snake_case keys around it.
         */
        @SerializedName("securityFlag")
        var isSecurityFlag = false

        @SerializedName("user_permission")
        var userPermission: String? = null
    }

    class ResUrl {
        @SerializedName("url")
        var url: String? = null
    }
}
