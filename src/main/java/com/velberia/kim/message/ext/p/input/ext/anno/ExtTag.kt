package com.velberia.kim.message.ext.p.input.ext.anno

/**
 * Keys that identify each input extension; each value must stay unique so a tag maps to exactly
 * one extension.
 */
class ExtTag {
    companion object {
        const val LOCATION_EXT = "kim_location"
        const val IMAGE_EXT = "kim_image"
        const val CAPTURE_EXT = "kim_capture"
        const val FILE_EXT = "kim_file"
        const val CLOUD_DOCUMENT_EXT = "kim_cloud_document"
        const val GROUP_VOTE_EXT = "kim_group_vote"
        const val CALENDER_EXT = "kim_calender"
        const val TODO_EXT = "kim_todo"
        const val MEET_EXT = "kim_meet"
    }
}
