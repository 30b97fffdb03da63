/*
 * Action entry for a list, tagged with an int constant from the nested annotation; diffing matches
 * rows on icon and name and ignores itemType.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeLabelMoreItemBean(
    @DocsNativeLabelMoreItemType
    val itemType: Int,
    val icon: Int,
    val name: String
) : DiffUtilItem {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeLabelMoreItemType {
        companion object {
            const val NATIVE_LABEL_MORE_RENAME = 1
            /**
             * Shifting 1 left by one gives 2, so each type is a distinct bit.
             */
            const val NATIVE_LABEL_MORE_DELETE = NATIVE_LABEL_MORE_RENAME shl 1
        }
    }

    override fun areItemsTheSame(other: Any): Boolean {
        return other is DocsNativeLabelMoreItemBean && other.icon == icon && other.name == name
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
