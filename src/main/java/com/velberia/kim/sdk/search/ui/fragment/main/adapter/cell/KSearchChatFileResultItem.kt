/*
 * Wraps a chat file hit; its stable id joins chatId and file id, so chat 7 with file 3 gives
 * "7_3", and content equality compares the whole file.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.resp.data.SearchMsgFile

class KSearchChatFileResultItem(val file: SearchMsgFile) : KIMBaseSearchResultItem() {
    override val stableId: String get() {
        return "${file.chatId}_${file.id}"
    }

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchChatFileResultItem) return false
        return file == other.file
    }
}
