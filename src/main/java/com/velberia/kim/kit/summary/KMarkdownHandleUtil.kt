/*
 * Turns markdown into text for copying: placeholders are resolved, markdown image syntax is
 * swapped for the PicFormat marker, and the parsed result has runs of line feeds collapsed to one.
 */
package com.velberia.kim.kit.summary

import com.norvavio.woa.lib.wmarkdown.util.MarkdownContentUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

object KMarkdownHandleUtil {
    private const val PicFormat = "[图片]"
    // 通用的md图片语法

    private const val IMAGE_REGEX = "!\\[[\\s\\S]*?]\\([\\s\\S]*?\\)(?=[^\\)]*(\\(|\$))"
    // 构建复制内容

    @JvmStatic
    fun getCopyMarkWon(input: String): String {
        return MarkdownContentUtil.replaceMultipleLineFeedsWithOne(
                MarkdownContentUtil.getMarkWonParseStr(preHandleMD(input)))
    }

    fun preHandleMD(md: String): String {
        // The regex is compiled on each call, and every match becomes the PicFormat marker.
        return WpsUrlUtil.replacePlaceholder(md)
                .replace(IMAGE_REGEX.toRegex(), PicFormat)
    }
}
