/*
 * Reports the cloud note homepage show event, tagged with one source attribute fixed to the
 * wpsfile value.
 */
package com.velberia.kim.sdk.docs.stat

import androidx.collection.ArrayMap
import com.norvavio.stat.StatManager

/**
 * 云文档主页展示事件
 */
internal suspend fun trackCloudFileShow() {
    val eventAttr = ArrayMap<String, String>()
    // The only attribute sent.
    eventAttr[DocsStat.Companion.AttrWpsfileDetailShowFrom.ATTR_NAME] =
        DocsStat.Companion.AttrWpsfileDetailShowFrom.VALUE_WPSFILE

    StatManager.instance().event("cloudfile_note_homepage_show", eventAttr)
}
