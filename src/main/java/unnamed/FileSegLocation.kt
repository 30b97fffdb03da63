/*
 * Serializable Gson model describing a source file by id, name and link URL, mapped from
 * snake_case JSON keys through @SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 摘要来源的原文件
 */
class FileSegLocation : Serializable {

    @SerializedName("file_id")
    var fileId: Long = 0

    /**
     * 文件名
     */
    @SerializedName("file_name")
    var fileName: String = ""

    /**
     * 文件链接地址
     */
    @SerializedName("link_url")
    var linkUrl: String = ""

}
