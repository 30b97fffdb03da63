/*
 * Describes one action row in the more-options list, tagged with an integer type from the nested
 * annotation's constants, with permission flags defaulting to true and empty operate tips. The
 * diff utility treats two rows as the same item when their icon and group permission match, and as
 * unchanged only when every property is equal.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeMoreItemBean(
    @DocsNativeMoreItemType
    val moreItemType: Int,
    var itemIcon: Int,
    var itemName: String,
    val hasGroupPermission: Boolean = true,
    val hasSharePermission: Boolean = true,
    val hasOperatePermission: Boolean = true,
    val operateTips: String = ""
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is DocsNativeMoreItemBean) {
            // Type and name are not compared, so two rows with the same icon and group flag count
            // as one item even if their types differ.
            other.itemIcon == itemIcon &&
                    other.hasGroupPermission == hasGroupPermission
        } else {
            false
        }
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

    /**
     * Runtime retention keeps the annotation readable by reflection, and its constants 1 to 7 name
     * the moreItemType values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeMoreItemType {
        companion object {
            const val DOCS_NATIVE_MORE_SHORT_CUT = 1
            const val DOCS_NATIVE_MORE_EXIT_SHARE = 2
            const val DOCS_NATIVE_MORE_CANCEL_SHARE = 3
            const val DOCS_NATIVE_MORE_RENAME = 4
            const val DOCS_NATIVE_MORE_SWIPE_HISTORY = 5
            const val DOCS_NATIVE_MORE_DELETE = 6
            const val DOCS_NATIVE_MORE_COPY = 7
        }
    }

}
