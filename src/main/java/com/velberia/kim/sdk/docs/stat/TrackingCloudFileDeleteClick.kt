/*
 * Reports a cloudfile_note_delete_click event that carries the caller's location under the
 * location attribute.
 */
package com.velberia.kim.sdk.docs.stat

import androidx.collection.ArrayMap
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation
import com.norvavio.stat.StatManager

fun trackingCloudFileDeleteClick(location: String) {
    val map = ArrayMap<String, String>()
    map[AttrCloudFileNoteHomePageClickLocation.LOCATION_NAME] = location
    StatManager.instance().event("cloudfile_note_delete_click", map)
}
