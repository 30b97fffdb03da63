/*
 * Classifies documents by type for editing, commenting and online preview, and trims file names.
 * Two fixed FileType lists back isEditable and isCommentable. Online preview is decided
 * separately, by matching a file's extension against the names of the SupportOnlinePreviewFileType
 * enum. rmSpecificExt and getExt work only on plain name strings.
 */
package com.velberia.kim.sdk.docs.util

import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import android.text.TextUtils
import com.norvavio.woa.lib.utils.WFileUtil

object DocsFileUtil {

    const val STATUS_CLOSE = "close"

    /**
     * Only contains is used on it, so order and repeated entries make no difference. It holds
     * every commentableFileType entry plus pom, pof, kw and dbt.
     */
    private val editableFileType = mutableListOf<FileType>().apply {
        add(FileType.wps)
        add(FileType.wpt)
        add(FileType.doc)
        add(FileType.docx)
        add(FileType.dotx)
        add(FileType.dot)
        add(FileType.rtf)
        add(FileType.xml)
        add(FileType.docm)
        add(FileType.dotm)
        add(FileType.wdoc)
        add(FileType.wpss)
        add(FileType.wpso)
        add(FileType.uof)

        add(FileType.et)
        add(FileType.ett)
        add(FileType.ets)
        add(FileType.xml)
        add(FileType.xlsx)//可编辑表格文件
        add(FileType.xlsm)
        add(FileType.xlsb)
        add(FileType.xlam)
        add(FileType.xltx)
        add(FileType.xltm)
        add(FileType.xlt)
        add(FileType.xla)
        add(FileType.xlw)
        add(FileType.odc)
        add(FileType.uxdc)
        add(FileType.dbf)
        add(FileType.prn)
        add(FileType.wxls)
        add(FileType.csv)
        add(FileType.eto)

        add(FileType.dps)
        add(FileType.dpt)

        add(FileType.pptx)//可编辑PPT文件
        add(FileType.ppt)
        add(FileType.pptm)
        add(FileType.ppsx)
        add(FileType.pps)
        add(FileType.ppsm)
        add(FileType.potx)
        add(FileType.pot)
        add(FileType.potm)
        add(FileType.wpd)
        add(FileType.wppt)
        add(FileType.dpso)

        add(FileType.pdf)//pdf

        add(FileType.txt)
        add(FileType.text)

        add(FileType.otl)
        add(FileType.pom)
        add(FileType.pof)
        add(FileType.kw)
        add(FileType.dbt)
        add(FileType.uof)
        add(FileType.ksheet)
    }

    /**
     * 支持添加评论的文件类型(可编辑的文件和可预览的文件)
     */
    private val commentableFileType = mutableListOf<FileType>().apply {
        add(FileType.wps)
        add(FileType.wpt)
        add(FileType.doc)
        add(FileType.docx)
        add(FileType.dotx)
        add(FileType.dot)
        add(FileType.rtf)
        add(FileType.xml)
        add(FileType.docm)
        add(FileType.dotm)
        add(FileType.wdoc)
        add(FileType.wpss)
        add(FileType.wpso)
        add(FileType.uof)

        add(FileType.et)
        add(FileType.ett)
        add(FileType.ets)
        add(FileType.xml)
        add(FileType.xlsx)//可编辑表格文件
        add(FileType.xlsm)
        add(FileType.xlsb)
        add(FileType.xlam)
        add(FileType.xltx)
        add(FileType.xltm)
        add(FileType.xlt)
        add(FileType.xla)
        add(FileType.xlw)
        add(FileType.odc)
        add(FileType.uxdc)
        add(FileType.dbf)
        add(FileType.prn)
        add(FileType.wxls)
        add(FileType.csv)
        add(FileType.eto)

        add(FileType.dps)
        add(FileType.dpt)

        add(FileType.pptx)//可编辑PPT文件
        add(FileType.ppt)
        add(FileType.pptm)
        add(FileType.ppsx)
        add(FileType.pps)
        add(FileType.ppsm)
        add(FileType.potx)
        add(FileType.pot)
        add(FileType.potm)
        add(FileType.wpd)
        add(FileType.wppt)
        add(FileType.dpso)

        //可预览的文件类型
        add(FileType.pdf)
        add(FileType.txt)
        add(FileType.text)
        add(FileType.otl)
        add(FileType.ksheet)
    }



    /**
     * create lowercases the extension, so "PDF" and "pdf" both give pdf and return true. An
     * extension with no enum constant, such as "text", "wdoc" or "", maps to unknown and returns
     * false.
     */
    fun supportOnlinePreview(filePath: String?): Boolean {
        val extension = WFileUtil.getFileExtension(filePath)
        return SupportOnlinePreviewFileType.create(extension) != SupportOnlinePreviewFileType.unknown
    }

    enum class SupportOnlinePreviewFileType {
        //------------------文字------------------
        unknown,
        doc,
        dot,
        wps,
        wpt,
        docx,
        dotx,
        docm,
        dotm,
        rtf,
        txt,
        //------------------表格------------------
        xls,
        xlt,
        et,
        xlsx,
        xltx,
        csv,
        xlsm,
        xltm,
        //------------------演示------------------
        ppt,
        pptx,
        pptm,
        ppsx,
        ppsm,
        pps,
        potx,
        potm,
        dpt,
        dps,
        //------------------文档------------------
        pdf;


        companion object {
            /**
             * valueOf throws for a name with no constant, and that is caught as unknown. The
             * literal "unknown" also yields unknown, so it never counts as supported.
             */
            fun create(ext: String): SupportOnlinePreviewFileType {
                val type: SupportOnlinePreviewFileType = try {
                    valueOf(ext.lowercase())
                } catch (e: Exception) {
                    unknown
                }
                return type
            }
        }

    }

    // 需要特殊处理的文件类型，见 rmSpecificExt
    private val NO_EXT_FILE_TYPE_LIST = ArrayList<String>().apply {
        // Entries keep their leading dot and are compared case-sensitively with the value from
        // IMFileUtil.getExtension.
        add(".otl")
        add(".dbt")
        add(".ksheet")
        add(".woanote")
    }

    fun isEditable(fileType: FileType): Boolean {
        return editableFileType.contains(fileType)
    }

    fun isCommentable(fileType: FileType): Boolean {
        return commentableFileType.contains(fileType)
    }

    /**
     * 去除指定后缀文件的后缀，如 123.otl====>123
     */
    fun rmSpecificExt(fileName: String): String {
        // For "123.otl", lastIndexOf gives 3 and the result is "123". The i > 0 check leaves a
        // name that is only the extension, such as ".otl", unchanged.
        if (TextUtils.isEmpty(fileName)) return fileName
        val fileType = IMFileUtil.getExtension(fileName)
        return if (NO_EXT_FILE_TYPE_LIST.contains(fileType)) {
            val i = fileName.lastIndexOf(fileType)
            if (i > 0) {
                return fileName.substring(0, i)
            } else fileName
        } else fileName

    }

    fun getExt(name: String?): String {
        name?.let {
            // index > 0 skips names whose only dot is the first character, so ".gitignore" gives
            // "". Examples: "a.b.docx" gives "docx", and "name.", a name with no dot, or null
            // gives "". Case is kept.
            val index = it.lastIndexOf(".")
            if (index > 0 && index + 1 <= it.length) {
                return it.substring(index + 1)
            }
        }
        return ""
    }

}
