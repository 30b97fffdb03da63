/*
 * Defines the model types for native docs search results: an outer bean holding a title and its
 * alias, and nested types for each result item, its highlight spans, a wrapper for a batch of
 * items, and a parcelable filter condition. Items implement DiffUtilItem, so list updates can
 * compare them field by field. The filter condition is written to a Parcel and rebuilt from one.
 * Two IntDef annotations limit the item type and operate type integers to the constants declared
 * at the end.
 */
package com.velberia.kim.sdk.docs.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeSearchContentBean(val title: String, val titleAlias: String) {
    /**
     * Callers may omit itemType, operateType and isRenameAction, which default to a normal file,
     * the share operation and false.
     */
    class DocsNativeSearchContentItemBean(
        @DocsNativeSearchContentItemType var itemType: Int = DocsNativeSearchContentItemType.NATIVE_SEARCH_CONTENT_ITEM_FILE_NORMAL,
        @DocsNativeSearchContentItemOperateType var operateType: Int = DocsNativeSearchContentItemOperateType.NATIVE_SEARCH_CONTENT_ITEM_SHARE,
        var fileName: String?,
        var showFileName: String?,
        val fileIcon: String?,
        var fileContent: String?,
        var highLight: List<DocsNativeSearchHighLightBean>?,
        val descHighLight: String?,
        val fileId: Long,
        val groupId: Long,
        val parentId: Long,
        var cropId: Long,
        val path: String,
        val size: Long,
        var fType: String?,
        var showTime: String?,
        val creatorName: String?,
        val userRole: String?,
        val groupType: String?,
        val linkId: String?,
        var linkUrl: String?,
        val driveId: String,
        var isRenameAction: Boolean = false
    ) : DiffUtilItem {
        /**
         * Returns true only when other is an item bean and the twelve listed fields all match; two
         * null strings count as equal. itemType, operateType, showFileName, fileContent,
         * highLight, descHighLight, size, creatorName, userRole, groupType and isRenameAction are
         * not compared, so changing only those still returns true.
         */
        override fun areContentsTheSame(other: Any): Boolean {
            if (other is DocsNativeSearchContentItemBean) {
                if (other.fileName == this.fileName
                    && other.fileIcon == this.fileIcon
                    && other.fileId == this.fileId
                    && other.groupId == this.groupId
                    && other.parentId == this.parentId
                    && other.cropId == this.cropId
                    && other.path == this.path
                    && other.fType == this.fType
                    && other.showTime == this.showTime
                    && other.linkId == this.linkId
                    && other.linkUrl == this.linkUrl
                    && other.driveId == this.driveId
                ) {
                    return true
                }
            }
            return false
        }
    }

    class DocsNativeSearchHighLightBean(val start: Int, val end: Int, val highLightText: String)
    /**
     * Groups one batch of items with total and nextOffset; errorInfo defaults to null, so a
     * wrapper built without it carries no failure.
     */
    class DocsNativeSearchContentItemWrapperBean(
        var total: Int,
        var nextOffset: Int,
        val searchContentItemList: List<DocsNativeSearchContentItemBean>,
        val errorInfo: Throwable? = null
    )

    class DocsNativeSearchContentFilterConditionBean(
        val groupNodeId: String,
        val groupDefaultSelectNodeId: String,
        val filterConditionName: String,
        val filterCondition: String,
        val hasSelect: Boolean
    ) : Parcelable {
        /**
         * Reads the five values in the same order that writeToParcel writes them. A null string
         * becomes an empty string, and any nonzero byte becomes true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(groupNodeId)
            parcel.writeString(groupDefaultSelectNodeId)
            parcel.writeString(filterConditionName)
            parcel.writeString(filterCondition)
            // Stores the flag as the byte 1 or 0, which the parcel constructor turns back into a
            // Boolean by comparing against zero.
            parcel.writeByte(if (hasSelect) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * It must be named CREATOR so the Parcelable framework can find it and rebuild instances
         * through the parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<DocsNativeSearchContentFilterConditionBean> {
            override fun createFromParcel(parcel: Parcel): DocsNativeSearchContentFilterConditionBean {
                return DocsNativeSearchContentFilterConditionBean(parcel)
            }

            override fun newArray(size: Int): Array<DocsNativeSearchContentFilterConditionBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * IntDef lets lint flag any itemType value outside the six constants below, and RUNTIME
     * retention keeps the annotation in the class files.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        DocsNativeSearchContentItemType.NATIVE_SEARCH_CONTENT_ITEM_FILE_OTHER_SHARE,
        DocsNativeSearchContentItemType.NATIVE_SEARCH_CONTENT_ITEM_FILE_SELF_NO_SHARE,
        DocsNativeSearchContentItemType.NATIVE_SEARCH_CONTENT_ITEM_FILE_NORMAL,
        DocsNativeSearchContentItemType.NATIVE_SEARCH_CONTENT_ITEM_FOLDER_NORMAL,
        DocsNativeSearchContentItemType.NATIVE_SEARCH_CONTENT_ITEM_FOLDER_TEAM,
        DocsNativeSearchContentItemType.NATIVE_SEARCH_CONTENT_ITEM_FOLDER_OTHER_SHARE
    )
    annotation class DocsNativeSearchContentItemType {
        companion object {
            const val NATIVE_SEARCH_CONTENT_ITEM_FILE_OTHER_SHARE = 0x1 // 有人分享给我的
            const val NATIVE_SEARCH_CONTENT_ITEM_FILE_SELF_NO_SHARE = 0x2 // 自己的文件没有被分享
            const val NATIVE_SEARCH_CONTENT_ITEM_FILE_NORMAL = 0x3
            const val NATIVE_SEARCH_CONTENT_ITEM_FOLDER_NORMAL = 0x4
            const val NATIVE_SEARCH_CONTENT_ITEM_FOLDER_TEAM = 0x5
            const val NATIVE_SEARCH_CONTENT_ITEM_FOLDER_OTHER_SHARE = 0x6
        }
    }

    /**
     * Restricts operateType to the three constants below in the same way.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        DocsNativeSearchContentItemOperateType.NATIVE_SEARCH_CONTENT_ITEM_SHARE,
        DocsNativeSearchContentItemOperateType.NATIVE_SEARCH_CONTENT_ITEM_MORE,
        DocsNativeSearchContentItemOperateType.NATIVE_SEARCH_CONTENT_ITEM_CLICK
    )
    annotation class DocsNativeSearchContentItemOperateType {
        companion object {
            const val NATIVE_SEARCH_CONTENT_ITEM_SHARE = 0x1
            const val NATIVE_SEARCH_CONTENT_ITEM_MORE = 0x2
            const val NATIVE_SEARCH_CONTENT_ITEM_CLICK = 0x3
        }
    }
}
