/*
 * Interface that stores one upload-parts record per local upload id. It supports insert, read and
 * delete, and updates that record's UploadPart list.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.UploadPart
import com.velberia.kim.core.db.entity.UploadPartsInfo

interface UploadPartsInfoDao {
    fun insertUploadPartsInfo(entity: UploadPartsInfo)

    fun deleteUploadPartsInfo(localUploadId: String)

    fun updateUploadParts(localUploadId: String , parts: List<UploadPart>)

    fun getUploadPartsInfo(localUploadId: String): UploadPartsInfo?
}
