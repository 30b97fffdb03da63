/*
 * Maps the cloud document download response, where the "msg" object carries the file URL and its
 * sha1 digest and "result" is a status string. Equality is structural on both levels, and the
 * outer bean compares its item through the nested equals.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 下载云文档返回下载地址
 */
data class DocsYunDocDownloadBean(
    @SerializedName("msg")
    val downloadItem: DocsYunDocDownloadItemBean?,
    @SerializedName("result")
    val result: String?
) {

    data class DocsYunDocDownloadItemBean(
        //文件的下载地址
        @SerializedName("url")
        val url: String?,
        //文件的哈希值，可用于校验文件的完整性
        @SerializedName("sha1")
        val shal: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DocsYunDocDownloadItemBean) return false

            if (url != other.url) return false
            if (shal != other.shal) return false

            return true
        }

        override fun hashCode(): Int {
            // url and shal are nullable, and Kotlin's hashCode on a null receiver gives 0, so a
            // missing field adds 0; with both null the hash is 0.
            var result = url.hashCode()
            result = 31 * result + shal.hashCode()
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsYunDocDownloadBean) return false

        if (downloadItem != other.downloadItem) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        // A null downloadItem contributes 0 here in the same way.
        var result = downloadItem.hashCode()
        // this. is required because the local variable result shadows the property of the same
        // name.
        result = 31 * result + this.result.hashCode()
        return result
    }
}
