/*
 * Maps a file name's extension to a type key in DocsStat.fileTypeMap. It returns
 * NOT_MATCH_FILE_TYPE when the name, the map or the extension is missing, or when no suffix list
 * matches.
 */
package com.velberia.kim.sdk.docs.stat

import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.NOT_MATCH_FILE_TYPE
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.fileTypeMap
import com.norvavio.woa.lib.utils.WFileUtil

fun getFileType(fileName: String?): String {
    if (fileName.isNullOrEmpty()) {
        return NOT_MATCH_FILE_TYPE
    }
    val fileTypeMapLocal = fileTypeMap ?: return NOT_MATCH_FILE_TYPE
    val suffix =
        WFileUtil.getFileExtension(fileName)
    if (suffix.isNullOrEmpty()) {
        return NOT_MATCH_FILE_TYPE
    }

    var fileType = ""
    // Only the inner loop stops at a match, so the last matching type wins
    fileTypeMapLocal.forEach { (type, suffixes) ->
        suffixes ?: return@forEach
        for (item in suffixes) {
            // The match is exact and case-sensitive, so "a.DOCX" does not match "docx".
            if (item == suffix) {
                fileType = type
                break
            }
        }
    }
    fileType = fileType.ifEmpty { NOT_MATCH_FILE_TYPE }
    return fileType
}
