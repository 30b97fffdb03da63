/*
 * Declares suspending network lookups that resolve a cid, a fid, or a batch of file ids to file
 * records.
 */
package cn.norvavio.sdklib.compose.fileinfostorage

import cn.norvavio.sdklib.data.KDFileStorageData

interface IKDFileStorageNetRequest {
    suspend fun cid2Info(cid: String): KDFileStorageData?

    suspend fun fid2Info(fid: String): KDFileStorageData?

    suspend fun fileIds2Infos(fileIds: List<String>): List<KDFileStorageData>?
}
