/*
 * Holds the previewFile arguments from JSON, along with the accepted open modes and file types.
 * previewFile reads openMode and isDocFile together to choose between the in-app viewer and
 * opening the file with KOpenFileUtil.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.file

import com.google.gson.annotations.SerializedName

/**
 * openMode defaults to "local", so a page that omits it asks for in-app viewing. fileType has no
 * default.
 */
data class PreviewFileInvParams(
    /**
     * [OPEN_MODE_EXTERNAL] 由外部应用打开
     * [OPEN_MODE_LOCAL] 由应用内打开
     *
     * 默认使用应用内
     */
    @SerializedName("openMode")
    var openMode: String = OPEN_MODE_LOCAL,
    /**
     * 文件本地的路径
     */
    @SerializedName("filePath")
    var filePath: String? = null,
    /**
     * 文件类型
     * [FILE_TYPE_DOC]
     * [FILE_TYPE_DOCX]
     * [FILE_TYPE_XLS]
     * [FILE_TYPE_XLSX]
     * [FILE_TYPE_PPT]
     * [FILE_TYPE_PPTX]
     * [FILE_TYPE_PDF]
     */
    @SerializedName("fileType")
    var fileType: String,
    /**
     * 默认是true，是否显示菜单
     */
    @SerializedName("showMenu")
    var showMenu: Boolean = true
) {

    companion object {
        // 由外部应用打开
        const val OPEN_MODE_EXTERNAL = "external"

        // 由应用内打开
        const val OPEN_MODE_LOCAL = "local"

        // 文件类型 word
        const val FILE_TYPE_DOC = "doc"
        const val FILE_TYPE_DOCX = "docx"

        // 文件类型 excel
        const val FILE_TYPE_XLS = "xls"
        const val FILE_TYPE_XLSX = "xlsx"

        // 文件类型 ppt
        const val FILE_TYPE_PPT = "ppt"
        const val FILE_TYPE_PPTX = "pptx"

        const val FILE_TYPE_PDF = "pdf"
    }

    /**
     * 是否为文档类文件
     */
    fun isDocFile(): Boolean {
        // Uses exact, case-sensitive matches, so "DOCX" or ".docx" is not a document type here and
        // previewFile passes such files to KOpenFileUtil.
        return fileType == FILE_TYPE_DOC
                || fileType == FILE_TYPE_DOCX
                || fileType == FILE_TYPE_XLS
                || fileType == FILE_TYPE_XLSX
                || fileType == FILE_TYPE_PPT
                || fileType == FILE_TYPE_PPTX
                || fileType == FILE_TYPE_PDF
    }
}
