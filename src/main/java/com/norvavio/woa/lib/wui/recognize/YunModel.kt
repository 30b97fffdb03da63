/*
 * Holds the Gson-mapped request and response shapes for sharing a cloud-doc file or a meeting into
 * chats or favorites, and for reading document and link info. Outgoing classes fill their fields
 * in constructors: ReqChat and ReqFileFavorite each wrap one Msg around a Content, and MeetReq is
 * a single message carrying a MeetContent. Replies come back as Resp, which splits sent messages
 * into RespMsg entries and rejected ones into RespMsgFail entries. The client-chosen "cid" sent in
 * a request comes back in each RespMsg, so replies can be matched to requests. None of the classes
 * share state; each instance is a standalone value for JSON mapping.
 */
package com.norvavio.woa.lib.wui.recognize

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.Objects

/**
 * Only a namespace for the nested model classes; it has no fields or behaviour of its own.
 */
class YunModel {

    /**
     * Flat share request: it names the file by fileid and link_url, gives targets as userids and
     * chatids lists, and adds a permission string. Nothing here fills it, so callers set every
     * field.
     */
    class Req {
        /**
         * 分享文件到云文档的link id
         */
        @SerializedName("fileid")
        var fileid: Long = 0

        /**
         * 分享文件到云文档的link url
         */
        @SerializedName("link_url")
        var linkUrl: String? = null

        @SerializedName("userids")
        var userids: List<Long>? = null

        @SerializedName("permission")
        var permission: String? = null

        /**
         * 分享到的群chatid
         */
        @SerializedName("chatids")
        var chatids: List<Long>? = null
    }

    /**
     * 转发到人
     */
    class ReqChat(fileId: Long, localId: String?, linkUrl: String?) {
        /**
         * The Kotlin name is files, but the JSON key is "msgs", the same key ReqFileFavorite uses
         * for its list.
         */
        @SerializedName("msgs")
        var files: MutableList<Msg> = ArrayList()

        /**
         * Every instance starts with exactly one message. Callers that need more must append to
         * files after construction.
         */
        init {
            val msg = Msg()
            val content = Content()
            content.fileid = fileId //分享文件到云文档的link id
            content.linkUrl = linkUrl
            // The message type is fixed at 6, the same value ReqFileFavorite writes. Change both
            // together if the server contract changes.
            msg.type = 6
            msg.content = content
            // Serialized as "cid" and echoed back in RespMsg.localId, which is how a reply is tied
            // to this message.
            msg.localId = localId
            files.add(msg)
        }
    }

    /**
     * 转发到文件收藏
     */
    class ReqFileFavorite(fileId: Long, localId: String?, linkUrl: String?) {
        @SerializedName("msgs")
        var fileMsg: MutableList<Msg> = ArrayList()

        /**
         * The false initializer runs before init, and init then sets it to true. Every constructed
         * instance therefore sends to_favorites as true.
         */
        @SerializedName("to_favorites")
        var isFavorites = false

        init {
            val msg = Msg()
            val content = Content()
            content.fileid = fileId //分享文件到云文档的link id
            content.linkUrl = linkUrl //分享文件到云文档的link url
            msg.type = 6
            msg.content = content
            msg.localId = localId
            this.fileMsg.add(msg)
            isFavorites = true
        }
    }

    /**
     * Shared message envelope used by ReqChat and ReqFileFavorite; content holds the file
     * reference and localId is the caller's correlation id.
     */
    class Msg {
        @SerializedName("type")
        var type: Int = 0

        @SerializedName("content")
        var content: Content? = null

        @SerializedName("cid")
        var localId: String? = null
    }

    /**
     * Carries only the file id and link URL. RespMsg returns the much richer YunFileContent under
     * the same "content" key.
     */
    class Content {
        /**
         * 分享文件到云文档的link id
         */
        @SerializedName("fileid")
        var fileid: Long = 0

        /**
         * 分享文件到云文档的link url
         */
        @SerializedName("link_url")
        var linkUrl: String? = null
    }

    /**
     * 入会消息
     */
    class MeetReq(ac: String?, localId: String) {
        /**
         * MeetReq is itself one message, not a list wrapper. It uses the same type, content and
         * cid keys as Msg, but content is typed MeetContent.
         */
        @SerializedName("type")
        var type: Int = 0

        @SerializedName("content")
        var content: MeetContent
        @SerializedName("cid")
        var localId: String

        init {
            // Type is fixed at 9 for meeting messages, unlike the 6 used by the file share
            // requests.
            this.type = 9
            // Only ac is filled; roomId keeps its default of 0 in what is sent.
            val content = MeetContent()
            content.ac = ac //	分享会议到云文档的 ac 码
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
     * A reply can carry both lists at once, so a partial success puts some targets in successes
     * and others in failures. Either list may be null if the key is missing from the JSON.
     */
    class Resp {
        /**
         * 发送成功的消息列表
         */
        @SerializedName("successes")
        var successes: List<RespMsg>? = null

        /**
         * 发送失败的消息列表
         */
        @SerializedName("failures")
        var failures: List<RespMsgFail>? = null
    }

    class RespMsg {
        /**
         * 发送的chatid
         */
        @SerializedName("chatid")
        var chatid: Long = 0

        /**
         * 本地消息id,发送请求携带返回
         */
        @SerializedName("cid")
        var localId: String? = null

        /**
         * 消息id,唯一消息标识
         */
        @SerializedName("id")
        var id: Long = 0

        /**
         * 整数，消息类型，参考消息类型列表
         */
        @SerializedName("type")
        var type: Int = 0

        /**
         * seq 是该条消息在会话中的序列号
         */
        @SerializedName("seq")
        var seq: Long = 0

        /**
         * 消息发送的时间戳, 长整数
         */
        @SerializedName("ctime")
        var ctime: Long = 0

        @SerializedName("sender")
        var sender: Long = 0

        /**
         * Parsed as the full file descriptor below, which has many more keys than the Content sent
         * in the request.
         */
        @SerializedName("content")
        var content: YunFileContent? = null
    }

    class YunFileContent {
        /**
         * 文件id
         */
        @SerializedName("fileid")
        var fileId: Long = 0

        /**
         * 文件名
         */
        @SerializedName("file_name")
        var fileName: String? = null

        /**
         * 文件大小
         */
        @SerializedName("file_size")
        var fileSize: Long = 0

        @SerializedName("link_url")
        var linkUrl: String? = null

        /**
         * link创建者用户id
         */
        @SerializedName("link_creator")
        var linkCreator: Long = 0

        /**
         * 分享分组id
         */
        @SerializedName("groupid")
        var groupid: Long = 0

        @SerializedName("status")
        var status: String? = null

        @SerializedName("range")
        var range: String? = null

        @SerializedName("permission")
        var permission: String? = null

        @SerializedName("corpid")
        var corpid: Long = 0

        @SerializedName("user_permission")
        var userPermission: String? = null

        @SerializedName("sender_permission")
        var senderPermission: String? = null

        @SerializedName("share_permission")
        var sharePermission: Long = 0

        /**
         * 安全模式，0：明文、1：密态
         */
        @SerializedName("securityFlag")
        var securityFlag: Boolean = false

        /**
         * 不知道什么用途的字段，先赋值为0
         */
        @SerializedName("encipherer")
        var encipherer: Long = 0

        /**
         * 是否已删除 0:未删除 1:已删除
         */
        @SerializedName("deleted")
        var deleted: Long = 0

        /**
         * 文件状态, 0-正常 1-删除 2-解密中 3-解密失败
         */
        @SerializedName("file_status")
        var fileStatus: Long = 0
        /**
         * 指定分组文档的权限设置：管理权限，只读权限，评论权限，编辑权限
         */
        @SerializedName("group_permission")
        var groupPermission: String? = null
        /**
         * 指定第三方应用权限设置
         */
        @SerializedName("ext_perm_list")
        var extPermissions: List<String>? = null

        /**
         * 文档类型
         */
        @SerializedName("link_type")
        var linkType: String? = null

        @SerializedName("templates")
        var templates: List<String>? = null

        @SerializedName("file_creator")
        var fileCreator: String? = null

        @SerializedName("linkid")
        var linkid: String? = null

        /**
         * 指定第三方应用的权限设置
         */
        @SerializedName("user_ext_perm")
        var userExtPermission: Array<String>? = null

        /**
         * Value equality over the file's scalar, string and list fields. fileCreator and
         * userExtPermission are not compared, so two contents differing only there count as equal.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as YunFileContent
            // The list fields use List.equals, which compares element by element. For example,
            // extPermissions ["a","b"] equals another list ["a","b"] but not ["b","a"].
            return fileId == that.fileId && fileSize == that.fileSize && linkCreator == that.linkCreator && groupid == that.groupid && corpid == that.corpid && sharePermission == that.sharePermission && securityFlag == that.securityFlag && encipherer == that.encipherer && deleted == that.deleted && fileStatus == that.fileStatus && fileName == that.fileName && linkid == that.linkid && linkUrl == that.linkUrl && status == that.status && range == that.range && permission == that.permission && userPermission == that.userPermission && senderPermission == that.senderPermission && groupPermission == that.groupPermission && extPermissions == that.extPermissions && linkType == that.linkType && templates == that.templates
        }

        /**
         * Hashes a subset of the fields that equals compares; fileStatus is compared but not
         * hashed. Equal objects still get equal hashes, so this works as a HashMap or HashSet key.
         */
        override fun hashCode(): Int {
            return Objects.hash(
                fileId,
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
                templates
            )
        }

        /**
         * Named values for link sharing. Nothing in this class reads them; they are kept as
         * constants so callers compare against one spelling.
         */
        companion object {
            /**
             * 启用链接分享
             */
            const val LS_LINK: String = "ls"

            /**
             * 禁用链接分享
             */
            const val CLOSE_LINK: String = "close"
        }
    }

    /**
     * One rejected target; error holds a JSON string rather than a nested object, so it needs a
     * second parse.
     */
    class RespMsgFail {
        /**
         * 分享到的群chatid
         */
        @SerializedName("chatid")
        var chatid: Long = 0

        /**
         * 分享到的群chatType
         */
        @SerializedName("chat_type")
        var chatType: Int = 0

        /**
         * 分享文件id
         */
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("error")
        var error: String? = null


        /**
         * Parses the error string as JSON into MsgError and returns its "result" field. The "msg"
         * field is parsed too but is not returned here.
         */
        fun getResult(): String? {
            val msgError = WJsonUtil.fromJson(error, MsgError::class.java)
            return msgError.result
        }
    }

    /**
     * Private because its only use is getResult above; it models the JSON text inside
     * RespMsgFail.error.
     */
    private class MsgError {
        @SerializedName("msg")
        var msg: String? = null

        @SerializedName("result")
        var result: String? = null
    }

    /**
     * clink and linkinfo both use YunDocInfoLink, so the reply can describe two links in the same
     * shape.
     */
    class YunDocInfoResp {
        @SerializedName("fileinfo")
        var fileinfo: YunDocInfoFile? = null

        @SerializedName("clink")
        var clink: YunDocInfoLink? = null

        @SerializedName("linkinfo")
        var linkinfo: YunDocInfoLink? = null

        @SerializedName("user_permission")
        var userPermission: String? = null

    }

    /**
     * Link settings; expirePeriod and expireTime stay 0 when the JSON leaves them out, since they
     * are non-null longs.
     */
    class YunDocInfoLink {
        @SerializedName("sid")
        var sid: String? = null

        @SerializedName("ranges")
        var ranges: String? = null

        /**
         * 链接权限
         */
        @SerializedName("link_permission")
        var linkPermission: String? = null

        @SerializedName("expire_period")
        var expirePeriod: Long = 0

        @SerializedName("expire_time")
        var expireTime: Long = 0

        @SerializedName("link_url")
        var linkUrl: String? = null

        /**
         * 分组id
         */
        @SerializedName("groupid")
        var groupid: Long = 0

        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("status")
        var status: String? = null

        @SerializedName("creator")
        var creator: YunDocInfoLinkCreate? = null

        @SerializedName("group_corpid")
        var groupCorpid: Long = 0

    }

    class YunDocInfoLinkCreate {
        /**
         * 用户id
         */
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("avatar")
        var avatar: String? = null

        @SerializedName("corpid")
        var corpid: Long = 0
    }


    /**
     * Basic file metadata under short keys; fsize is a Long through its 0L initializer.
     */
    class YunDocInfoFile {
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("groupid")
        var groupid: Long = 0

        @SerializedName("ftype")
        var ftype: String? = null

        @SerializedName("fname")
        var fname: String? = null

        @SerializedName("fsize")
        var fsize = 0L
    }

    /**
     * Minimal reply shape that reads only the "result" string.
     */
    class YunDocResult {
        @SerializedName("result")
        var result: String? = null
    }

    /**
     * Member change request; every field is nullable and unset by default, so the caller fills
     * members, permission and extPermissions before sending.
     */
    class AddMemberReq {
        /**
         * 需要增删的成员列表；对于增加成员，会发送消息通知用户；
         * 对于删除成员，用户端清除 v4api 侧的缓存记录
         */
        @SerializedName("members")
        var members: List<Long>? = null

        /**
         * 对该群成员指定角色：主创，写者（可编辑权限），参与者（可评论权限），读者（只读权限）。
         * 规则：
         * （1）默认为参与者
         * （2）仅有主创可以设置主创和写者角色
         * 1.rw,r(默认r,rw：写者w：参与者r：读者)、
         * 2.owner(主创)、
         * 3.cmt(参与者)
         */
        @SerializedName("permission")
        var permission: String? = null

        /**
         * 针对特定用户指定权限的第三方应用ID
         * 对于部分需要额外的第三方应用服务的权限需要指定，如翻译、会议、审阅等将设置指定用户的对应的第三方应用service-id，空数组表示不指定。
         */
        @SerializedName("ext_perm_list")
        var extPermissions: List<String>? = null
    }
}
