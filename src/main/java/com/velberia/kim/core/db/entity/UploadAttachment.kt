package com.velberia.kim.core.db.entity

/**
 * The local files of a media message being sent.
 */
class UploadAttachment {
    var msgId: Long = 0
    var coverPath: String = ""
    var localPath: String = ""
    var storeKey: String = ""
    var size: Long = 0
}
