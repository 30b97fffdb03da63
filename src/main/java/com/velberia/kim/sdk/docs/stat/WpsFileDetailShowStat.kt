/*
 * Reports a file detail show event with the type derived from the file name, the caller's source
 * and a built-in open type.
 */
package com.velberia.kim.sdk.docs.stat

import com.norvavio.stat.StatManager
import java.util.HashMap

/**
 * 云文档详情展示事件
 */
internal suspend fun trackWpsFileDetailShow(fileName: String?, from: String) {
    // A null or empty name returns early, so no event is sent.
    val fileType = if (fileName.isNullOrEmpty()) {
        return
    } else {
        DocsStat.getFileType(fileName)
    }

    val statMap = HashMap<String, String?>()
    statMap[DocsStat.Companion.AttrWpsfileDetailShowFiletype.ATTR_NAME] = fileType
    statMap[DocsStat.Companion.AttrWpsfileDetailShowFrom.ATTR_NAME] = from
    // 打开方式为内置
    statMap[DocsStat.Companion.AttrWpsfileDetailShowOpentype.ATTR_NAME] =
        DocsStat.Companion.AttrWpsfileDetailShowOpentype.VALUE_IN_BUILT

    // The event carries three attributes, and from is passed through unchanged.
    StatManager.instance().event("wpsfile_detail_show", statMap)
}
