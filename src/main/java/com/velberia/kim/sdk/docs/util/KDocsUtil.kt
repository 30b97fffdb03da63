/*
 * Maps file names and URLs to the document kinds the docs module handles. FileType builds its
 * extension lists once, in its init block on first access. Every check takes the extension from
 * WFileUtil and tests for an exact match in one list. AppType runs those checks in a fixed order
 * to pick one of four app codes. ignoreUrlParam cuts a URL down to its scheme, authority and path.
 */
package com.velberia.kim.sdk.docs.util

import android.net.Uri
import android.text.TextUtils
import com.norvavio.woa.lib.utils.WFileUtil

object KDocsUtil {
    fun ignoreUrlParam(url: String?): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val uri = Uri.parse(url)
        val re: String
        if (TextUtils.isEmpty(uri.getScheme()) && TextUtils.isEmpty(uri.getAuthority())) {
            val path = uri.path
            re = if (path == null) "" else path
        } else {
            re = uri.scheme + "://" + uri.authority + uri.path
        }
        return re
    }

    object AppType {
        const val ET = "et"
        const val WPS = "wps"
        const val WPP = "wpp"
        const val PDF = "pdf"

        /**
         * Tries writer, then spreadsheet, then presentation, then PDF. The four lists share no
         * extension, so a name matches at most one of them. A name that matches none, such as
         * "a.png", falls back to WPS. Example: "report.csv" is not in the writer list but is in
         * ET, so the result is "et".
         */
        fun getAppType(fileName: String?): String {
            if (FileType.isWriterSupportedFileType(fileName)) {
                return WPS
            } else if (FileType.isSpreadsheetSupportedFileTypes(fileName)) {
                return ET
            } else if (FileType.isPresentationSupportedFileTypes(fileName)) {
                return WPP
            } else if (FileType.isPDFSupportedFileTypes(fileName)) {
                return PDF
            }

            return WPS
        }
    }

    object FileType {
        /**
         * Union of the writer, spreadsheet, presentation, PDF and web types, filled last in init.
         * Images are kept out of it and are added only in isWPSSupportedFileTypes.
         */
        private val mOfficeDocFileTypes: MutableList<String?> = ArrayList<String?>()
        private val mWriterSupportedFileTypes: MutableList<String?> = ArrayList<String?>()
        private val mSpreadsheetSupportedFileTypes: MutableList<String?> = ArrayList<String?>()
        private val mPresentationSupportedFileTypes: MutableList<String?> = ArrayList<String?>()
        private val mPDFSupportedFileTypes: MutableList<String?> = ArrayList<String?>()
        private val mPlainTxtFileTypes: MutableList<String?> = ArrayList<String?>()
        /**
         * Starts as the source-code and log extensions. After it has been copied into the writer
         * list, it also receives the web types.
         */
        private val mPlainOtherFileTypes: MutableList<String?> = ArrayList<String?>()
        private val mDocFileTypes: MutableList<String?> = ArrayList<String?>()
        private val mCompFileTypes: MutableList<String?> = ArrayList<String?>() // 网页相关
        private val mImgFileTypes: MutableList<String?> = ArrayList<String?>()

        val COMP: Array<String?> =
            arrayOf("xml", "htm", "html", "mht", "mhtm", "mhtml")
        val DOC: Array<String?> =
            arrayOf("wps", "wpt", "doc", "dot", "docx", "dotx", "docm", "dotm", "rtf", "wpss")
        val ET: Array<String?> = arrayOf(
            "et", "ett", "xls", "xlsx", "xlt", "xltx", "csv",  // 表格
            "xlsm", "xltm", "xlsb", "ets"
        )
        val PPT: Array<String?> =
            arrayOf("ppt", "pot", "pps", "dps", "dpt", "pptx", "potx", "ppsx", "pptm", "potm", "ppsm", "dpss")
        val PDF: Array<String?> = arrayOf("pdf")
        val TXT: Array<String?> = arrayOf("txt")
        val OTHER_NOCOMP: Array<String?> = arrayOf(
            "log",
            "lrc",
            "c",
            "cpp",
            "h",
            "asm",
            "s",
            "java",
            "asp",
            "bat",
            "bas",
            "prg",
            "cmd"
        )
        val IMG: Array<String?> = arrayOf("png", "jpg", "jpeg")

        /**
         * Runs once, when FileType is first touched. Nothing in this object changes the lists
         * afterwards, so every check is a read.
         */
        init {
            mCompFileTypes.addAll(listOf<String?>(*COMP))
            mDocFileTypes.addAll(listOf<String?>(*DOC))
            mPlainTxtFileTypes.addAll(listOf<String?>(*TXT))
            mImgFileTypes.addAll(listOf<String?>(*IMG))
            mPlainOtherFileTypes.addAll(listOf<String?>(*OTHER_NOCOMP))

            // ---Writer---
            // Writer文件类型
            mWriterSupportedFileTypes.addAll(mDocFileTypes)
            // 纯文本文件类型
            mWriterSupportedFileTypes.addAll(mPlainTxtFileTypes)
            // The copy happens before the web types are appended to the plain-other list below, so
            // "a.html" is not writer-supported. Swapping these two steps would make
            // isWriterSupportedFileType true for web files.
            mWriterSupportedFileTypes.addAll(mPlainOtherFileTypes)
            // 网页文件类型
            mPlainOtherFileTypes.addAll(mCompFileTypes)
            // ---Spreadsheet---
            mSpreadsheetSupportedFileTypes.addAll(listOf<String?>(*ET))
            // ---Presentation---
            mPresentationSupportedFileTypes.addAll(listOf<String?>(*PPT))
            // ---PDF---
            mPDFSupportedFileTypes.addAll(listOf<String?>(*PDF))

            mOfficeDocFileTypes.addAll(mWriterSupportedFileTypes)
            mOfficeDocFileTypes.addAll(mSpreadsheetSupportedFileTypes)
            mOfficeDocFileTypes.addAll(mPresentationSupportedFileTypes)
            mOfficeDocFileTypes.addAll(mPDFSupportedFileTypes)
            mOfficeDocFileTypes.addAll(mCompFileTypes)
        }


        fun isPresentationSupportedFileTypes(filename: String?): Boolean {
            // Matching is exact string equality against the lowercase entries, so the result
            // depends on the form of the extension that WFileUtil returns.
            val ext = WFileUtil.getFileExtension(filename)
            return mPresentationSupportedFileTypes.contains(ext)
        }

        fun isPDFSupportedFileTypes(filename: String?): Boolean {
            val ext = WFileUtil.getFileExtension(filename)
            return mPDFSupportedFileTypes.contains(ext)
        }

        /**
         * 是否是doc文件
         */
        fun isDocFileType(filename: String?): Boolean {
            val ext = WFileUtil.getFileExtension(filename)
            return mDocFileTypes.contains(ext)
        }

        /**
         * 是否是txt文件
         */
        fun isPlainTxtFileType(filename: String?): Boolean {
            val ext = WFileUtil.getFileExtension(filename)
            return mPlainTxtFileTypes.contains(ext)
        }

        fun isWriterSupportedFileType(filename: String?): Boolean {
            val ext = WFileUtil.getFileExtension(filename)
            return mWriterSupportedFileTypes.contains(ext)
        }

        fun isSpreadsheetSupportedFileTypes(filename: String?): Boolean {
            val ext = WFileUtil.getFileExtension(filename)
            return mSpreadsheetSupportedFileTypes.contains(ext)
        }

        fun isImgSupportedFileType(filename: String?): Boolean {
            val ext = WFileUtil.getFileExtension(filename)
            return mImgFileTypes.contains(ext)
        }


        /**
         * True for any office, web or image extension. For example, "a.log" passes through the
         * writer part of the office list, "a.mht" through its web part, and "a.jpg" through the
         * image list.
         */
        fun isWPSSupportedFileTypes(filename: String?): Boolean {
            val ext = WFileUtil.getFileExtension(filename)
            return mOfficeDocFileTypes.contains(ext) || mImgFileTypes.contains(ext)
        }
    }
}
