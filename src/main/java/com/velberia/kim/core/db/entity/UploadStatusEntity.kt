package com.velberia.kim.core.db.entity

/**
 * The progress of one upload request of a message.
 */
class UploadStatusEntity(
    var msgId: String,
    var reqId: String,
    var localPath: String,
    var sourceSize: Long,
    var progress: Long
) {
    var reqIds: List<String>? = null
}
