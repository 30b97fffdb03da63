/*
 * Gson model of a cloud-file search hit with its creator and highlight; equality and hashing use
 * every parsed field but not section.
 */
package com.velberia.kim.api.search.resp.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Objects

class SearchMsgCloudFile {

    @SerializedName("id")
    var id: Long = 0
    @SerializedName("new_path")
    var newPath: String? = null
    @SerializedName("fname")
    var fname: String? = null
    @SerializedName("link_id")
    var linkId: String? = null
    @SerializedName("link_url")
    var linkUrl: String? = null
    @SerializedName("creator")
    var creator: User? = null
    @SerializedName("mtime")
    var mtime: Long = 0
    @SerializedName("highlight")
    var highlight: SearchMsgHighLight? = null

    @Transient
    @Expose
    var section = -1

    class User {
        @SerializedName("id")
        var id: Long = 0
        @SerializedName("name")
        var name: String? = null
    }

    /**
     * User and SearchMsgHighLight do not override equals, so creator and highlight match only when
     * both sides hold the same instance or both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val file = other as SearchMsgCloudFile
        return id == file.id && mtime == file.mtime && fname == file.fname && linkId == file.linkId && linkUrl == file.linkUrl && creator == file.creator && highlight == file.highlight && newPath == file.newPath
    }

    /**
     * Hashes the same eight fields equals compares, so equal objects give equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, fname, linkId, linkUrl, creator, mtime, highlight, newPath)
    }
}
