/*
 * A file message hit that adds local download state to SearchMessage.
 */
package com.velberia.kim.api.search.resp.data

open class SearchMsgFile : SearchMessage() {
    var sticked = false

    var localPath: String? = null
    var downloadState: String? = null
    var progress = 0f
    var storeKey: String = ""

    /**
     * Base fields come from setParams; the download fields are copied after, while sticked and
     * storeKey stay at their defaults.
     */
    override fun clone(): SearchMsgFile {
        val searchMsgFile = SearchMsgFile()
        setParams(searchMsgFile)
        searchMsgFile.id = id
        searchMsgFile.downloadState = downloadState
        searchMsgFile.progress = progress
        searchMsgFile.localPath = localPath
        return searchMsgFile
    }

    class SearchMsgMedia : SearchMsgFile()
}
