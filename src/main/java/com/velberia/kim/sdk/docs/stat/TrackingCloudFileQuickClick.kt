/*
 * Reports a cloudfile_note_homepage_quickclick event with the caller's location. It uses the same
 * attribute as trackingCloudFileClick but a different event name.
 */
package com.velberia.kim.sdk.docs.stat

import androidx.collection.ArrayMap
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation
import com.norvavio.stat.StatManager

// 灵动纸快捷灵动纸点击
fun trackingCloudFileQuickClick(location: String) {
    val map = ArrayMap<String, String>()
    map[AttrCloudFileNoteHomePageClickLocation.LOCATION_NAME] = location
    StatManager.instance().event("cloudfile_note_homepage_quickclick", map)
}
