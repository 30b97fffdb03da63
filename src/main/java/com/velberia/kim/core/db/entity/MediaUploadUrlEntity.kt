package com.velberia.kim.core.db.entity

/**
 * The upload result (as JSON) of one upload request of a message.
 */
class MediaUploadUrlEntity {
    var id: Long = 0
    var reqId: String = ""
    var msgId: String = ""
    var resultJson: String? = null
}
