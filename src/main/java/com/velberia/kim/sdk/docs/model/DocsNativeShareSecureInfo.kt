/*
 * Carries the security and permission state for sharing one file with one collaborating group,
 * read from JSON by Gson. Most fields are mutable so that callers can update permissions after
 * parsing. autoOpenShare is @Transient, which makes Gson skip it in both directions, so it is only
 * set in code. Identity rests only on groupId, fileId and fileEncryptor.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeShareSecureInfo(
    @SerializedName("group_id")
    val groupId: Long,                                          //协作对象ID
    @SerializedName("group_type")
    val groupType: String,                                      //协作对象类型
    @SerializedName("group_secure")
    val groupSecure: Boolean,                                   //协作对象安全设置
    @SerializedName("file_id")
    var fileId: Long,                                           //协作文档文件ID
    @SerializedName("file_security_flag")
    val securityFlag: Boolean,                                   //协作文档文件安全标识
    @SerializedName("file_encryptor")
    val fileEncryptor: DocsNativeShareFileEncryptor?,              //协作文档加密密钥
    @SerializedName("hasCreateSharePermission")
    var hasCreateSharePermission: Boolean = true,                 //是否有创建文档协作链接的权限
    @SerializedName("permission")
    var permission: String?,                                    //当前文档对协作链接的权限
    @SerializedName("permissionShow")
    var permissionShow: String?,                                //当前文档对协作链接的可展示的权限
    @SerializedName("group_range_reason")
    var groupRangeReason: String?,                              //该用户是否有该权限的原因，给用户展示
    @Transient
    var autoOpenShare: Boolean = false,                         //文档是否需要进入就立即打开协作界面
    @SerializedName("group_crop_id")
    var cropId: Long,                                           //协作对象所在企业的ID
) {
    /**
     * Permissions, flags, reason text and cropId are ignored here, so two infos that differ only
     * in those are equal. Because fileId is a var, changing it changes equality and the hash; an
     * instance already stored in a hash set or map would then no longer be found.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsNativeShareSecureInfo) return false
        if (groupId != other.groupId) return false
        if (fileId != other.fileId) return false
        if (fileEncryptor != other.fileEncryptor) return false
        return true
    }

    /**
     * This uses exactly the fields that equals checks, keeping equal instances on the same hash.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + fileId.hashCode()
        result = 31 * result + (fileEncryptor?.hashCode() ?: 0)
        return result
    }
}
