/*
 * Roaming document record, filled either by Gson or by the full constructor; private setters keep
 * other classes from changing its fields. Equality and hashCode both cover all seven fields, so
 * two records match only when every field pairs up, with nulls counting as equal to each other.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 文档漫游记录实体
 */
class DocRoamingResp {
    /** 文档id */
    @SerializedName("fileid")
    var fileId: Long? = null
        private set

    /** 文档大小 */
    @SerializedName("size")
    var size: Long? = null
        private set

    /** 更新时间 */
    @SerializedName("mtime")
    var time: Long? = null
        private set

    /** 文档标题 */
    @SerializedName("name")
    var name: String? = null
        private set

    /** 文档链接 id */
    @SerializedName("link_id")
    var linkId: String? = null
        private set

    /** 文档链接 */
    @SerializedName("link_url")
    var linkUrl: String? = null
        private set

    /** 文档来源 */
    @SerializedName("file_src")
    var fileSrc: String? = null
        private set

    /**
     * The zero is passed along, so fileId, size and time all start at 0 while the string fields
     * stay null.
     */
    constructor() {
        fileId = 0L
        size = fileId
        time = size
    }

    constructor(fileId: Long?, name: String?, size: Long?, time: Long?, linkId: String?, linkUrl: String?, fileSrc: String?) {
        this.fileId = fileId
        this.name = name
        this.size = size
        this.time = time
        this.linkId = linkId
        this.linkUrl = linkUrl
        this.fileSrc = fileSrc
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a plain DocRoamingResp.
        if (other == null || this.javaClass != other.javaClass) {
            return false
        }
        val that = other as DocRoamingResp
        // Kotlin == on Long? calls equals, so the boxed values match by value, and null matches
        // only null.
        return fileId == that.fileId && size == that.size && time == that.time && name == that.name && linkId == that.linkId && linkUrl == that.linkUrl && fileSrc == that.fileSrc
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal records always give the same hash.
        return Objects.hash(fileId, name, size, time, linkId, linkUrl, fileSrc)
    }
}
