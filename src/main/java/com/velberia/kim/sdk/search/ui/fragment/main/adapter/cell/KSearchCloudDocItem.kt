/*
 * Wraps a cloud document hit whose identity is the file id alone. searchContent takes part in
 * neither comparison, so two items that differ only in that flag count as the same content.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.resp.data.SearchMsgCloudFile

class KSearchCloudDocItem(
    val file: SearchMsgCloudFile,
    val searchContent: Boolean = false,
) : KIMBaseSearchResultItem() {
    override val stableId: String get() {
        return file.id.toString()
    }

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchCloudDocItem) return false
        return file == other.file
    }
}
