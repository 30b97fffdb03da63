/*
 * Describes one entry in an image-preview action list, made of a type code and a title, and
 * supplies the identity and content checks that list diffing calls.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeImagePreviewOperateBean(
    @DocsNativeImagePreviewOperateItemType
    val imagePreviewOperateItemType: Int,
    val title: String
) : DiffUtilItem {

    /**
     * Retained at runtime; it restricts the type to the codes below, 1 for saving to the album and
     * 2 for cancel.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeImagePreviewOperateItemType {
        companion object {
            const val NATIVE_IMAGE_PREVIEW_SAVE_ALBUM = 1
            const val NATIVE_IMAGE_PREVIEW_CANCEL = 2
        }
    }

    override fun areItemsTheSame(other: Any): Boolean {
        if (other is DocsNativeImagePreviewOperateBean) {
            if (other.imagePreviewOperateItemType == imagePreviewOperateItemType
                && other.title == title
            ) {
                return true
            }
        }
        return false
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

}
