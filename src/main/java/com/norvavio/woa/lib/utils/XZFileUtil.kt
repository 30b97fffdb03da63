/*
 * Classifies files by type: two mutable lists decide whether a FileType is editable or
 * commentable, an enum decides whether an extension can be previewed online, and a short list of
 * extensions is stripped from file names. isEditable and isCommentable read whichever list is
 * assigned at call time, so reassigning a list changes their answers. supportOnlinePreview passes
 * the extension to SupportOnlinePreviewFileType.create and treats any result other than unknown as
 * supported.
 */
package com.norvavio.woa.lib.utils

import android.text.TextUtils
import com.norvavio.woa.lib.media.utils.image.IMFileUtil

object XZFileUtil {

    /**
     * isEditable checks membership in this list. Because it is a var, it can be replaced at
     * runtime, and each lookup scans it linearly.
     */
    var editableFileType: List<FileType> = arrayListOf(
        FileType.wps,
        FileType.wpt,
        FileType.doc,
        FileType.docx,
        FileType.dotx,
        FileType.dot,
        FileType.rtf,
        FileType.xml,
        FileType.docm,
        FileType.dotm,
        FileType.wdoc,
        FileType.wpss,
        FileType.wpso,
        FileType.uof,
        FileType.et,
        FileType.ett,
        FileType.ets,
        FileType.xml,
        FileType.xlsx,
        FileType.xlsm,
        FileType.xlsb,
        FileType.xlam,
        FileType.xltx,
        FileType.xltm,
        FileType.xlt,
        FileType.xla,
        FileType.xlw,
        FileType.odc,
        FileType.uxdc,
        FileType.dbf,
        FileType.prn,
        FileType.wxls,
        FileType.csv,
        FileType.eto,
        FileType.dps,
        FileType.dpt,
        FileType.pptx,
        FileType.ppt,
        FileType.pptm,
        FileType.ppsx,
        FileType.pps,
        FileType.ppsm,
        FileType.potx,
        FileType.pot,
        FileType.potm,
        FileType.wpd,
        FileType.wppt,
        FileType.dpso,
        FileType.pdf,
        FileType.txt,
        FileType.text,
        FileType.otl,
        FileType.pom,
        FileType.pof,
        FileType.kw,
        FileType.dbt,
        FileType.uof,
        FileType.ksheet
    )

    /**
     * Holds the same types as editableFileType except pom, pof, kw and dbt, so those types are
     * editable but not commentable.
     */
    var commentableFileType: List<FileType> = arrayListOf(
        FileType.wps,
        FileType.wpt,
        FileType.doc,
        FileType.docx,
        FileType.dotx,
        FileType.dot,
        FileType.rtf,
        FileType.xml,
        FileType.docm,
        FileType.dotm,
        FileType.wdoc,
        FileType.wpss,
        FileType.wpso,
        FileType.uof,
        FileType.et,
        FileType.ett,
        FileType.ets,
        FileType.xml,
        FileType.xlsx,
        FileType.xlsm,
        FileType.xlsb,
        FileType.xlam,
        FileType.xltx,
        FileType.xltm,
        FileType.xlt,
        FileType.xla,
        FileType.xlw,
        FileType.odc,
        FileType.uxdc,
        FileType.dbf,
        FileType.prn,
        FileType.wxls,
        FileType.csv,
        FileType.eto,
        FileType.dps,
        FileType.dpt,
        FileType.pptx,
        FileType.ppt,
        FileType.pptm,
        FileType.ppsx,
        FileType.pps,
        FileType.ppsm,
        FileType.potx,
        FileType.pot,
        FileType.potm,
        FileType.wpd,
        FileType.wppt,
        FileType.dpso,
        FileType.pdf,
        FileType.txt,
        FileType.text,
        FileType.otl,
        FileType.ksheet
    )

    /**
     * 是否支持在线预览
     */
    fun supportOnlinePreview(filePath: String?): Boolean {
        val fileExt = WFileUtil.getFileExtension(filePath)
        // create returns unknown, never null, when the extension matches no constant, so the
        // nullable type has no effect on the check below.
        val fileType: SupportOnlinePreviewFileType? = SupportOnlinePreviewFileType.create(fileExt)
        return fileType != SupportOnlinePreviewFileType.unknown
    }

    fun isEditable(fileType: FileType): Boolean {
        return editableFileType.contains(fileType)
    }

    fun isCommentable(fileType: FileType): Boolean {
        return commentableFileType.contains(fileType)
    }

    /**
     * Constant names are the lowercase extensions themselves. unknown is the fallback value, so
     * even the literal text "unknown" yields an unsupported result.
     */
    enum class SupportOnlinePreviewFileType {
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
        xls,
        xlt,
        et,
        xlsx,
        xltx,
        csv,
        xlsm,
        xltm,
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
        pdf;

        companion object{
            fun create(ext: String):SupportOnlinePreviewFileType{
                return try{
                    // Lowercasing lets "PDF" resolve to pdf. valueOf throws for a name with no
                    // matching constant, and the catch turns that into unknown.
                    SupportOnlinePreviewFileType.valueOf(ext.lowercase())
                }catch (e: Exception){
                    SupportOnlinePreviewFileType.unknown
                }
            }
        }

    }


    /**
     * Entries keep their leading dot because they are compared with IMFileUtil.getExtension
     * output, which includes the dot.
     */
    private val NO_EXT_FILE_TYPE_LIST: ArrayList<String> = arrayListOf(
        ".otl",
        ".dbt",
        ".ksheet",
        ".woanote"
    )

    /**
     * 扩展名（带点），没有扩展名时为 null
     */
    fun getExtension(fileName: String?): String? {
        return IMFileUtil.getExtension(fileName)
    }

    /**
     * Removes only the extensions listed in NO_EXT_FILE_TYPE_LIST. Any other extension, or a name
     * without one, is returned unchanged.
     */
    fun rmSpecificExt(fileName: String): String {
        if (TextUtils.isEmpty(fileName)) {
            return fileName
        }
        var tempName = fileName
        val extension = IMFileUtil.getExtension(fileName)
        // A null extension never matches the list, so extension is non-null whenever the branch
        // below runs.
        if (NO_EXT_FILE_TYPE_LIST.contains(extension)) {
            // For "plan.ksheet", the extension ".ksheet" starts at index 4, giving "plan".
            val index = fileName.lastIndexOf(extension!!)
            // A name that is only the extension, such as ".otl", has index 0 and is kept whole
            // rather than becoming empty.
            if (index > 0) {
                tempName = fileName.substring(0, index)
            }
        }
        return tempName
    }

}
