/*
 * Turns file names into type strings, and type strings into drawable icon ids for showing a file's
 * format icon. getFileType makes sure the name contains a dot and takes the text after the last
 * dot, or after the second-to-last dot for names ending in .link. It then maps "note" to "woanote"
 * and an empty result to "unknown". The getDocIconResource overloads and getDocIconResourceName
 * lowercase the type with Locale.ROOT and look it up in one lazily built extension table. They
 * fall back to unknown_format, or to null when a caller asks for no fallback. The only shared
 * state is that table and a compiled dot pattern, and neither changes after creation.
 */
package com.norvavio.woa.lib.wui.util

import android.util.Log
import android.util.SparseIntArray
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import java.util.Locale
import java.util.regex.Pattern

/**
 * Only a holder for the companion; JvmStatic lets Java call the functions directly on
 * KFileTypeUtil without going through Companion.
 */
class KFileTypeUtil {
    companion object {
        /**
         * Same text as the table's "unknown" key and the fallback type getFileType returns, so a
         * type of UNKNOWN resolves to unknown_format.
         */
        const val UNKNOWN = "unknown"

        /**
         * Built on first access by lazy, which synchronizes by default so concurrent first callers
         * share one map. Keys are lowercase to match the Locale.ROOT lowercasing that every lookup
         * below applies, so a mixed-case key added here would never be found.
         */
        private val iconResourceMap by lazy {
            // When a key is listed more than once, mapOf keeps the pair listed last, so an
            // extension's icon is whatever its final entry says.
            mapOf(
                "pdf" to R.drawable.video_format,
                "3gp" to R.drawable.video_format,
                "3gp2" to R.drawable.video_format,
                "3gpp" to R.drawable.video_format,
                "amv" to R.drawable.video_format,
                "asf" to R.drawable.video_format,
                "avi" to R.drawable.video_format,
                "bik" to R.drawable.video_format,
                "csf" to R.drawable.video_format,
                "dat" to R.drawable.video_format,
                "divx" to R.drawable.video_format,
                "evo" to R.drawable.video_format,
                "f4v" to R.drawable.video_format,
                "flv" to R.drawable.video_format,
                "hlv" to R.drawable.video_format,
                "ifo" to R.drawable.video_format,
                "ivm" to R.drawable.video_format,
                "m1v" to R.drawable.video_format,
                "m2p" to R.drawable.video_format,
                "m2t" to R.drawable.video_format,
                "m2ts" to R.drawable.video_format,
                "m2v" to R.drawable.video_format,
                "m4b" to R.drawable.video_format,
                "m4p" to R.drawable.video_format,
                "m4v" to R.drawable.video_format,
                "mkv" to R.drawable.video_format,
                "mod" to R.drawable.video_format,
                "mov" to R.drawable.video_format,
                "mp2v" to R.drawable.video_format,
                "mp4" to R.drawable.video_format,
                "mpe" to R.drawable.video_format,
                "mpeg" to R.drawable.video_format,
                "mpeg4" to R.drawable.video_format,
                "mpg" to R.drawable.video_format,
                "mpv2" to R.drawable.video_format,
                "mts" to R.drawable.video_format,
                "ogm" to R.drawable.video_format,
                "pmp" to R.drawable.video_format,
                "pss" to R.drawable.video_format,
                "pva" to R.drawable.video_format,
                "qt" to R.drawable.video_format,
                "ram" to R.drawable.video_format,
                "rm" to R.drawable.video_format,
                "rmvb" to R.drawable.video_format,
                "rp" to R.drawable.video_format,
                "rpm" to R.drawable.video_format,
                "rt" to R.drawable.video_format,
                "scm" to R.drawable.video_format,
                "smi" to R.drawable.video_format,
                "smil" to R.drawable.video_format,
                "swf" to R.drawable.video_format,
                "tod" to R.drawable.video_format,
                "tp" to R.drawable.video_format,
                "tpr" to R.drawable.video_format,
                "ts" to R.drawable.video_format,
                "vob" to R.drawable.video_format,
                "vp6" to R.drawable.video_format,
                "webm" to R.drawable.video_format,
                "wm" to R.drawable.video_format,
                "wmp" to R.drawable.video_format,
                "wmv" to R.drawable.video_format,
                "xlmv" to R.drawable.video_format,
                "7z" to R.drawable.archive_format,
                "iso" to R.drawable.archive_format,
                "rar" to R.drawable.archive_format,
                "zip" to R.drawable.archive_format,
                "aac" to R.drawable.audio_format,
                "ac3" to R.drawable.audio_format,
                "amr" to R.drawable.audio_format,
                "ape" to R.drawable.audio_format,
                "cda" to R.drawable.audio_format,
                "dts" to R.drawable.audio_format,
                "flac" to R.drawable.audio_format,
                "m1a" to R.drawable.audio_format,
                "m2a" to R.drawable.audio_format,
                "m4a" to R.drawable.audio_format,
                "mid" to R.drawable.audio_format,
                "midi" to R.drawable.audio_format,
                "mka" to R.drawable.audio_format,
                "mp2" to R.drawable.audio_format,
                "mp3" to R.drawable.audio_format,
                "mpa" to R.drawable.audio_format,
                "ogg" to R.drawable.audio_format,
                "ra" to R.drawable.audio_format,
                "tak" to R.drawable.audio_format,
                "tta" to R.drawable.audio_format,
                "wav" to R.drawable.audio_format,
                "wma" to R.drawable.audio_format,
                "wv" to R.drawable.audio_format,
                "bmp" to R.drawable.pic_format,
                "gif" to R.drawable.pic_format,
                "img" to R.drawable.pic_format,
                "jpeg" to R.drawable.pic_format,
                "jpg" to R.drawable.pic_format,
                "png" to R.drawable.pic_format,
                "contract" to R.drawable.contract_format,
                "csv" to R.drawable.et_format,
                "dbf" to R.drawable.et_format,
                "et" to R.drawable.et_format,
                "ets" to R.drawable.et_format,
                "ett" to R.drawable.et_format,
                "etx" to R.drawable.et_format,
                "odc" to R.drawable.et_format,
                "prn" to R.drawable.et_format,
                "wxls" to R.drawable.et_format,
                "xla" to R.drawable.et_format,
                "xlam" to R.drawable.et_format,
                "xls" to R.drawable.et_format,
                "xlsb" to R.drawable.et_format,
                "xlsm" to R.drawable.et_format,
                "xlsx" to R.drawable.et_format,
                "xlt" to R.drawable.et_format,
                "xltm" to R.drawable.et_format,
                "xltx" to R.drawable.et_format,
                "xlw" to R.drawable.et_format,
                "uxdc" to R.drawable.dbs_format,
                "dbt" to R.drawable.dbs_format,
                "doc" to R.drawable.wps_format,
                "docm" to R.drawable.wps_format,
                "docx" to R.drawable.wps_format,
                "dot" to R.drawable.wps_format,
                "dotm" to R.drawable.wps_format,
                "dotx" to R.drawable.wps_format,
                "rtf" to R.drawable.wps_format,
                "wdoc" to R.drawable.wps_format,
                "wps" to R.drawable.wps_format,
                "wpss" to R.drawable.wps_format,
                "wpsx" to R.drawable.wps_format,
                "wpt" to R.drawable.wps_format,
                "xml" to R.drawable.wps_format,
                "uot3" to R.drawable.wps_format,
                "uott3" to R.drawable.wps_format,
                "dps" to R.drawable.wpp_format,
                "dpsx" to R.drawable.wpp_format,
                "dpt" to R.drawable.wpp_format,
                "pot" to R.drawable.wpp_format,
                "potm" to R.drawable.wpp_format,
                "potx" to R.drawable.wpp_format,
                "pps" to R.drawable.wpp_format,
                "ppsm" to R.drawable.wpp_format,
                "ppsx" to R.drawable.wpp_format,
                "ppt" to R.drawable.wpp_format,
                "pptm" to R.drawable.wpp_format,
                "pptx" to R.drawable.wpp_format,
                "wpd" to R.drawable.wpp_format,
                "wppt" to R.drawable.wpp_format,
                "dpso" to R.drawable.dpso_format,
                "eto" to R.drawable.eto_format,
                "form" to R.drawable.form_format,
                "h5" to R.drawable.web_format,
                "note" to R.drawable.sticky_note_format,
                "wpsnote" to R.drawable.sticky_note_format,
                "ofd" to R.drawable.ofd_format,
                "otl" to R.drawable.ap_format,
                "pdf" to R.drawable.pdf_format,
                "pof" to R.drawable.mind_mapping_format,
                "pom" to R.drawable.flow_chart_format,
                "text" to R.drawable.text_format,
                "txt" to R.drawable.text_format,
                "unknown" to R.drawable.unknown_format,
                "uof" to R.drawable.uof_format,
                "wpso" to R.drawable.wpso_format,
                "woanote" to R.drawable.woanote_format,
                "ksheet" to R.drawable.ksheet_format,
                "calender" to R.drawable.calendar_logo,
                "teamsfolder" to R.drawable.folder_team_format,
                "folder" to R.drawable.folder_format,
                "devicesfolder" to R.drawable.folder_computer_format,
                "devicesfolderm" to R.drawable.folder_mobile_format,
                "sharefolder" to R.drawable.folder_shared_format,
                "s2t" to R.drawable.s2t_format,
                "ckt" to R.drawable.pdf_format,
                "dwg" to R.drawable.cad_format,
                "kw" to R.drawable.whiteboard_format,
                "secretfolder" to R.drawable.folder_private_format,
                "tagsfolder" to R.drawable.folder_label_format
            )
        }

        /**
         * Does not lowercase, so "A.PDF" yields "PDF"; the icon lookups lowercase it later.
         */
        @JvmStatic
        fun getFileType(fileName: String?, needUnknown: Boolean = true): String {
            var result = fileName
            // A null or dotless name gets a leading dot so the whole name is read as the
            // extension: "report" becomes ".report" and yields "report", while null becomes "."
            // and yields "", hence "unknown".
            if (!hasExt(fileName)) {
                result = ".${result ?: ""}"
            }
            // Names ending in .link keep their last two segments. "a.docx.link" has dots at 1 and
            // 6, the second-to-last is at 1, and the result is "docx.link". A bare ".link" has one
            // dot, the lookup key is missing and reads 0, and the result is "link".
            val lastCountDot = if (result?.endsWith(".link") == true) 2 else 1
            val ext = getExtByLastCountDot(result, lastCountDot)
            // "note" is reported as "woanote", so it resolves to woanote_format and not to the
            // sticky_note_format entry under "note". An empty extension, such as from the trailing
            // dot in "file.", becomes "unknown".
            return if (ext == "note") {
                "woanote"
            } else if (ext.isNotEmpty()) {
                ext
            } else {
                "unknown"
            }
        }

        /**
         * Always returns an id: null becomes the empty string, which is no key, and any unmapped
         * type gets unknown_format. From Kotlin, a one-argument call picks this overload, because
         * resolution prefers the candidate that needs no default argument.
         */
        @JvmStatic
        fun getDocIconResource(docType: String?): Int {
            return iconResourceMap[docType?.lowercase(Locale.ROOT) ?: ""]
                ?: R.drawable.unknown_format
        }

        /**
         * With needUnknown false, an unmapped or null type returns null instead of the fallback,
         * which lets callers tell a known icon from the generic one. Java sees this as a (String,
         * boolean) method next to the one-argument form, since JvmStatic adds no overloads for
         * default values.
         */
        @JvmStatic
        fun getDocIconResource(docType: String?, needUnknown: Boolean = true): Int? {
            val type = docType?.lowercase(Locale.ROOT) ?: ""
            return if (needUnknown) {
                iconResourceMap[type] ?: R.drawable.unknown_format
            } else {
                iconResourceMap[type]
            }
        }

        @JvmStatic
        fun getDocIconResourceName(docType: String?): String {
            val result = iconResourceMap.get(docType?.lowercase(Locale.ROOT)?:"")
            val temp = result ?: R.drawable.unknown_format
            // Resolves the id through the application's Resources into the full package:type/entry
            // name; getResourceName throws Resources.NotFoundException for an id those resources
            // do not hold.
            val resource = WAppRuntime.getApplication().resources.getResourceName(temp)
            return resource
        }

        /**
         * Escaped so it matches a literal dot rather than any character. It is compiled once and
         * shared by both helpers, and each use creates its own Matcher, so the one Pattern can
         * serve several threads.
         */
        private val DOT_REGEX_PATTERN = Pattern.compile("\\.")

        /**
         * True when the name holds at least one dot. Null or dotless names return false, which
         * makes getFileType prefix a dot, and an exception during matching is logged and also
         * reads as no extension.
         */
        private fun hasExt(name: String?): Boolean {
            if (name == null) {
                return false
            }
            var count = 0
            val matcher = DOT_REGEX_PATTERN.matcher(name)
            try {
                while (matcher.find()) {
                    count++
                }
            } catch (e: Exception) {
                // Inside the companion object, javaClass is the companion's own class, so the log
                // tag is "Companion".
                WLog.logError(
                    javaClass.simpleName,
                    "hasExt fail: " + Log.getStackTraceString(e)
                )
                return false
            }

            return count > 0
        }

        /**
         * Returns the text after the lastCountDot-th dot counted from the end, or "" when nothing
         * follows that dot. For "archive.tar.gz" with 1, the dots sit at 7 and 11, key 1 gives 11,
         * and the result is "gz". getFileType always passes a name that holds a dot. With no dot
         * at all, the key would be negative, read 0, and the cut would start after the first
         * character.
         */
        private fun getExtByLastCountDot(name: String?, lastCountDot: Int): String {
            var result = ""
            if (!name.isNullOrEmpty()) {
                val matcher = DOT_REGEX_PATTERN.matcher(name)
                // This value is used only if matching throws before the map lookup replaces it; in
                // that case it is -1 for a name with no dot.
                var index: Int = name.lastIndexOf(".")
                try {
                    // Positions of every dot, keyed by occurrence order; missing keys read as 0
                    val map = SparseIntArray()
                    var len = 0
                    while (matcher.find()) {
                        // The key is the dot's order of occurrence counting from 0, and the value
                        // is its character index, so key len - 1 is the last dot.
                        map.put(len, matcher.start())
                        len++
                    }
                    // When there are fewer dots than lastCountDot, the key is negative and reads
                    // 0; for ".link" that 0 is the leading dot itself.
                    index = map.get(len - lastCountDot)
                } catch (e: Exception) {
                    WLog.logError(
                        javaClass.simpleName,
                        "getExt fail: " + Log.getStackTraceString(e)
                    )
                }
                // Filters out the -1 that the exception path can leave. A trailing dot makes index
                // + 1 equal the length, so substring returns "" rather than throwing.
                if (index >= 0 && index + 1 <= name.length) {
                    result = name.substring(index + 1)
                }
            }

            return result
        }
    }

}
