package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCreatorBean
import java.io.Serializable

/**
 * Title: 分享文件列表信息
 * @property nextFilter String? 下页过滤条件
 * @property nextOffset String 下页标识
 * @property itemList List<DocsNativeShareServerItemBean>? 分享文件列表信息
 */
class DocsNativeShareServerBean(
    @SerializedName("next_filter")
    val nextFilter: String?,
    @SerializedName("next_page_token")
    val nextOffset: String,
    @SerializedName("items")
    val itemList: List<DocsNativeShareServerItemBean>?
) : Serializable {

    /**
     * Kotlin stores a const declared in the companion object as a static field on the enclosing
     * class, which is where Java serialization looks for the version number. Gson skips static
     * fields by default, so this value plays no part in JSON parsing.
     */
    companion object {
        /**
         * Serialized instances carry this number, and reading them back fails with an
         * InvalidClassException if it differs from the current class. Keep it unchanged across
         * compatible field edits, and change it only when older serialized data should be
         * rejected.
         */
        private const val serialVersionUID: Long = -1671056876634895818L
    }

    /**
     * Title: 分享文件信息
     * @property shareType String 分享类型
     * @property shareName String 分享标题
     * @property shareCreator DocsNativeMoreCreatorBean? 分享创建人信息
     * @property fileInfo DocsNativeStarServerItemFileBean? 分享文件信息
     * @property shareCreateTime Long 分享创建时间
     * @property linkInfo DocsNativeShareServerLinkInfoBean? 链接信息
     * @property tag DocsNativeCategoryGroupTeamItemTagServerBean? 分享文件标签信息
     * @property linkId String? 链接ID
     * @property linkUrl String? 链接地址
     * @property driveId String? 所属驱动盘ID
     */
    data class DocsNativeShareServerItemBean(
        @SerializedName("share_type") val shareType: String,
        @SerializedName("share_name") val shareName: String,
        @SerializedName("share_creator") val shareCreator: DocsNativeMoreCreatorBean?,
        @SerializedName("file") val fileInfo: DocsNativeStarServerBean.DocsNativeStarServerItemFileBean?,
        @SerializedName("share_ctime") val shareCreateTime: Long,
        @SerializedName("link") val linkInfo: DocsNativeShareServerLinkInfoBean?,
        @SerializedName("tag") val tag: DocsNativeCategoryGroupTeamServerBean.DocsNativeCategoryGroupTeamItemTagServerBean?,
        @SerializedName("link_id") val linkId: String?,
        @SerializedName("link_url") val linkUrl: String?,
        @SerializedName("drive_id") var driveId: String?
    ) : Serializable

    /**
     * Title: 分享文件链接信息
     * @property sid String 分享ID
     * @property linkPermission String 分享链接权限
     * @property groupId Long 分享所属团队ID
     * @property cropId Long 分享所属团队的企业ID
     * @property fileId Long 分享文件id
     * @property status String 分享文件状态
     * @property expireTime Long 分享过期时间
     * @property downloadPermission 分享下载权限
     * @property expirePeriod 分享有效期
     */
    data class DocsNativeShareServerLinkInfoBean(
        @SerializedName("sid") var sid: String,
        @SerializedName("link_permission") val linkPermission: String,
        @SerializedName("groupid") val groupId: Long,
        @SerializedName("group_corpid") val cropId: Long,
        @SerializedName("fileid") val fileId: Long,
        @SerializedName("status") val status: String,
        @SerializedName("expire_time") val expireTime: Long,
        @SerializedName("download_perm") val downloadPermission: Int,
        @SerializedName("expire_period") val expirePeriod: Long
    ) : Serializable

}
