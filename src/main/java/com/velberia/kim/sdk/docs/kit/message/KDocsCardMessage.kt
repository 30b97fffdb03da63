package com.velberia.kim.sdk.docs.kit.message

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

/**
 * 云文档文件分享卡片
 * {
 *     "file_name" : "广A577L6e5i-pdf-12345.pdf",
 *     "file_size" : "10",
 *     "fileid" : "27356851",
 *     "fsha" : "361ff5d26c2b26f",
 *     "link_creator" : 0,
 *     "linkid" : "12345",
 *     "link_url" : "",
 *     "status" : "normal",
 *     "link_type" : "file",
 *     "groupid" : 0,
 *     "file_status" : 1,
 *     "encipherer" : 1,
 *     "range" : "anyone",
 *     "permission" : "comment",
 *     "user_permission" : "read",
 *     "group_permission" : "read",
 *     "corpid" : 0,
 *     "sender_permission" : "write",
 *     "receiver_permission" : "read",
 *     "share_permission" : 0,
 *     "ext_perm_list" : [“a”，“b”]
 *     "deleted" : 0,
 *     "securityFlag":true
 *
 * }
 */
class KDocsCardMessage(
//    要分享的文件id
    @SerializedName("fileid")
    var _fileId: Long? = 0,
    @SerializedName("file_name")
    var fileName: String? = null,
//文件大小
    @SerializedName("file_size")
    var _fileSize: Long? = 0,
//    fsha	String	文件数据 sha1，用来全局唯一标识一个文件，64位
    @SerializedName("fsha")
    var fileSha: String? = null,
//    linkid |    是   |    string     |    分享id，新创建分享时没有         |
    @SerializedName("linkid")
    var linkId: String? = null,
//    link_url |    是   |    string     |    如果是空，则没有分享过          |
    @SerializedName("link_url")
    var linkUrl: String? = null,
//    link_creator |    是   |    integer     |    分享人id                |
    @SerializedName("link_creator")
    var _linkCreator: Long? = 0,
//    groupid |    是   |    integer     |    分享到的群id，如果不是群则groupid为0   |
    @SerializedName("groupid")
    var _groupId: Long? = 0,
//    status |    是   |    string     |    当前分享状态  unshared: 未分享 normal: 正常分享 forbidden: 已禁用（只有创建者能看见该状态）    |
    @SerializedName("status")
    var status: String? = null,
//    range |    否   |    string     |    分享范围  private: 私有（仅创建者可访问） anyone: 任何人（知道链接的人可访问） corpuser: 企业内部人员（企业成员可访问） client: 小程序可访问（允许所有get请求，但不允许post请求）company: 指定公司可访问 group: 指定群组可访问          |
    @SerializedName("range")
    var range: String? = null,
//    permission |    否   |    string     |    权限  设置多个权限以逗号分隔 download: 下载 collab: 协作编辑 export: 导出 write: 全部可编辑 write的优先级高于collab          |
// 【注意】该字段已被废弃，外部使用请以user_permission字段为准，
// user_permission会携带permission权限，使用user_permission能得到所有权限（区分了数据表/自定义函数/只读数组的权限）
    @SerializedName("permission")
    var permission: String? = null,
//    corpid |    否   |    integer     |    company范围下，指定的company id，范围为其他时值为0         |
    @SerializedName("corpid")
    var _corpid: Long? = 0,
//    user_permission |    否   |    string     |    人员权限 none: 无权限（对应create_perm,“download”, “collab”, “export”） read: 可阅读（对应"download", “collab”，“version_read”, “resource_download”，“ai_chat”, “ai_summary“,"ppt_download") readexportcomment: 可下载（对应“download”，“export”） comment: 可评论（对应“download”，“export“, “comment") write: 可编辑 (对应以上所有权限及启用超级表组件，自定义函数后可启用的自定义函数权限）          |
    @SerializedName("user_permission")
    var userPermission: String? = null,
//    group_permission |    否   |    string     |    群权限 none: 无权限 read: 可阅读  readexportcomment: 可下载 comment: 可评论 write: 可编辑          |
    @SerializedName("group_permission")
    var groupPermission: String? = null,
//    sender_permission |    否   |    string     |    发送者权限 none: 无权限 read: 可阅读  readexportcomment: 可下载 comment: 可评论 write: 可编辑          |
    @SerializedName("sender_permission")
    var senderPermission: String? = null,
//    receiver_permission |    否   |    string     |    除发送者和群以外，向其他人分享的权限  none: 无权限 read: 可阅读  readexportcomment: 可下载 comment: 可评论 write: 可编辑          |
    @SerializedName("receiver_permission")
    var receiverPermission: String? = null,
//    share_permission |    否   |    int     |    1： 代表批量分享页面，true分享文件，false 分享目录         |
    @SerializedName("share_permission")
    var _sharePermission: Long? = 0,
//    deleted |    否   |    int     |    1：代表文件已被删除         |
    @SerializedName("deleted")
    var _deleted: Long? = 0,
//    securityFlag	|	否	|	boolean	|	文件是否安全，true安全，false或null不安全|
    @SerializedName("securityFlag")
    var _securityFlag: Boolean? = false,
//    encipherer |    否   |    int     |    文件是否加密  0：未加密 1：已加密         |
    @SerializedName("encipherer")
    var _encipherer: Long? = 0,
//    link_type	|	否	|	string	|	链接类型 "file":文件分享 "folder":文件夹分享	|
    @SerializedName("link_type")
    var linkType: String? = null,
//    file_status |    否   |    int     |    文件状态  1：正常 2：回收站 3：归档 4：黑名单         |
    @SerializedName("file_status")
    var _fileStatus: Long? = 0,
//    ext_perm_list |    否   |    list<string>  |   额外的权限（可组合），是权限范围的补充，不能与权限范围互斥        |
    @SerializedName("ext_perm_list")
    var extPermissions: List<String>? = null,
//    file_source |    否   |    int     |    文件来源         |
    @SerializedName("file_source")
    var fileSource: Long? = 0,
) : KIMCoreCustomizeMessage() {

    /**
     * 是否是企业文件
     */
    val isCropFile get() = corpid() != 0L

    // These accessors turn a null field, as Gson leaves it for an explicit JSON null, into 0 or
    // false, so callers never see null.
    fun fileId(): Long = _fileId ?: 0L

    // 0 is not one of the listed statuses 1 to 4, so a missing status matches none of them.
    fun fileStatus(): Long = _fileStatus ?: 0L

    // The sample sends file_size as a string, e.g. "10". Gson reads a numeric string into a Long,
    // so this returns 10.
    fun fileSize(): Long = _fileSize ?: 0L

    fun linkCreator(): Long = _linkCreator ?: 0L

    // 0 means the file was not shared to a group.
    fun groupId(): Long = _groupId ?: 0L

    // 0 means the range is not company. isCropFile is true for any non-zero value.
    fun corpid(): Long = _corpid ?: 0L

    // 1 means the file is encrypted and 0 means it is not.
    fun encipherer(): Long = _encipherer ?: 0L

    // Per the field notes, only 1 marks the file as deleted.
    fun deleted(): Long = _deleted ?: 0L

    fun sharePermission(): Long = _sharePermission ?: 0L

    // A missing or null flag reads as false, which the field notes treat as not safe.
    fun securityFlag(): Boolean = _securityFlag ?: false

    // Here the property and the accessor share one name. The property is nullable, while
    // fileSource() never returns null.
    fun fileSource(): Long = fileSource ?: 0L
}
