/*
 * Gson-mapped shapes for sending a document file as a chat message and reading back the outcome of
 * each message, plus a request for adding members with a permission. ReqChat builds the outgoing
 * "msgs" list, which holds Msg entries that wrap a Content. Resp splits the reply into successes
 * (RespMsg, carrying shared-document info) and failures (RespMsgFail). The error text of a failure
 * holds nested JSON, which getResult parses through the private MsgError.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.norvavio.woa.lib.utils.WJsonUtil

class DocsModel {

    /**
     * Starts with exactly one message, built from the three constructor arguments, and the list
     * stays mutable after that.
     */
    class ReqChat constructor(fileId: Long, localId: String, linkUrl: String?) {
        @SerializedName("msgs")
        var files: MutableList<Msg> = mutableListOf()

        init {
            files.add(Msg().apply {
                // Every request built here fixes the message type at 6.
                type = 6
                content = Content().apply {
                    this.fileid = fileId
                    this.linkUrl = linkUrl
                }
                // Serialized as "cid", the same key that RespMsg and Msg read back as localId.
                this.localId = localId
            })
        }
    }

    class Resp {
        /**
         * Either list stays null when its key is missing from the reply.
         */
        @SerializedName("successes")
        var successes: List<RespMsg>? = null

        @SerializedName("failures")
        var failures: List<RespMsgFail>? = null
    }

    class Msg {
        @SerializedName("cid")
        var localId: String? = null

        @SerializedName("type")
        var type: Int = 0

        @SerializedName("content")
        var content: Content? = null
    }

    class Content {
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("link_url")
        var linkUrl: String? = null
    }

    class RespMsg {
        @SerializedName("chatid")
        var chatid: Long = 0

        @SerializedName("cid")
        var localId: String? = null

        @SerializedName("id")
        var id: Long = 0

        @SerializedName("seq")
        var seq: Long = 0

        @SerializedName("type")
        var type: Int = 0


        @SerializedName("sender")
        var sender: Long = 0

        @SerializedName("ctime")
        var ctime: Long = 0

        @SerializedName("content")
        var content: KDocsShareInfo? = null
    }

    class RespMsgFail {
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("chatid")
        var chatid: Long = 0

        @SerializedName("chat_type")
        var chatType: Int = 0

        @SerializedName("error")
        var error: String? = null

        /**
         * Parses the error string as JSON into MsgError and returns its result, or an empty string
         * when the parse yields null or has no result.
         */
        fun getResult(): String {
            return WJsonUtil.fromJson(error, MsgError::class.java)?.result ?: ""
        }
    }

    /**
     * Only getResult uses this class, and it never reads msg.
     */
    private class MsgError {
        @SerializedName("result")
        var result: String? = null

        @SerializedName("msg")
        var msg: String? = null
    }

    class AddMemberReq {
        @SerializedName("members")
        var members: List<Long>? = null

        @SerializedName("permission")
        var permission: String? = null

        @SerializedName("ext_perm_list")
        var extPermissions: Array<String>? = null
    }
}
