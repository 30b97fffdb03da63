/*
 * Gson model of the highlighted fragments returned for a search hit, each field a list of strings.
 * content picks one fragment to show, fileContent gives the file-body fragment, and clone copies
 * list references.
 */
package com.velberia.kim.api.search.resp.data

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.XZFileUtil

class SearchMsgHighLight {
    @SerializedName("segments")
    var segments: List<String>? = null

    @SerializedName("text")
    var text: List<String>? = null

    @SerializedName("body")
    var body: List<String>? = null

    @SerializedName("file_name")
    var fileName: List<String>? = null

    @SerializedName("file_content")
    var fileContent: List<String>? = null

    @SerializedName("title")
    var title: List<String>? = null

    @SerializedName("address")
    var address: List<String>? = null

    @SerializedName("robot_name")
    var robotName: List<String>? = null

    /**
     * Checks the lists in a fixed order and returns the first element of the first non-empty one;
     * e.g. empty text and title ["a"] gives "a". A file name goes through XZFileUtil.rmSpecificExt
     * first, and if all are null or empty the result is "".
     */
    fun content(): String {
        if (!text.isNullOrEmpty()) {
            return text!![0]
        }
        if (!title.isNullOrEmpty()) {
            return title!![0]
        }
        if (!body.isNullOrEmpty()) {
            return body!![0]
        }
        if (!fileName.isNullOrEmpty()) {
            return XZFileUtil.rmSpecificExt(fileName!![0])
        }
        if (!segments.isNullOrEmpty()) {
            return segments!![0]
        }
        if (!address.isNullOrEmpty()) {
            return address!![0]
        }
        if (!robotName.isNullOrEmpty()) {
            return robotName!![0]
        }
        return ""
    }
    fun fileContent(): String? = fileContent?.firstOrNull()
    /**
     * Lists are shared, not copied, and fileContent is not set, so a clone's fileContent() returns
     * null.
     */
    fun clone(): SearchMsgHighLight {
        val searchMsgHighLight = SearchMsgHighLight()
        searchMsgHighLight.segments = segments
        searchMsgHighLight.text = text
        searchMsgHighLight.body = body
        searchMsgHighLight.fileName = fileName
        searchMsgHighLight.title = title
        searchMsgHighLight.address = address
        searchMsgHighLight.robotName = robotName
        return searchMsgHighLight
    }

}
