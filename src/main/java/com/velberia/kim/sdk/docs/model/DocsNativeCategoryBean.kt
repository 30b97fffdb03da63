/*
 * Describes one category row, tagged by a runtime-retained item-type constant, with group, drive,
 * role and display fields, and compares rows for a diff helper.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeCategoryBean(
        @DocsNativeCategoryItemType val itemType: Int,
        val groupId: Long,
        val driveId: String,
        var title: String?,
        var timeDes: String?,
        val isPinned: Boolean,
        val userRole: String,
        val isSecure:Boolean,
        val groupType:String,
        val cropId:Long,
        val iconUrl: String? = null,
        ) : DiffUtilItem {

    override fun areItemsTheSame(other: Any): Boolean {
        other as? DocsNativeCategoryBean ?: return false
        // cropId, userRole and isSecure are left out, so rows differing only in those count as the
        // same item.
        return other.itemType == itemType && other.title == title && other.groupId == groupId && other.timeDes == timeDes
                && other.isPinned == isPinned && other.iconUrl == iconUrl && other.groupType == groupType && other.driveId == driveId
    }

    override fun areContentsTheSame(other: Any): Boolean {
        // This is not a data class, so == is reference identity and contents match only for the
        // same instance.
        return this == other
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeCategoryItemType {
        companion object {
            const val NATIVE_CATEGORY_MY_DOCUMENT = 1
            const val NATIVE_CATEGORY_NEW_GROUP = 2
            const val NATIVE_CATEGORY_NORMAL_ITEM = 3
        }
    }
}
