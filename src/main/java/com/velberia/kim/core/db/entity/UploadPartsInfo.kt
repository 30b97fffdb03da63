/*
 * Progress for one local upload: its keys, part list, sizes, part count and storage. The part list
 * can be replaced only inside this class, while uploadedSize stays publicly writable.
 */
package com.velberia.kim.core.db.entity

import com.velberia.kim.core.upload.ks3.Storage

class UploadPartsInfo(
    val localUploadId: String,
    val key: String,
    val uploadId: String,
    parts: List<UploadPart>?,
    uploadedSize: Long,
    val totalSize: Long,
    val partCount: Int,
    val storage: Storage?
) {
    var parts: List<UploadPart>? = parts
        private set

    var uploadedSize: Long = uploadedSize
}
