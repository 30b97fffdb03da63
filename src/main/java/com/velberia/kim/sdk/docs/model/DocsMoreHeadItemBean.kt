package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.kit.extension.KIMWebDocumentMenuItem
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsMoreHeadItemBean(
    val id: String,
    val icon: Int,
    val iconSelected: Int,
    var name: String,
    var isSelected: Boolean,
    var canVisible: Boolean = true
) : DiffUtilItem {
    companion object {
        const val DOC_MENU_DOWNLOAD_LIST = "doc_download_list"
        const val DOC_MENU_SHARE = "doc_share"
        const val DOC_MENU_BROWSER = "doc_browser"
        const val DOC_MENU_MARK = "doc_mark"
        const val DOC_MENU_DOWNLOAD = "doc_download"
        const val DOC_MENU_REFRESH = "doc_refresh"
        const val DOC_MENU_FLOATING = "doc_floating"

        /**
         * iconResId maps onto icon, and the other fields map by name.
         */
        fun fromDocumentItem(docItem: KIMWebDocumentMenuItem): DocsMoreHeadItemBean {
            return DocsMoreHeadItemBean(
                    docItem.id,
                    docItem.iconResId,
                    docItem.iconSelected,
                    docItem.name,
                    docItem.isSelected,
                    docItem.canVisible
            )
        }
    }

    /**
     * Identity is the menu id, so two beans with the same id match.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is DocsMoreHeadItemBean
                && other.id == id
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
