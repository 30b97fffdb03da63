/*
 * Holds one search tag's key, whether it belongs to the main-search set, its selection flag, and a
 * display label looked up once from string resources.
 */
package com.velberia.kim.sdk.search.ui.model.tag

import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WResourcesUtil

class SearchTagModel(var key: String, var isMain: Boolean) {

    var isSelected: Boolean = false
    var tagName: String = ""

    init {
        // The label is fixed at creation, so changing key or isMain later does not update it.
        tagName = getTagName(isMain, key)
    }

    private fun getTagName(isMain: Boolean, key: String): String {
        // Only "file" depends on isMain, using a different string in main search than in chat.
        // Unknown keys get an empty label.
        return when (key) {
            "cloud_file" -> WResourcesUtil.getString(R.string.search_in_chat_tag_cloud_file)
            "all" -> WResourcesUtil.getString(R.string.search_in_chat_tag_all)
            "msg" -> WResourcesUtil.getString(R.string.search_main_tag_msg)
            "url" -> WResourcesUtil.getString(R.string.search_win_links)
            "chat" -> WResourcesUtil.getString(R.string.search_main_tag_chat)
            "file" ->
                if (isMain) WResourcesUtil.getString(R.string.search_main_tag_file)
                else WResourcesUtil.getString(R.string.search_win_files)
            "media" -> WResourcesUtil.getString(R.string.search_in_chat_tag_media)
            "robot" -> WResourcesUtil.getString(R.string.search_main_tag_robot)
            "contact" -> WResourcesUtil.getString(R.string.search_main_tag_contact)
            else -> ""
        }
    }
}
