/*
 * Gson-mapped request and response shapes for cloud documents: sending a document or meeting as a
 * chat message, marking it as a favorite, adding members and reading file or link details back.
 * ReqChat, ReqFileFavorite and MeetReq fill their nested Msg/Content or MeetContent in their
 * constructors, so each is ready to serialize once built. Send results come back as Resp, which
 * splits entries into successes (RespMsg, carrying a YunFileContent) and failures (RespMsgFail). A
 * failure's error field is itself JSON, parsed on demand. YunFileContent defines value equality
 * over its fields and resolves its link URL through KDriveUtil.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.docs.util.KDriveUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.Objects

class YunModel {

    /**
     * Wraps exactly one document message under "msgs": fileId and linkUrl go into a Content, the
     * type is fixed at 6 and localId is sent as "cid".
     */
    class ReqChat(fileId: Long, localId: String?, linkUrl: String?) {
        @SerializedName("msgs")
        var files: MutableList<Msg>

        /**
         * After construction files always holds that single Msg; it is a MutableList, so more Msg
         * entries can be added before serialization.
         */
        init {
            val msg = Msg()
            val content = Content()
            content.fileid = fileId
            content.linkUrl = linkUrl
            msg.type = 6
            msg.content = content
            msg.localId = localId
            files = mutableListOf(msg)
        }
    }

    /**
     * Targets a file or link at optional chat and user id lists; both lists stay null unless set.
     */
    class Req {
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("link_url")
        var linkUrl: String? = null

        @SerializedName("permission")
        var permission: String? = null

        @SerializedName("chatids")
        var chatids: MutableList<Long>? = null

        @SerializedName("userids")
        var userids: MutableList<Long>? = null
    }

    /**
     * Builds the same single type-6 message as ReqChat but adds "to_favorites", which the
     * constructor sets to true.
     */
    class ReqFileFavorite(fileId: Long, localId: String?, linkUrl: String?) {
        @SerializedName("msgs")
        var fileMsg: MutableList<Msg>
        /**
         * Property initializers and init blocks run in declaration order, so this must stay above
         * the init block; if it were declared below, init would read 0 instead of 6.
         */
        var TYPE_DOC = 6

        @SerializedName("to_favorites")
        var isFavorites: Boolean

        init {
            val msg = Msg()
            val content = Content()
            content.fileid = fileId
            content.linkUrl = linkUrl
            msg.type = TYPE_DOC
            msg.content = content
            msg.localId = localId
            fileMsg = mutableListOf(msg)
            isFavorites = true

        }
    }


    /**
     * One outgoing message; localId is written under the JSON key "cid", the same key RespMsg and
     * MeetReq use.
     */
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

    /**
     * A single meeting message rather than a list: type 9, with ac placed in a fresh MeetContent.
     */
    class MeetReq(ac: String?, localId: String) {

        @SerializedName("type")
        var type: Int

        @SerializedName("cid")
        var localId: String

        @SerializedName("content")
        var content: MeetContent

        init {
            // roomId in the content is never set here, so it is sent as 0.
            type = 9
            val content = MeetContent()
            content.ac = ac
            this.content = content
            this.localId = localId
        }
    }

    class MeetContent {
        @SerializedName("ac")
        var ac: String? = null

        @SerializedName("room_id")
        var roomId: Long = 0
    }

    /**
     * Either list is null when its key is absent from the JSON, so callers must check both before
     * iterating.
     */
    class Resp {
        @SerializedName("failures")
        var failures: MutableList<RespMsgFail>? = null

        @SerializedName("successes")
        var successes: MutableList<RespMsg>? = null
    }

    /**
     * A delivered message; content holds the document metadata as a YunFileContent.
     */
    class RespMsg {

        @SerializedName("id")
        var id: Long = 0

        @SerializedName("ctime")
        var ctime: Long = 0

        @SerializedName("seq")
        var seq: Long = 0

        @SerializedName("chatid")
        var chatid: Long = 0

        @SerializedName("cid")
        var localId: String? = null

        @SerializedName("sender")
        var sender: Long = 0

        @SerializedName("type")
        var type: Int = 0

        @SerializedName("content")
        var content: YunFileContent? = null

    }

    /**
     * One failed target: the chat, chat type and file plus a raw error string.
     */
    class RespMsgFail {
        @SerializedName("chat_type")
        var chatType: Int = 0

        @SerializedName("chatid")
        var chatid: Long = 0

        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("error")
        var error: String? = null

        /**
         * The local val shadows the property, but the property is still what gets parsed, because
         * a local is not in scope in its own initializer. Parsing runs on every read. If the error
         * JSON contains a "result" key, that value is returned; if parsing gives null, the result
         * is an empty string; if the object lacks "result", it is null.
         */
        val result: String?
            get() {
                val error = WJsonUtil.fromJson(error, MsgError::class.java)
                return if (error != null) error.result else ""
            }
    }

    /**
     * Shape of the nested JSON inside RespMsgFail.error; it is private and used only by the result
     * getter.
     */
    private class MsgError {
        @SerializedName("result")
        var result: String? = null

        @SerializedName("msg")
        var msg: String? = null
    }


    /**
     * Document and share-link metadata carried in a message's content, with the base fields of
     * AbsResponse.
     */
    class YunFileContent : AbsResponse() {
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("file_name")
        var fileName: String = ""

        @SerializedName("file_size")
        var fileSize: Long = 0

        @SerializedName("link_creator")
        var linkCreator: Long = 0

        @SerializedName("link_type")
        var linkType: String? = null

        @SerializedName("linkid")
        var linkid: String? = null

        @SerializedName("link_url")
        var linkUrl: String? = null

        @SerializedName("status")
        var status: String? = null

        @SerializedName("range")
        var range: String? = null

        @SerializedName("permission")
        var permission: String? = null

        @SerializedName("user_ext_perm")
        var userExtPermission: Array<String>? = null

        @SerializedName("user_permission")
        var userPermission: String? = null

        @SerializedName("sender_permission")
        var senderPermission: String? = null

        @SerializedName("group_permission")
        var groupPermission: String? = null

        @SerializedName("groupid")
        var groupid: Long = 0

        @SerializedName("corpid")
        var corpid: Long = 0

        @SerializedName("ext_perm_list")
        var extPermissions: MutableList<String>? = null

        @SerializedName("share_permission")
        var sharePermission: Long = 0

        @SerializedName("file_status")
        var fileStatus: Long = 0

        @SerializedName("deleted")
        var deleted: Long = 0

        @SerializedName("encipherer")
        var encipherer: Long = 0

        @SerializedName("securityFlag")
        var securityFlag: Boolean = false

        @SerializedName("file_creator")
        var fileCreator: String = ""

        /**
         * Although this is a val with a default, Gson sets fields reflectively, so a parsed object
         * still gets the JSON value.
         */
        @SerializedName("drive_id")
        val driveId: String = ""

        @SerializedName("templates")
        var templates: List<String>? = null

        /**
         * The javaClass comparison means an instance never equals a subclass instance. The lists
         * are compared by element with ==. userExtPermission and fileCreator are not compared, so
         * two objects that differ only in those fields are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other == null || javaClass != other.javaClass) {
                return false
            }

            val that = other as YunFileContent

            return (fileid == that.fileid
                    && fileSize == that.fileSize
                    && linkCreator == that.linkCreator
                    && groupid == that.groupid
                    && corpid == that.corpid
                    && sharePermission == that.sharePermission
                    && securityFlag == that.securityFlag
                    && encipherer == that.encipherer
                    && deleted == that.deleted
                    && fileStatus == that.fileStatus
                    && fileName == that.fileName
                    && linkid == that.linkid
                    && linkUrl == that.linkUrl
                    && status == that.status
                    && range == that.range
                    && permission == that.permission
                    && userPermission == that.userPermission
                    && senderPermission == that.senderPermission
                    && groupPermission == that.groupPermission
                    && extPermissions == that.extPermissions
                    && linkType == that.linkType
                    && templates == that.templates
                    && driveId == that.driveId)
        }

        /**
         * Hashes a subset of the fields compared in equals (fileStatus is not hashed), so equal
         * objects still produce equal hashes. The primitives are boxed through the varargs call.
         */
        override fun hashCode(): Int {
            return Objects.hash(
                    fileid,
                    fileName,
                    fileSize,
                    linkid,
                    linkUrl,
                    linkCreator,
                    groupid,
                    status,
                    range,
                    permission,
                    corpid,
                    userPermission,
                    senderPermission,
                    sharePermission,
                    securityFlag,
                    encipherer,
                    deleted,
                    groupPermission,
                    extPermissions,
                    linkType,
                    templates,
                    driveId
            )
        }

        /**
         * Passes linkUrl, which may be null, straight to KDriveUtil and returns whatever it
         * returns.
         */
        fun getKDriveUrlNotKDrivePath(): String? {
            return KDriveUtil.getKDriveUrlNotKDrivePath(linkUrl)
        }

        companion object {
            const val LS_LINK = "ls"
            const val CLOSE_LINK = "close"
        }
    }

    /**
     * Document lookup result; linkinfo and clink share the YunDocInfoLink shape, and any of them
     * may be null.
     */
    class YunDocInfoResp {
        @SerializedName("fileinfo")
        var fileinfo: YunDocInfoFile? = null

        @SerializedName("linkinfo")
        var linkinfo: YunDocInfoLink? = null

        @SerializedName("clink")
        var clink: YunDocInfoLink? = null

        @SerializedName("user_permission")
        var userPermission: String? = null

    }

    /**
     * Basic file facts as returned under "fileinfo".
     */
    class YunDocInfoFile {
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("fsize")
        var fsize: Long = 0

        @SerializedName("ftype")
        var ftype: String? = null

        @SerializedName("fname")
        var fname: String? = null

        @SerializedName("groupid")
        var groupid: Long = 0

    }

    /**
     * Share-link details; creator is a nested object, and the numeric fields default to 0 when
     * absent.
     */
    class YunDocInfoLink {
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("sid")
        var sid: String? = null

        @SerializedName("link_url")
        var linkUrl: String? = null

        @SerializedName("creator")
        var creator: YunDocInfoLinkCreate? = null

        @SerializedName("link_permission")
        var linkPermission: String? = null

        @SerializedName("groupid")
        var groupid: Long = 0

        @SerializedName("group_corpid")
        var groupCorpid: Long = 0

        @SerializedName("expire_time")
        var expireTime: Long = 0

        @SerializedName("expire_period")
        var expirePeriod: Long = 0

        @SerializedName("ranges")
        var ranges: String? = null

        @SerializedName("status")
        var status: String? = null
    }

    class YunDocInfoLinkCreate {

        @SerializedName("id")
        var id: Long = 0

        @SerializedName("corpid")
        var corpid: Long = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("avatar")
        var avatar: String? = null
    }

    class YunDocResult {
        @SerializedName("result")
        var result: String? = null
    }

    /**
     * Members to add, given by id with a permission; ext_perm_list is an array here but a list in
     * YunFileContent, and both map to a JSON array.
     */
    class AddMemberReq {
        @SerializedName("members")
        var members: MutableList<Long>? = null

        @SerializedName("permission")
        var permission: String? = null

        @SerializedName("ext_perm_list")
        var extPermissions: Array<String>? = null
    }

}
