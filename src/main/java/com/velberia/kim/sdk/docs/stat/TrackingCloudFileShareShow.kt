/*
 * Reports a cloudfile_note_share_show event whose source attribute is always VALUE_WPSFILE, so
 * callers pass nothing.
 */
package com.velberia.kim.sdk.docs.stat

import androidx.collection.ArrayMap
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrWpsfileDetailShowFrom
import com.norvavio.stat.StatManager

fun trackingCloudFileShareShow() {
    val map = ArrayMap<String, String>()
    map[AttrWpsfileDetailShowFrom.ATTR_NAME] = AttrWpsfileDetailShowFrom.VALUE_WPSFILE
    StatManager.instance().event("cloudfile_note_share_show", map)
}
