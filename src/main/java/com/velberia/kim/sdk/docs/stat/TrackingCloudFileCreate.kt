/*
 * Reports a cloudfile_note_new event whose file type attribute is always the VALUE_FLEX_PAPER
 * constant, so no caller input goes into it.
 */
package com.velberia.kim.sdk.docs.stat

import androidx.collection.ArrayMap
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrWpsfileDetailShowFiletype
import com.norvavio.stat.StatManager

fun trackingCloudFileCreate() {
    val map = ArrayMap<String, String>()
    map[AttrWpsfileDetailShowFiletype.ATTR_NAME] = AttrCloudFileNoteHomePageClickLocation.VALUE_FLEX_PAPER
    StatManager.instance().event("cloudfile_note_new", map)
}
