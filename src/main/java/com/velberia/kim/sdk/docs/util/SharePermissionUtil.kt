/*
 * Builds the rows of the cloud-document share-permission picker, and maps permission keys and link
 * lifetimes to display text. getPermissionListByRanges picks a header and rows by share scenario.
 * For the default and company scenarios it hands off to addPermissions, which filters rows by the
 * file type's comment and edit support and by PrivateUtil.isV7. Each row is marked selected when
 * its key equals the caller's permissionKey. The private maps are built once, when the object is
 * first used, from the running application's resources, so the application must be available then.
 */
package com.velberia.kim.sdk.docs.util

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionBean
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionRangeBean
import com.norvavio.woa.lib.res.WRes
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 *文档权限相关工具类
 */
object SharePermissionUtil {
    /**
     * Scope values set as range on each row: only for the specified-people row, company for
     * organization rows, anyone for public rows.
     */
    const val YUNDOC_RANGE_ANYONE = "anyone"
    const val YUNDOC_RANGE_COMPANY = "company"
    const val YUNDOC_RANGE_GROUP = "group"
    const val YUNDOC_RANGE_ONLY = "only"
    /**
     * Scenario values accepted as reason by getPermissionListByRanges.
     */
    const val YUNDOC_REASON_SECURITY_RANGE = "file_security_flag"
    const val YUNDOC_REASON_COMPANY_RANGE = "company_range"
    const val YUNDOC_REASON_GROUP_RANGE = "group_range"
    const val YUNDOC_REASON_DEFAULT_RANGE = "default_range"


    /**云文档分享范围，分不同等级*/
    @Retention(AnnotationRetention.RUNTIME)
    annotation class YunDocRange


    /**文档受影响的分享场景：默认分享、文件安全权限（管理受限）、群聊分享范围（管理受限）和企业范围 */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class YunDocReasonRange


    /**
     * Rows carry read or write as their base permission, and comment or share_save in extPermList
     * as an extra.
     */
    const val YUNDOC_PERMISSION_READ = "read"
    const val YUNDOC_PERMISSION_WRITE = "write"
    const val YUNDOC_PERMISSION_SHARE = "share_save"
    const val YUNDOC_PERMISSION_COMMENT = "comment"

    /**组织范围内权限*/
    const val YUNDOC_PERMISSION_COMPANY_CROP_READ = "company_crop_read"
    const val YUNDOC_PERMISSION_COMPANY_CROP_SHARE = "company_crop_share"

    /**指定人员-查看;评论;编辑*/
    const val YUNDOC_PERMISSION_SOMEONE_READ_COMMENT_EDIT = "someone_read_comment_edit"

    /**任何人可查看*/
    const val YUNDOC_PERMISSION_ANYONE_READ = "anyone_read"

    /**所有人可评论*/
    const val YUNDOC_PERMISSION_ANYONE_COMMENT = "anyone_comment"

    /**所有人可编辑*/
    const val YUNDOC_PERMISSION_ANYONE_EDIT = "anyone_edit"

    const val YUNDOC_PERMISSION_COMPANY_CROP_COMMENT = "company_crop_comment"
    const val YUNDOC_PERMISSION_COMPANY_CROP_EDIT = "company_crop_edit"
    /**
     * Same string as YUNDOC_PERMISSION_COMPANY_CROP_SHARE, so the two constants compare equal and
     * look up the same map entry.
     */
    const val YUNDOC_PERMISSION_COMPANY_SHARE_READ = "company_crop_share"

    @Retention(AnnotationRetention.RUNTIME)
    annotation class YunDocPermission//文档分享权限，分不同等级

    //==========================分享权限tips start=====================================
    /**云文档分享权限+提示语映射*/
    private val permissionsMap: Map<String, String> = mapOf(
        YUNDOC_PERMISSION_COMPANY_CROP_READ to String.format(
            WResourcesUtil.getString(R.string.docs_native_company_crop_read),
            WRes.getOrgType(WAppRuntime.getApplication())
        ),
        YUNDOC_PERMISSION_COMPANY_CROP_SHARE to String.format(
            WResourcesUtil.getString(R.string.docs_native_company_crop_share),
            WRes.getOrgType(WAppRuntime.getApplication())
        ), YUNDOC_PERMISSION_COMPANY_CROP_COMMENT to String.format(
            WResourcesUtil.getString(R.string.docs_native_company_crop_comment),
            WRes.getOrgType(WAppRuntime.getApplication())
        ), YUNDOC_PERMISSION_COMPANY_CROP_EDIT to String.format(
            WResourcesUtil.getString(R.string.docs_native_company_crop_edit),
            WRes.getOrgType(WAppRuntime.getApplication())
        ),
        YUNDOC_PERMISSION_SOMEONE_READ_COMMENT_EDIT to WResourcesUtil.getString(R.string.docs_native_someone_read_comment_edit),
        YUNDOC_PERMISSION_ANYONE_EDIT to WResourcesUtil.getString(R.string.docs_native_anyone_edit),
        YUNDOC_PERMISSION_ANYONE_COMMENT to WResourcesUtil.getString(R.string.docs_native_anyone_comment),
        YUNDOC_PERMISSION_ANYONE_READ to WResourcesUtil.getString(R.string.docs_native_anyone_read)
    )

    @Retention(AnnotationRetention.RUNTIME)
    annotation class YunDocPermissionTips//权限提示语

    /**
     * 获取可用的权限
     * @param permissionKey 当前选中的key
     * @param reason 分享场景
     * @param fileName 文件名称
     * @return 权限列表，元素为[DiffUtilItem]
     */
    fun getPermissionListByRanges(
        permissionKey: String?,
        reason: String = YUNDOC_REASON_DEFAULT_RANGE,
        fileName: String
    ): List<DiffUtilItem> {
        // The extension taken from the file name decides, through FileType, whether comment and
        // edit rows are offered.
        val type = FileType.create(DocsFileUtil.getExt(fileName))
        val dataList = mutableListOf<DiffUtilItem>()

        // Each scenario starts with a header row (a range bean) followed by selectable rows.
        when (reason) {
            // Default scenario: company rows and the specified-people row, plus the anyone section
            // only when not V7.
            YUNDOC_REASON_DEFAULT_RANGE -> {
                dataList.add(
                    DocsNativeSharePermissionRangeBean(
                        WResourcesUtil.getString(
                            R.string.docs_native_someone_read_comment_edit_tips
                        )
                    )
                )
                //非V7才添加任何人权限
                addPermissions(dataList, permissionKey, type, !PrivateUtil.isV7)
            }
            YUNDOC_REASON_SECURITY_RANGE -> {
                dataList.add(
                    DocsNativeSharePermissionRangeBean(
                        WResourcesUtil.getString(
                            R.string.docs_native_secure_limit
                        )
                    )
                )
                // The security and group scenarios offer only this row, always passed true as
                // selected whatever permissionKey is, and with no permission argument.
                dataList.add(
                    DocsNativeSharePermissionBean(
                        WResourcesUtil.getString(
                            R.string.docs_native_someone_read_comment_edit
                        ),true,range = YUNDOC_RANGE_ONLY
                    )
                )
            }
            YUNDOC_REASON_GROUP_RANGE -> {
                dataList.add(
                    DocsNativeSharePermissionRangeBean(
                        WResourcesUtil.getString(
                            R.string.docs_native_group_manage_limit_company
                        )
                    )
                )
                dataList.add(
                    DocsNativeSharePermissionBean(
                        WResourcesUtil.getString(
                            R.string.docs_native_someone_read_comment_edit
                        ),true,range = YUNDOC_RANGE_ONLY
                    )
                )
            }
            // Company scenario gives the same rows as the default one, but the anyone section is
            // always left out.
            YUNDOC_REASON_COMPANY_RANGE -> {
                dataList.add(
                    DocsNativeSharePermissionRangeBean(
                        WResourcesUtil.getString(
                            R.string.docs_native_company_manage_limit_company
                        )
                    )
                )
                //忽略__anyone__
                addPermissions(dataList, permissionKey, type, false)

            }
        }
        // A reason matching none of the four scenarios returns an empty list.
        return dataList
    }

    /**添加权限*/
    private fun addPermissions(
        dataList: MutableList<DiffUtilItem>,
        permissionKey: String?,
        fileType: FileType,
        isAnyone: Boolean
    ) {
        // Rows are appended in fixed order: company read, comment, share, edit, then specified
        // people, then the anyone section. Each company tip is built by substituting the
        // organization type name into its string resource.
        var permissionTips = String.format(
            WResourcesUtil.getString(R.string.docs_native_company_crop_read),
            WRes.getOrgType(WAppRuntime.getApplication())
        )
        dataList.add(
            DocsNativeSharePermissionBean(
                permissionTips,
                permissionKey == YUNDOC_PERMISSION_COMPANY_CROP_READ,
                permission = YUNDOC_PERMISSION_READ,
                range = YUNDOC_RANGE_COMPANY
            )
        )
        // Example: a commentable, non-editable file on non-V7 with isAnyone true yields company
        // read, company comment, specified people, anyone header, anyone read, anyone comment.
        if (DocsFileUtil.isCommentable(fileType)) {
            permissionTips = String.format(
                WResourcesUtil.getString(R.string.docs_native_company_crop_comment),
                WRes.getOrgType(WAppRuntime.getApplication())
            )
            // Comment access is sent as base read plus a comment extra, not as a separate base
            // permission.
            dataList.add(
                DocsNativeSharePermissionBean(
                    permissionTips,
                    permissionKey == YUNDOC_PERMISSION_COMPANY_CROP_COMMENT,
                    permission = YUNDOC_PERMISSION_READ,
                    extPermList = arrayOf(YUNDOC_PERMISSION_COMMENT),
                    range = YUNDOC_RANGE_COMPANY
                )
            )
        }
        //只是V7支持分享
        if (PrivateUtil.isV7 && DocsFileUtil.isCommentable(fileType)) {//V7
            // The share row needs both V7 and a commentable file, and is sent as base read plus a
            // share_save extra.
            permissionTips = String.format(
                WResourcesUtil.getString(R.string.docs_native_company_crop_share),
                WRes.getOrgType(WAppRuntime.getApplication())
            )
            dataList.add(
                DocsNativeSharePermissionBean(
                    permissionTips,
                    permissionKey == YUNDOC_PERMISSION_COMPANY_CROP_SHARE,
                    permission = YUNDOC_PERMISSION_READ,
                    extPermList = arrayOf(YUNDOC_PERMISSION_SHARE),
                    range = YUNDOC_RANGE_COMPANY
                )
            )

        }
        // Edit rows are the only ones using write as the base permission.
        if (DocsFileUtil.isEditable(fileType)) {//可编辑的文件才添加编辑权限
            permissionTips = String.format(
                WResourcesUtil.getString(R.string.docs_native_company_crop_edit),
                WRes.getOrgType(WAppRuntime.getApplication())
            )
            dataList.add(
                DocsNativeSharePermissionBean(
                    permissionTips,
                    permissionKey == YUNDOC_PERMISSION_COMPANY_CROP_EDIT,
                    permission = YUNDOC_PERMISSION_WRITE,
                    range = YUNDOC_RANGE_COMPANY
                )
            )
        }
        // The specified-people row is added in every call, whatever the file type or flags.
        permissionTips = WResourcesUtil.getString(R.string.docs_native_someone_read_comment_edit)
        dataList.add(
            DocsNativeSharePermissionBean(
                permissionTips,
                permissionKey == YUNDOC_PERMISSION_SOMEONE_READ_COMMENT_EDIT,
                range = YUNDOC_RANGE_ONLY
            )
        )
        // The anyone section is a header row followed by read, plus comment and edit rows that
        // follow the same file-type checks as the company rows.
        if (isAnyone) {
            val anyoneTips = WResourcesUtil.getString(R.string.docs_native_anyone)
            dataList.add(DocsNativeSharePermissionRangeBean(anyoneTips))
            permissionTips = WResourcesUtil.getString(R.string.docs_native_anyone_read)
            dataList.add(
                DocsNativeSharePermissionBean(
                    permissionTips,
                    permissionKey == YUNDOC_PERMISSION_ANYONE_READ,
                    permission = YUNDOC_PERMISSION_READ,
                    range = YUNDOC_RANGE_ANYONE
                )
            )
            if (DocsFileUtil.isCommentable(fileType)) {
                permissionTips = WResourcesUtil.getString(R.string.docs_native_anyone_comment)
                dataList.add(
                    DocsNativeSharePermissionBean(
                        permissionTips,
                        permissionKey == YUNDOC_PERMISSION_ANYONE_COMMENT,
                        permission = YUNDOC_PERMISSION_READ,
                        extPermList = arrayOf(YUNDOC_PERMISSION_COMMENT),
                        range = YUNDOC_RANGE_ANYONE
                    )
                )
            }
            if (DocsFileUtil.isEditable(fileType)) {//可编辑的文件才添加编辑权限
                permissionTips = WResourcesUtil.getString(R.string.docs_native_anyone_edit)
                dataList.add(
                    DocsNativeSharePermissionBean(
                        permissionTips,
                        permissionKey == YUNDOC_PERMISSION_ANYONE_EDIT,
                        permission = YUNDOC_PERMISSION_WRITE,
                        range = YUNDOC_RANGE_ANYONE
                    )
                )
            }
        }
    }


    /**
     * 根据提示语（忽略大小写）返回对应的 [YunDocPermission]
     * 在[permissionsMap]中按值查找，无匹配时返回null
     */
    fun getPermissionKey(permissionStringTips: String?): String? {
        // A null or blank tip returns an empty string. Null is returned only when a non-blank tip
        // matches no entry.
        if (permissionStringTips == null || permissionStringTips.isBlank()) {
            return ""
        }
        // Compares against every tip, ignoring case. mapOf keeps declaration order, so if two keys
        // shared a tip, the earlier-declared key would win. Only the eight keys in permissionsMap
        // can be returned, never plain read, write, comment or share_save.
        val matchedEntries = permissionsMap.filterValues {
            it.compareTo(permissionStringTips, true) == 0
        }
        return matchedEntries.keys.firstOrNull()
    }

    /**获取权限提示语*/
    fun getPermissionStringTips(permissionKey: String): String? {
        // A blank key gives an empty string. A key not in permissionsMap, such as read, gives
        // null.
        return if (permissionKey.isBlank()) "" else permissionsMap[permissionKey]
    }
    //==========================分享权限tips end=====================================

    //==========================链接生效时间映射 start-==================================
    /**链接有效时长+提示语映射*/
    private val linkEffectiveTimeMap: Map<Long, String> = mapOf(
        YUNDOC_LINK_EFFECTIVE_TIME_PERMANENT
                to WResourcesUtil.getString(R.string.docs_native_link_effective_time_permanent),
        YUNDOC_LINK_EFFECTIVE_TIME_30_DAY
                to WResourcesUtil.getString(R.string.docs_native_link_effective_time_30_day),
        YUNDOC_LINK_EFFECTIVE_TIME_7_DAY
                to WResourcesUtil.getString(R.string.docs_native_link_effective_time_7_day)
    )

    /**
     * 链接有效时长选择
     * 永久有效、30天及7天（单位：秒）
     */
    const val YUNDOC_LINK_EFFECTIVE_TIME_PERMANENT = 0L
    /**
     * In seconds: 30 days is 60*60*24*30 = 2,592,000 and 7 days is 604,800. Permanent is 0.
     */
    const val YUNDOC_LINK_EFFECTIVE_TIME_30_DAY = 60 * 60 * 24 * 30L
    const val YUNDOC_LINK_EFFECTIVE_TIME_7_DAY = 60 * 60 * 24 * 7L

    @Retention(AnnotationRetention.RUNTIME)
    annotation class YunDocLinkEffectiveTime//文档链接有效时长选择，分不同等级

    /**
     * Only the three constants map to labels. Any other value, for example 86,400, returns null.
     */
    fun getLinkEffectiveTimeStringTips(linkEffectiveKey: Long): String? {
        return linkEffectiveTimeMap[linkEffectiveKey]
    }
    //==========================链接生效时间映射 end-====================================
}
