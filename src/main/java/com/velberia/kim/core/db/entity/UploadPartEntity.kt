/*
 * Immutable description of one part of a local upload: its number, size and offset, plus the total
 * size.
 */
package com.velberia.kim.core.db.entity

class UploadPartEntity(
    val localUploadId: String,
    val partNumber: Int,
    val partSize: Long,
    val offset: Long,
    val totalSize: Long
)
