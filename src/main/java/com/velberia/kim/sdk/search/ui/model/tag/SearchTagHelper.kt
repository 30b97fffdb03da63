/*
 * Keeps an ordered set of search tags, either the main-search set or the in-chat set. It tracks
 * which tag is selected, so callers can map between list positions, keys and the selected model.
 * One of the init methods must run before any lookup.
 */
package com.velberia.kim.sdk.search.ui.model.tag

class SearchTagHelper {

    private val mTags = LinkedHashMap<String, SearchTagModel>()
    private var mCurrentTag: SearchTagModel? = null

    fun initMainTags() {
        mTags.clear()

        mTags["all"] = SearchTagModel("all", true)
        mTags["msg"] = SearchTagModel("msg", true)
        mTags["cloud_file"] = SearchTagModel("cloud_file", true)
        mTags["robot"] = SearchTagModel("robot", true)
        mTags["contact"] = SearchTagModel("contact", true)
        mTags["chat"] = SearchTagModel("chat", true)
        mTags["file"] = SearchTagModel("file", true)
    }

    fun initChatTags(fromFavorites: Boolean) {
        mTags.clear()

        mTags["all"] = SearchTagModel("all", false)
        mTags["file"] = SearchTagModel("file", false)
        mTags["cloud_file"] = SearchTagModel("cloud_file", false)
        mTags["media"] = SearchTagModel("media", false)
        mTags["url"] = SearchTagModel("url", false)
    }

    fun getCurrentKey(): String {
        // Falls back to "all" before any tag has been selected.
        return mCurrentTag?.key ?: "all"
    }

    /**
     * Walks the insertion order, and an out-of-range position yields an empty key.
     */
    fun getTagKey(position: Int): String {
        var i = 0
        for (key in mTags.keys) {
            if (i == position) {
                return key
            }
            i++
        }
        return ""
    }

    fun setCurrentTag(key: String) {
        // Unknown keys are ignored and the current selection is kept. Otherwise the old model is
        // deselected before the new one is flagged, so at most one tag is selected.
        val tmp = mTags[key] ?: return
        mCurrentTag?.isSelected = false
        mCurrentTag = tmp
        tmp.isSelected = true
    }

    fun getTags(): List<SearchTagModel> {
        // Returns a new list, so callers cannot reorder the map, but the models inside are shared.
        return ArrayList(mTags.values)
    }

    fun getPosition(): Int {
        // Returns the selected tag's index, or the tag count when nothing is selected or the
        // selected model is no longer in the map.
        var position: Int = 0
        for (key in mTags.values) {
            if (mCurrentTag == key) {
                break
            }
            position++
        }
        return position
    }
}
