/*
 * Holds the cloud file list from a search response; it stays null when the key is absent.
 */
package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.search.resp.data.SearchMsgCloudFile

class SearchCloudFileResult {
    @SerializedName("files")
    var files: ArrayList<SearchMsgCloudFile>? = null
}
