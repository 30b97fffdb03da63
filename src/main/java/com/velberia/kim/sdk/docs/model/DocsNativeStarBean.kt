/*
 * Models for a list of starred documents and folders. Two integer annotations restrict which
 * constants may be stored as an item's view type and operation type. A wrapper groups one result
 * page of items with an offset string, a cache flag and an optional error. Each item bean is
 * filled from JSON through its Gson field names and compares its own contents for list diffing. A
 * separate bean carries an item's position, ids and a string map for a star operation.
 */
package com.velberia.kim.sdk.docs.model

import androidx.annotation.IntDef
import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeStarBean {

    // type for RecycleView
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        DocsNativeStarItemType.NATIVE_STAR_ITEM_FILE_OTHER_SHARE,
        DocsNativeStarItemType.NATIVE_STAR_ITEM_FILE_SELF_NO_SHARE,
        DocsNativeStarItemType.NATIVE_STAR_ITEM_FILE_NORMAL,
        DocsNativeStarItemType.NATIVE_STAR_ITEM_FOLDER_NORMAL,
        DocsNativeStarItemType.NATIVE_STAR_ITEM_FOLDER_OTHER_SHARE,
    )
    /**
     * Lint accepts only these five values where an Int is annotated with this type; values 1 to 3
     * name file rows and 4 and 5 name folder rows.
     */
    annotation class DocsNativeStarItemType {
        companion object {
            const val NATIVE_STAR_ITEM_FILE_OTHER_SHARE = 1
            const val NATIVE_STAR_ITEM_FILE_SELF_NO_SHARE = 2
            const val NATIVE_STAR_ITEM_FILE_NORMAL = 3
            const val NATIVE_STAR_ITEM_FOLDER_NORMAL= 4
            const val NATIVE_STAR_ITEM_FOLDER_OTHER_SHARE= 5
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        DocsNativeStarItemOperateType.NATIVE_STAR_ITEM_SHARE,
        DocsNativeStarItemOperateType.NATIVE_STAR_ITEM_MORE,
        DocsNativeStarItemOperateType.NATIVE_STAR_ITEM_CLICK
    )
    /**
     * The three values match the share, more and click actions named in the item's comment.
     */
    annotation class DocsNativeStarItemOperateType {
        companion object {
            const val NATIVE_STAR_ITEM_SHARE = 1
            const val NATIVE_STAR_ITEM_MORE = 2
            const val NATIVE_STAR_ITEM_CLICK = 3
        }
    }


    /**
     * errorInfo defaults to null, so a page can be built with no error given.
     */
    class DocsNativeStarWrapperBean(val nextOffset: String, val isCache: Boolean,
                                    val dataList:List<DocsNativeStarItemBean> ,
                                    val errorInfo:Throwable? = null) {
    }
    /**
     * itemType and operateType have no SerializedName, so they keep their Kotlin names in Gson.
     * iconRes is marked Transient, so Gson skips it and it starts at -1 until set.
     */
    data class DocsNativeStarItemBean(
        // use for RecycleView's ViewHolder
        @DocsNativeStarItemType var itemType: Int,
        // 分享 、更多 、点击
        @DocsNativeStarItemOperateType var operateType: Int,
        @SerializedName("fileId")
        val fileId: Long,
        @SerializedName("groupId")
        val groupId: Long,
        @SerializedName("parentId")
        val parentId: Long,
        @SerializedName("cropId")
        var cropId: Long,
        @SerializedName("fileName")
        var fileName: String,
        @SerializedName("showFileName")
        var showFileName: String,
        @SerializedName("fType")
        var fType: String,
        @SerializedName("groupType")
        val groupType: String,
        @SerializedName("showTime")
        var showTime: String,
        //文件来源
        @SerializedName("source")
        val source: String,
        //path表示当前节点的路径
        @SerializedName("path")
        val path: String,
        @SerializedName("fileIcon")
        val fileIcon: String?,
        //创建者名称
        @SerializedName("creatorName")
        val creatorName: String,
        @SerializedName("linkId")
        var linkId: String?,
        @SerializedName("linkUrl")
        var linkUrl: String?,
        @SerializedName("driveId")
        var driveId: String?,
        @SerializedName("isFolder")
        val isFolder: Boolean,
        //用户侧设置星标
        @SerializedName("starMark")
        var starMark: Boolean,

        @Transient var iconRes: Int = -1
    ) : DiffUtilItem {

        /**
         * Thirteen fields are compared. itemType, operateType, showFileName, groupType, source,
         * creatorName, isFolder and iconRes are not, so a change only in one of these still counts
         * as the same contents.
         */
        override fun areContentsTheSame(other: Any): Boolean {
            if (other is DocsNativeStarItemBean) {
                val bean = other
                if (bean.starMark == starMark
                    && bean.fileName == fileName
                    && bean.fileIcon == fileIcon
                    && bean.fileId == fileId
                    && bean.groupId == groupId
                    && bean.parentId == parentId
                    && bean.cropId == cropId
                    && bean.path == path
                    && bean.fType == fType
                    && bean.showTime == showTime
                    && bean.linkId == linkId
                    && bean.linkUrl == linkUrl
                    && bean.driveId == driveId
                ) {
                    return true
                }
            }
            // Any object that is not a DocsNativeStarItemBean is never equal in contents.
            return false
        }
    }

    /**
     * Holds itemPosition, fileId and groupId together with starMap, a map from String to String.
     */
    class DocsNativeStarItemStarOperateBean(val itemPosition: Int, val fileId: Long,
                                             val groupId: Long, val starMap: Map<String, String>) {
    }
}
