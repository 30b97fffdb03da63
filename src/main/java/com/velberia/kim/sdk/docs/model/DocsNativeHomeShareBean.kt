/*
 * Defines the data types for the native home share list. Two IntDef annotations name the item
 * kinds and the operation kinds. A wrapper carries one page of rows with its next offset, filter,
 * cache flag and optional error. The two row types implement DiffUtilItem, and each decides
 * through areContentsTheSame whether two rows have the same content.
 */
package com.velberia.kim.sdk.docs.model

import androidx.annotation.IntDef
import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * Has no fields or methods of its own and only groups the nested types.
 */
class DocsNativeHomeShareBean {

    /**
     * 共享内容item类型
     */
    @IntDef(DocsNativeShareContentItemType.NATIVE_SHARE_CONTENT_ITEM_FILE_OTHER_SHARE,DocsNativeShareContentItemType.NATIVE_SHARE_CONTENT_ITEM_FILE_NORMAL,
            DocsNativeShareContentItemType.NATIVE_SHARE_CONTENT_ITEM_SHARE_FOLDER,DocsNativeShareContentItemType.NATIVE_SHARE_CONTENT_ITEM_FOLDER
    )
    /**
     * Runtime retention keeps the annotation visible to reflection, and IntDef limits annotated
     * Int values to the four constants below.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeShareContentItemType{
        companion object{
            /**
             * These values overlap the operate-type constants, and both are plain Int, so passing
             * one kind where the other is expected is not caught by the type system.
             */
            const val NATIVE_SHARE_CONTENT_ITEM_FILE_OTHER_SHARE = 0x0001
            const val NATIVE_SHARE_CONTENT_ITEM_FILE_NORMAL = 0x0002
            const val NATIVE_SHARE_CONTENT_ITEM_SHARE_FOLDER = 0x0003
            const val NATIVE_SHARE_CONTENT_ITEM_FOLDER = 0x0004
        }
    }


    /**
     * 共享内容item操作类型
     */
    @IntDef(DocsNativeShareContentItemOperateType.NATIVE_SHARE_CONTENT_ITEM_CLICK,DocsNativeShareContentItemOperateType.NATIVE_SHARE_CONTENT_ITEM_SHARE,
            DocsNativeShareContentItemOperateType.NATIVE_SHARE_CONTENT_ITEM_MORE
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeShareContentItemOperateType{
        companion object{
            /**
             * CLICK is 3 while SHARE and MORE are 1 and 2, so CLICK holds the same number as
             * NATIVE_SHARE_CONTENT_ITEM_SHARE_FOLDER.
             */
            const val NATIVE_SHARE_CONTENT_ITEM_SHARE = 0x0001
            const val NATIVE_SHARE_CONTENT_ITEM_MORE = 0x0002
            const val NATIVE_SHARE_CONTENT_ITEM_CLICK = 0x0003
        }
    }

    /**
     * @param dataList 请求出来的原始数据
     */
    class DocsNativeHomeShareWrapperBean(val nextOffset:String,
                                         val nextFilter: String?,
                                         val isCache:Boolean,
                                         val dataList:List<DiffUtilItem>,
                                         val errorInfo: Throwable? = null
                                         )

    /**
     * @param operateType 需要手动赋值值
     */
    data class DocsNativeHomeShareItemBean(
        @DocsNativeShareContentItemType val itemType: Int,
        @DocsNativeShareContentItemOperateType var operateType: Int,
        @SerializedName("isMineShare")val isMineShare:Boolean,
        @SerializedName("parentId")val parentId:Long,
        @SerializedName("fileId")val fileId:Long,
        @SerializedName("groupId")val groupId:Long,
        @SerializedName("cropId")var cropId:Long,
        @SerializedName("fileName")var fileName:String,
        @SerializedName("showFileName")var showFileName:String,
        @SerializedName("fType")var fType:String,
        @SerializedName("showTime")var showTime:String,
        @SerializedName("path")val path:String,
        @SerializedName("fileIcon")val fileIcon:String?,
        @SerializedName("creatorName")val creatorName:String,
        @SerializedName("starMark")var starMark:Boolean,
        @SerializedName("linkId")var linkId:String?,
        @SerializedName("linkUrl")var linkUrl:String?,
        @SerializedName("drive_id")var driveId:String
    ):DiffUtilItem{
        /**
         * Any object that is not this class yields false; otherwise the listed fields are compared
         * one by one.
         */
        override fun areContentsTheSame(other: Any): Boolean {

            // itemType, operateType, isMineShare, showFileName, creatorName and starMark are not
            // compared, so two rows that differ only in starMark (true versus false) still match
            // here, even though the data-class equals tells them apart.
            if((other is DocsNativeHomeShareItemBean) && (other.fileName == fileName) &&
                (other.fileIcon == fileIcon) && (other.parentId == parentId) && (other.fileId == fileId)
                && (other.groupId == groupId) && (other.cropId == cropId) && (other.path == path)
                && (other.fType == fType) && (other.showTime == showTime) && (other.linkId == linkId)
                && (other.linkUrl == linkUrl) && (other.driveId == driveId)){
                return true
            }
            return false
        }
    }

    /**
     * This is a plain class, so equals compares identity, while areContentsTheSame checks only
     * fileName and fileIcon, and two null icons match.
     */
    class DocsNativeHomeShareSpecialItemBean(val fileName:String, val fileIcon:String?):DiffUtilItem{
        override fun areContentsTheSame(other: Any): Boolean {
            if((other is DocsNativeHomeShareSpecialItemBean) && (other.fileName == fileName) &&(other.fileIcon == fileIcon)){
                return true
            }
            return false
        }
    }

}
