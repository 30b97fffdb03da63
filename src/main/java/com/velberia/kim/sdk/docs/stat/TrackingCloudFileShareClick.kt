/*
 * Reports a share-click event with the caller's location. Unlike its sibling trackers, it takes
 * the event name from the DocsStat constant EVENT_NAME_CLOUD_FILE_NOTE_SHARE_CLICK rather than
 * from a literal.
 */
package com.velberia.kim.sdk.docs.stat

import androidx.collection.ArrayMap
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.AttrCloudFileNoteHomePageClickLocation
import com.velberia.kim.sdk.docs.stat.DocsStat.Companion.EVENT_NAME_CLOUD_FILE_NOTE_SHARE_CLICK
import com.norvavio.stat.StatManager

fun trackingCloudFileShareClick(location: String) {
    val map = ArrayMap<String, String>()
    map[AttrCloudFileNoteHomePageClickLocation.LOCATION_NAME] = location
    StatManager.instance().event(EVENT_NAME_CLOUD_FILE_NOTE_SHARE_CLICK, map)
}
