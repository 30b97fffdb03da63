/*
 * Interface to read, insert, mark and delete the upload part rows of one upload, keyed by
 * uploadId. A single part is addressed by its number.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.UploadPartEntity

interface PartUploadDao{
    fun getUploadParts(uploadId: String): List<UploadPartEntity>

    fun insertUploadParts(list: List<UploadPartEntity>)

    fun updatePartStatus(uploadId: String, partNumber: Int)

    fun deleteUploadParts(uploadId: String)
}
