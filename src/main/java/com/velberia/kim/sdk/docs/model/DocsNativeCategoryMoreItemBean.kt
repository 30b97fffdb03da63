/*
 * Describes one action row in the "more" panel, with an action kind, an icon resource, a label and
 * a grayed-out flag, and supports list diffing.
 */
package com.velberia.kim.sdk.docs.model

import androidx.annotation.IntDef
import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeCategoryMoreItemBean(
    @DocsNativeCategoryMoreItemIconType val iconType: Int,
    @Transient val iconRes: Int,
    val name: String,
    var gray: Boolean
) : DiffUtilItem {
    /**
     * The allowed values are 1, 2, 4, 5 and 6, and 3 is not among them.
     */
    @IntDef(
        DocsNativeCategoryMoreItemIconType.NATIVE_CATEGORY_MORE_RENAME,
        DocsNativeCategoryMoreItemIconType.NATIVE_CATEGORY_MORE_FILE_PERMISSION,
        DocsNativeCategoryMoreItemIconType.NATIVE_CATEGORY_MORE_EXIT_GROUP,
        DocsNativeCategoryMoreItemIconType.NATIVE_CATEGORY_MORE_SETTING,
        DocsNativeCategoryMoreItemIconType.NATIVE_CATEGORY_MORE_DISSOLVE,
    )
    annotation class DocsNativeCategoryMoreItemIconType {
        companion object {
            const val NATIVE_CATEGORY_MORE_RENAME = 1
            const val NATIVE_CATEGORY_MORE_FILE_PERMISSION = 2
            const val NATIVE_CATEGORY_MORE_EXIT_GROUP = 4
            const val NATIVE_CATEGORY_MORE_SETTING = 5
            const val NATIVE_CATEGORY_MORE_DISSOLVE = 6
        }
    }

    /**
     * 该方法表示新插入的item数据和老 items[index]是否是同一个对象
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // gray is mutable and part of identity. Toggling it on an old instance changes what that
        // instance matches.
        if (other is DocsNativeCategoryMoreItemBean
            && other.iconType == iconType
            && other.name == name
            && other.gray == gray
        ) {
            return true
        }
        return false
    }

    /**
     * 该方法表示新插入的item数据和老items[index]的数据内容是否有变化
     */
    override fun areContentsTheSame(other: Any): Boolean {
        // This relies on reference equality, because the class defines no equals.
        return this == other
    }
}
