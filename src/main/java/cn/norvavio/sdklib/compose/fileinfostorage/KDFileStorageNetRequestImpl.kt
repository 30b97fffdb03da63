/*
 * Fetches file records from the document service and turns each response into KDFileStorageData.
 * Each method catches any Throwable and returns null, so a failed request looks like an empty
 * response to the caller.
 */
package cn.norvavio.sdklib.compose.fileinfostorage

import cn.norvavio.sdklib.basicability.network.api.KDKdocsApi
import cn.norvavio.sdklib.data.KDFileStorageData

internal class KDFileStorageNetRequestImpl : IKDFileStorageNetRequest {
    override suspend fun fileIds2Infos(fileIds: List<String>): List<KDFileStorageData>? {
        try {
            val result = KDKdocsApi.officeConfig(fileIds)
            return result?.linkList?.map {
                // A null item or fileId becomes the string "null" here, not a null value.
                val fileId = it?.fileId.toString()
                val cid = it?.linkId?.let { info -> listOf(info) }
                // The name stays null; when these records go through insertAll, the stored name is
                // kept.
                KDFileStorageData(fileId = fileId, cids = cid, fileName = null)
            }
        } catch (_: Throwable) {
            return null
        }
    }

    override suspend fun cid2Info(cid: String): KDFileStorageData? {
        try {
            val result = KDKdocsApi.fileLinkInfo(cid)
            // A response without fileinfo returns null.
            val info = result?.fileinfo ?: return null
            val fileId = info.id.toString()
            val name = info.fname
            return KDFileStorageData(fileId = fileId, cids = listOf(cid), fileName = name)
        } catch (_: Throwable) {
            return null
        }
    }

    override suspend fun fid2Info(fid: String): KDFileStorageData? {
        try {
            val result = KDKdocsApi.fileMetadata(fid)
            val info = result?.fileinfo ?: return null
            val name = info.fname
            // The cid list holds the single linkId, or is null when there is none.
            return KDFileStorageData(fileId = fid, cids = info.linkId?.let { listOf(it) }, fileName = name)
        } catch (_: Throwable) {
            return null
        }
    }
}
