/*
 * Declares suspending local storage for file records: single or bulk inserts, and lookups by cid
 * or file id.
 */
package cn.norvavio.sdklib.compose.fileinfostorage

import cn.norvavio.sdklib.data.KDFileStorageData

interface IKDFileStorageAccess {
    suspend fun insert(info: KDFileStorageData?)

    suspend fun insertAll(infos: List<KDFileStorageData>?)

    suspend fun queryInfoByCid(cid: String): KDFileStorageData?

    suspend fun queryInfoByFid(fileId: String): KDFileStorageData?
}
