/*
 * Turns file names, extensions and link types into icon drawables and type strings. Extension
 * parsing finds dots with a shared regex. getDocIconResource prepends a dot to bare type names so
 * that getExt can read them, and names ending in .link keep their last two segments; the resulting
 * type is mapped by KFileTypeUtil and loaded into an ImageView by yunPicInto. A second path,
 * getFileTypeImageRes, first normalises an extension through the DocsStat type map, then matches
 * it against string-array resources to pick a white or coloured chat icon.
 */
package com.velberia.kim.sdk.docs.util

import android.text.TextUtils
import android.util.SparseIntArray
import android.widget.ImageView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.transformation.RoundRectTransform
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import java.util.Arrays
import java.util.regex.Pattern

/**
 * 获取文件的类型和图标信息
 */
object ImageUtils {

    /**
     * Matches a literal dot; both the multi-dot getExt and hasExt use it to find every dot in a
     * name.
     */
    private val DOT_REGEX_PATTERN = Pattern.compile("\\.")

    const val UNKNOWN = "unknown"

    const val CARD_LINK_KEY = "cardLink"

    @JvmStatic
    fun getExt(name: String?): String {
        if (name == null) {
            return ""
        }
        // The dot must come after the first character. A name that starts with its only dot, such
        // as ".docx", gives an empty result, while "report.docx" gives "docx" and "report." gives
        // an empty string.
        val dotIndex = name.lastIndexOf(".")
        if (dotIndex > 0 && dotIndex + 1 <= name.length) {
            return name.substring(dotIndex + 1)
        }
        return ""
    }

    /**
     * 有点文件后缀是多个小圆点：xxx.1.2.3
     *
     * @param lastCountDot: 倒数小圆点个数，1-xxx.3,2-xxx.2.3, 3-xxx.1.2.3
     */
    fun getExt(name: String?, lastCountDot: Int): String {
        if (name == null) {
            return ""
        }
        val matcher = DOT_REGEX_PATTERN.matcher(name)
        var index = name.lastIndexOf(".")
        try {
            // Dot positions are stored by ordinal, 0 for the first dot, and entry i - lastCountDot
            // is the dot lastCountDot places from the end. For "plan.v2.docx.link" the dots sit at
            // 4, 7 and 12 and i ends at 3; lastCountDot 2 picks entry 1, position 7, which gives
            // "docx.link".
            val indexArr = SparseIntArray()
            var i = 0
            while (matcher.find()) {
                indexArr.put(i, matcher.start())
                i++
            }
            index = indexArr.get(i - lastCountDot)
        } catch (e: java.lang.Exception) {
            WLog.log("getExt fail")
        }

        // Unlike the one-argument getExt, this accepts a dot at position 0, so ".docx" with
        // lastCountDot 1 gives "docx". getDocIconResource relies on this when it prepends a dot.
        if (index >= 0 && index + 1 <= name.length) {
            return name.substring(index + 1)
        }
        return ""
    }

    /**
     * 传入文件类型加载图片
     *
     * @param fileType 文件类型
     */
    fun yunPicInto(fileType: String?, imageView: ImageView, dp: Int) {
        val type: String = fileType ?: UNKNOWN
        // The type is tagged on the view before loading, so a null input is stored in the tag as
        // "unknown".
        imageView.setTag(R.id.kim_kop_tag_file_type, type)
        // The type is passed in as a file name, so a bare "docx" has no dot and becomes ".docx"
        // inside getDocIconResource. If loading fails, the unknown-document drawable is shown, and
        // the transform receives the dp value converted to pixels.
        val  id: Int = getDocIconResource(type)
        WImageLoader.loadImage(
            imageView.context,
            id,
            R.drawable.kop_ui_docs_ic_unknown,
            WCustomTarget(imageView).transform(
                RoundRectTransform(3, WDisplayUtil.dip2px(dp)))
        )
    }

    /**
     * 校正文件类型
     */
    private fun correctFileType(ext: String): String {
        val fileTypeMap = DocsStat.getFileTypeMap()
        if (fileTypeMap != null && !fileTypeMap.isEmpty()) {
            // The first key whose value contains ext wins, so the result depends on the map's
            // iteration order. If nothing matches, ext is returned as it is.
            for ((key, value) in fileTypeMap) {
                if (value != null && value.contains(ext)) {
                    return key
                }
            }
        }
        return ext
    }

    fun getFileTypeImageRes(ext: String, isWhiteIcon: Boolean): Int {
        var ext: String = ext
        // The DocsStat map may replace the raw extension with its group key before the icon
        // lookup.
        ext = correctFileType(ext)
        return getTypeImageRes(ext, isWhiteIcon)
    }

    /**
     * 传入文件类型(document扩展名），获取文件对应的图片id，支持白色(消息气泡)彩色图标
     *
     * @param key         卡片类型
     * @param isWhiteIcon 是否需要白色的图标，true为白色，false为彩色
     */
    fun getTypeImageRes(key: String, isWhiteIcon: Boolean): Int {
        val resources = WAppRuntime.getApplication().resources
        //word
        var contains = Arrays.asList(
            *resources.getStringArray(R.array.kim_ui_wps_type_word)
        ).contains(key)
        if (contains) {
            return if (isWhiteIcon) {
                R.drawable.kim_ui_ic_chat_word_white
            } else {
                R.drawable.kim_ui_ic_chat_word_blue
            }
        }
        //excel
        contains = Arrays.asList(
            *resources.getStringArray(R.array.kim_ui_wps_type_xls)
        ).contains(key)
        if (contains) {
            return if (isWhiteIcon) {
                R.drawable.kim_ui_ic_chat_xls_white
            } else {
                R.drawable.kim_ui_ic_chat_xls_blue
            }
        }
        //ppt
        contains = Arrays.asList(
            *resources.getStringArray(R.array.kim_ui_wps_type_ppt)
        ).contains(key)
        if (contains) {
            return if (isWhiteIcon) {
                R.drawable.kim_ui_ic_chat_ppt_white
            } else {
                R.drawable.kim_ui_ic_chat_ppt_blue
            }
        }
        //视频，音频
        contains = Arrays.asList(
            *resources.getStringArray(R.array.kim_ui_wps_type_av)
        ).contains(key)
        if (contains) {
            return if (isWhiteIcon) {
                R.drawable.kim_ui_ic_chat_audio_white
            } else {
                R.drawable.kim_ui_ic_chat_audio_blue
            }
        }
        //图片
        contains = Arrays.asList(
            *resources.getStringArray(R.array.kim_ui_wps_type_img)
        ).contains(key)
        if (contains) {
            return if (isWhiteIcon) {
                R.drawable.kim_ui_ic_chat_img_white
            } else {
                R.drawable.kim_ui_ic_chat_img_blue
            }
        }
        //文本卡片
        if (CARD_LINK_KEY == key) {
            return if (isWhiteIcon) {
                R.drawable.kim_ui_ic_chat_card_white
            } else {
                R.drawable.kim_ui_ic_chat_card_blue
            }
        }
        //其它
        return if (isWhiteIcon) {
            R.drawable.kim_ui_ic_chat_other_white
        } else {
            R.drawable.kim_ui_ic_chat_other_blue
        }
    }

    /**
     * 从路径中获取文件名
     */
    fun getFileNameFromPath(filepath: String?): String? {
        var filepath = filepath
        if (filepath != null) {
            if (filepath.length > 0) {
                val dot = filepath.lastIndexOf('/')
                // Only the text after the last slash is kept, and only when a slash exists and is
                // not the last character. "a/b/c.txt" gives "c.txt", while "a/b/", "c.txt", null
                // and empty input come back unchanged.
                if (dot > -1 && dot < filepath.length - 1) {
                    filepath = filepath.substring(dot + 1)
                }
            }
        }
        return filepath
    }

    /**
     * 通过链接类型获取文件类型
     */
    @JvmStatic
    fun getFileType(linkType: String?, fileType: String?): String {
        var fileType = fileType
        // A link type of "note" overrides any file type with "woanote". Otherwise a null file type
        // becomes "unknown" and an empty one is returned as it is.
        fileType = if (!TextUtils.isEmpty(linkType) && linkType == "note") {
            "woanote"
        } else {
            fileType ?: UNKNOWN
        }
        return fileType
    }

    /**
     * @param fileName 文件名称(文件类型:xxx.docx)
     */
    @JvmStatic
    fun getDocIconResource(fileName: String?, needUnknown: Boolean = true): Int {
        var fileName = fileName
        // A name without any dot is treated as a bare type, so "docx" becomes ".docx" and parses
        // to "docx".
        if (!hasExt(fileName)) {
            fileName = ".$fileName"
        }
        // Names ending in .link keep two segments, so "plan.docx.link" gives "docx.link"; all
        // other names keep only the last segment.
        var fileType = getExt(fileName, if (fileName?.endsWith(".link") == true) 2 else 1)
        // "note" is renamed to "woanote", the same type getFileType returns for note links.
        if (fileType.isNotEmpty() && fileType == "note") {
            fileType = "woanote"
        }
        return KFileTypeUtil.getDocIconResource(fileType ?: UNKNOWN)
    }

    private fun hasExt(name: String?): Boolean {
        if (name != null) {
            val matcher = DOT_REGEX_PATTERN.matcher(name)
            var count = 0
            try {
                // Any single dot is enough to return true; an exception while matching returns
                // false.
                while (matcher.find())
                    count++
            } catch (e: java.lang.Exception) {
                WLog.log("getExt fail")
                return false
            }
            if (count > 0) {
                return true
            }
        }
        return false
    }

}
