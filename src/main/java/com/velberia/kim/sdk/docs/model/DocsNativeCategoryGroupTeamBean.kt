/*
 * Holds one row of a team's folder and file list: location ids, display text, icon, share link,
 * creator and a star flag. It also carries operateType, an Int code for the action taken on the
 * row. Two nested annotation classes hold the Int codes for operateType and groupTeamType. Row
 * matching for list updates goes through areItemsTheSame, which checks eleven fields;
 * areContentsTheSame goes through ==.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * The annotations on operateType and groupTeamType only label the fields; nothing here checks that
 * a value is one of the listed codes.
 */
class DocsNativeCategoryGroupTeamBean(
        @DocsNativeCategoryGroupTeamOperateType
        var operateType: Int,
        @DocsNativeCategoryGroupTeamType
        val groupTeamType: Int,
        val isFolder: Boolean,
        var groupId: Long, // 文件夹incrementid
        val driveId: String, // 文件所在sdrive
        val parentId: Long, // 文件所在文件夹的id
        var fileType: String, // folder or file等
        val iconUrl: String?,
        var title: String,
        var fileName: String,
        var timeDesc: String, // 编辑时间描述
        var fileId: Long,
        var starMark: Boolean?, // 文档类型图标右上角 置顶标记
        var linkUrl: String, // 分享文件url
        val creatorName: String,
        var linkId: String,
        var cropId: Long,
        var iconRes: Int // docsItem类型图标
) : DiffUtilItem {

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // Leaves out operateType, groupTeamType, driveId, fileType, fileName, cropId and iconRes,
        // so rows that differ only in those still count as the same item. starMark is nullable, so
        // a null mark matches only another null.
        if (other is DocsNativeCategoryGroupTeamBean
                && other.isFolder == isFolder
                && other.groupId == groupId
                && other.parentId == parentId
                && other.title == title
                && other.iconUrl == iconUrl
                && other.timeDesc == timeDesc
                && other.starMark == starMark
                && other.fileId == fileId
                && other.linkUrl == linkUrl
                && other.creatorName == creatorName
                && other.linkId == linkId) {
            return true
        }
        return false
    }

    /*选项操作类型*/
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeCategoryGroupTeamOperateType {
        /**
         * Action codes stored in operateType: share is 1, more is 2 and item click is 3.
         */
        companion object {
            const val NATIVE_CATEGORY_GROUP_TEAM_SHARE = 1
            const val NATIVE_CATEGORY_GROUP_TEAM_MORE = 2
            const val NATIVE_CATEGORY_GROUP_TEAM_ITEM_CLICK = 3
        }
    }

    /*选项类型*/
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeCategoryGroupTeamType {
        /**
         * Row kinds stored in groupTeamType: normal, auto-backup and shared folders, then normal
         * file, numbered 1 to 4.
         */
        companion object {
            const val NATIVE_CATEGORY_GROUP_TEAM_NORMAL_FOLDER = 1
            const val NATIVE_CATEGORY_GROUP_TEAM_AUTO_BAK_FOLDER = 2
            const val NATIVE_CATEGORY_GROUP_TEAM_SHARE_FOLDER = 3
            const val NATIVE_CATEGORY_GROUP_TEAM_NORMAL_FILE = 4
        }
    }

}
