/*
 * Answers file-type questions for document messages: whether a type can be edited or commented,
 * which extension a name carries, whether a message is small enough for automatic cloud storage,
 * whether a path can be previewed online, and which name to display. Both the KDocsFileType and
 * FileType enums have an isEditable and an isCommentable overload, and each overload checks
 * membership in its own list. The two KDocsFileType lists are public vars, so replacing them
 * changes later answers from isEditable and isCommentable. The only state is these lists, so no
 * call order is needed.
 */
package com.velberia.kim.sdk.docs.util

import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import android.text.TextUtils
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.utils.FileType
import com.velberia.kim.sdk.docs.constant.KDocsFileType
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wui.util.KFileTypeUtil

object KDocsFileUtil {

    /**
     * Entries keep their leading dot, so rmSpecificExt matches one only when
     * IMFileUtil.getExtension returns the extension with its dot.
     */
    private val NO_EXT_FILE_TYPE_LIST = arrayListOf(".otl", ".dbt", ".ksheet", ".woanote")

    /**
     * Linear scan of editableKDocsFileTypes, so a type missing from that list is treated as not
     * editable.
     */
    fun isEditable(type: KDocsFileType): Boolean {
        return editableKDocsFileTypes.contains(type)
    }

    fun isCommentable(type: KDocsFileType): Boolean {
        return commentableKDocsFileTypes.contains(type)
    }

    /**
     * Mutable and public, so callers can add or remove types at runtime. Repeated entries such as
     * xml and uof do not change the contains result.
     */
    var editableKDocsFileTypes = arrayListOf(
        KDocsFileType.wps, KDocsFileType.wpt, KDocsFileType.doc, KDocsFileType.docx,
        KDocsFileType.dotx, KDocsFileType.dot, KDocsFileType.rtf, KDocsFileType.xml,
        KDocsFileType.docm, KDocsFileType.dotm, KDocsFileType.wdoc, KDocsFileType.wpss,
        KDocsFileType.wpso, KDocsFileType.uof,

        //-----------------------------------------------------//
        //表格
        KDocsFileType.et, KDocsFileType.ett, KDocsFileType.ets, KDocsFileType.xml,
        KDocsFileType.xlsx, KDocsFileType.xlsm, KDocsFileType.xlsb, KDocsFileType.xlam,
        KDocsFileType.xltx, KDocsFileType.xltm, KDocsFileType.xlt, KDocsFileType.xla,
        KDocsFileType.xlw, KDocsFileType.odc, KDocsFileType.uxdc, KDocsFileType.dbf,
        KDocsFileType.prn, KDocsFileType.wxls, KDocsFileType.csv, KDocsFileType.eto,

        //-----------------------------------------------------//
        //PPT
        KDocsFileType.dps, KDocsFileType.dpt, KDocsFileType.pptx,
        KDocsFileType.ppt, KDocsFileType.pptm, KDocsFileType.ppsx,
        KDocsFileType.pps, KDocsFileType.ppsm, KDocsFileType.potx,
        KDocsFileType.pot, KDocsFileType.potm,

        //-----------------------------------------------------//
        //PDF
        KDocsFileType.wpd,
        KDocsFileType.wppt,
        KDocsFileType.dpso,
        KDocsFileType.pdf,

        //-----------------------------------------------------//
        //TXT
        KDocsFileType.txt, KDocsFileType.text,

        //-----------------------------------------------------//
        //百宝箱
        KDocsFileType.otl, KDocsFileType.pom, KDocsFileType.pof, KDocsFileType.kw,
        KDocsFileType.dbt, KDocsFileType.uof, KDocsFileType.ksheet
    )

    /**
     * Matches the editable list except for the last group, which keeps only otl and ksheet. That
     * means pom, pof, kw, dbt and uof are editable but not commentable.
     */
    var commentableKDocsFileTypes: List<KDocsFileType> = arrayListOf(
        KDocsFileType.wps, KDocsFileType.wpt, KDocsFileType.doc, KDocsFileType.docx,
        KDocsFileType.dotx, KDocsFileType.dot, KDocsFileType.rtf, KDocsFileType.xml,
        KDocsFileType.docm, KDocsFileType.dotm, KDocsFileType.wdoc, KDocsFileType.wpss,
        KDocsFileType.wpso, KDocsFileType.uof,

        //-----------------------------------------------------//
        //表格
        KDocsFileType.et, KDocsFileType.ett, KDocsFileType.ets, KDocsFileType.xml,
        KDocsFileType.xlsx, KDocsFileType.xlsm, KDocsFileType.xlsb, KDocsFileType.xlam,
        KDocsFileType.xltx, KDocsFileType.xltm, KDocsFileType.xlt, KDocsFileType.xla,
        KDocsFileType.xlw, KDocsFileType.odc, KDocsFileType.uxdc, KDocsFileType.dbf,
        KDocsFileType.prn, KDocsFileType.wxls, KDocsFileType.csv, KDocsFileType.eto,

        //-----------------------------------------------------//
        //PPT
        KDocsFileType.dps, KDocsFileType.dpt, KDocsFileType.pptx,
        KDocsFileType.ppt, KDocsFileType.pptm, KDocsFileType.ppsx,
        KDocsFileType.pps, KDocsFileType.ppsm, KDocsFileType.potx,
        KDocsFileType.pot, KDocsFileType.potm,

        //-----------------------------------------------------//
        //PDF
        KDocsFileType.wpd,
        KDocsFileType.wppt,
        KDocsFileType.dpso,
        KDocsFileType.pdf,

        //-----------------------------------------------------//
        //TXT
        KDocsFileType.txt, KDocsFileType.text,

        //-----------------------------------------------------//
        //百宝箱
        KDocsFileType.otl, KDocsFileType.ksheet
    )

    /**
     * The FileType counterpart of the KDocsFileType overload above, backed by a separate private
     * list. Changing one list does not affect the other.
     */
    fun isEditable(fileType: FileType): Boolean {
        return editableFileType.contains(fileType)
    }

    /**
     * The same entries as editableKDocsFileTypes, expressed in FileType. Both lists need the same
     * edit if the two enums should give the same answers.
     */
    private var editableFileType = arrayListOf(
        FileType.wps, FileType.wpt, FileType.doc, FileType.docx,
        FileType.dotx, FileType.dot, FileType.rtf, FileType.xml,
        FileType.docm, FileType.dotm, FileType.wdoc, FileType.wpss,
        FileType.wpso, FileType.uof,

        //-----------------------------------------------------//
        //表格
        FileType.et, FileType.ett, FileType.ets, FileType.xml,
        FileType.xlsx, FileType.xlsm, FileType.xlsb, FileType.xlam,
        FileType.xltx, FileType.xltm, FileType.xlt, FileType.xla,
        FileType.xlw, FileType.odc, FileType.uxdc, FileType.dbf,
        FileType.prn, FileType.wxls, FileType.csv, FileType.eto,

        //-----------------------------------------------------//
        //PPT
        FileType.dps, FileType.dpt, FileType.pptx,
        FileType.ppt, FileType.pptm, FileType.ppsx,
        FileType.pps, FileType.ppsm, FileType.potx,
        FileType.pot, FileType.potm,

        //-----------------------------------------------------//
        //PDF
        FileType.wpd,
        FileType.wppt,
        FileType.dpso,
        FileType.pdf,

        //-----------------------------------------------------//
        //TXT
        FileType.txt, FileType.text,

        //-----------------------------------------------------//
        //百宝箱
        FileType.otl, FileType.pom, FileType.pof, FileType.kw,
        FileType.dbt, FileType.uof, FileType.ksheet
    )

    /**
     * Checks membership in commentableFileType, the FileType counterpart of
     * commentableKDocsFileTypes.
     */
    fun isCommentable(fileType: FileType): Boolean {
        return commentableFileType.contains(fileType)
    }

    /**
     * Mirrors commentableKDocsFileTypes. Its last group again keeps only otl and ksheet.
     */
    private var commentableFileType = arrayListOf(
        FileType.wps, FileType.wpt, FileType.doc, FileType.docx,
        FileType.dotx, FileType.dot, FileType.rtf, FileType.xml,
        FileType.docm, FileType.dotm, FileType.wdoc, FileType.wpss,
        FileType.wpso, FileType.uof,

        //-----------------------------------------------------//
        //表格
        FileType.et, FileType.ett, FileType.ets, FileType.xml,
        FileType.xlsx, FileType.xlsm, FileType.xlsb, FileType.xlam,
        FileType.xltx, FileType.xltm, FileType.xlt, FileType.xla,
        FileType.xlw, FileType.odc, FileType.uxdc, FileType.dbf,
        FileType.prn, FileType.wxls, FileType.csv, FileType.eto,

        //-----------------------------------------------------//
        //PPT
        FileType.dps, FileType.dpt, FileType.pptx,
        FileType.ppt, FileType.pptm, FileType.ppsx,
        FileType.pps, FileType.ppsm, FileType.potx,
        FileType.pot, FileType.potm,

        //-----------------------------------------------------//
        //PDF
        FileType.wpd,
        FileType.wppt,
        FileType.dpso,
        FileType.pdf,

        //-----------------------------------------------------//
        //TXT
        FileType.txt, FileType.text,

        //-----------------------------------------------------//
        //百宝箱
        FileType.otl,  FileType.ksheet
    )

    /**
     * Returns the text after the last dot, or an empty string when the name is null or has no
     * usable dot.
     */
    fun getExt(name: String?): String {
        if (name != null) {
            val index = name.lastIndexOf(".")
            // Requiring index > 0 means a name that starts with its only dot has no extension:
            // ".gitignore" gives "", while "report.docx" gives "docx". A trailing dot, as in "a.",
            // gives "".
            if (index > 0 && index + 1 <= name.length) {
                return name.substring(index + 1)
            }
        }
        return ""
    }

    fun rmSpecificExt(fileName: String): String {
        // An empty name is returned unchanged without calling IMFileUtil.
        if (TextUtils.isEmpty(fileName)) {
            return fileName
        }
        var tempName = fileName
        val ext = IMFileUtil.getExtension(fileName)
        // Only the extensions in NO_EXT_FILE_TYPE_LIST are removed; names with any other extension
        // keep it.
        if (NO_EXT_FILE_TYPE_LIST.contains(ext)) {
            val lastIndex = fileName.lastIndexOf(ext)
            // Requiring lastIndex > 0 leaves a name that is nothing but the extension intact. For
            // example, if getExtension returns ".otl" for "plan.otl", lastIndex is 4 and the
            // result is "plan".
            if (lastIndex > 0) {
                tempName = fileName.substring(0, lastIndex)
            }
        }
        return tempName
    }

    /**
     * 1024 * 1024 * 1000 = 1,048,576,000. The L suffix makes the product a Long.
     */
    const val MAX_AUTO_CLOUD_FILE_SIZE = 1024 * 1024 * 1000L

    /**
     * 根据[fileMessage] 判断是否支持自动转码存入
     */
    fun supportToCloud(fileMessage: KIMCoreFileMessage): Boolean {
        // The comparison is strict, so a size exactly equal to the limit is rejected.
        return fileMessage.size < MAX_AUTO_CLOUD_FILE_SIZE
    }

    fun supportOnlinePreview(filePath: String?): Boolean {
        // Any extension that does not name a preview enum constant maps to unknown, which makes
        // the result false.
        return SupportOnlinePreviewFileType.create(
            WFileUtil.getFileExtension(filePath)
        ) != SupportOnlinePreviewFileType.unknown
    }


    /**
     * 文件名显示需要处理，如果是未知文件类型则显示全文件名，否则不显示后缀
     */
    fun getKnownTypeFileName(filePath: String?): String {
        // An empty or null path gives an empty display name before KFileTypeUtil is called.
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        val fileType = KFileTypeUtil.getFileType(filePath)
        // The check is a substring match on the type string. When it says unknown, the argument is
        // returned in full, directory part included.
        return if (fileType.contains("unknown")) {
            filePath ?: ""
        } else WFileUtil.getFileNameNoExtension(filePath)
    }

    /**
     * Constant names are lowercase so that create can map a lowercased extension straight through
     * valueOf.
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

        companion object {
            fun create(ext: String) = try {
                // Lowercasing makes the match case-insensitive, so "DOCX" maps to docx. A string
                // that is not a constant name makes valueOf throw, and the catch turns that into
                // unknown. The text "unknown" itself also maps to unknown.
                valueOf(ext.lowercase())
            } catch (e: Exception) {
                unknown
            }
        }
    }


}
