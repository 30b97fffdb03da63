/*
 * Stores file records in a Room database keyed by file id, each with a name and a cid list kept in
 * one comma-joined column. insertAll merges every incoming record with its stored row inside one
 * transaction, then writes each merged record through insert, which drops duplicate cids. Both
 * queries split the column back into a trimmed list.
 */
package cn.norvavio.sdklib.compose.fileinfostorage

import androidx.room.withTransaction
import cn.norvavio.sdklib.basicability.dbstorage.KDDocumentDatabase
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDFileInfoStorageORMDao
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileInfoStorageORMEntity
import cn.norvavio.sdklib.data.KDFileStorageData

internal class KDFileStorageAccessDbImpl : IKDFileStorageAccess {
    /**
     * Lazy, so the database is opened only on first use.
     */
    private val db: KDDocumentDatabase by lazy { KDDocumentDatabase.getInstance() }
    private val dao: KDFileInfoStorageORMDao by lazy { db.fileInfoStorage() }

    override suspend fun insertAll(infos: List<KDFileStorageData>?) {
        if (infos == null) return
        db.withTransaction {
            val old = infos.map {
                // A null fileId is looked up as an empty string, but insert still skips that
                // record.
                val oldCids = queryInfoByFid(it.fileId ?: "")
                // A null incoming name keeps the stored one; cids are stored first, then new ones,
                // so stored ["a"] plus incoming ["b", "a"] gives ["a", "b", "a"], which insert
                // saves as "a, b".
                it.copy(
                    fileName = it.fileName ?: oldCids?.fileName,
                    cids = (oldCids?.cids ?: emptyList()) + (it.cids ?: emptyList()),
                )
            }
            old.forEach { insert(it) }
        }
    }

    override suspend fun insert(info: KDFileStorageData?) {
        val fid = info?.fileId
        if (info == null || fid == null) {
            return
        }
        val fname = info.fileName
        // distinct() keeps first occurrences, so links ["a", "b", "a"] are stored once each, in
        // that order. They are stored joined by ", "; readers trim each part.
        val links = info.cids?.distinct()?.joinToString()
        dao.insert(KDFileInfoStorageORMEntity(fid, links, fname))
    }

    override suspend fun queryInfoByFid(fileId: String): KDFileStorageData? {
        // No matching row yields null.
        val result = dao.getORMByFileId(fileId) ?: return null
        // Splitting on "," and trimming undoes the ", " join from insert.
        val cids = result.cid?.split(",")?.map { it.trim() }
        return KDFileStorageData(fileId = result.fileId, fileName = result.fileName, cids = cids)
    }

    override suspend fun queryInfoByCid(cid: String): KDFileStorageData? {
        // The cid is wrapped in %, so the lookup targets a row whose joined column contains it
        // anywhere.
        val result = dao.getORMByCid("%$cid%") ?: return null
        val cids = result.cid?.split(",")?.map { it.trim() }
        return KDFileStorageData(fileId = result.fileId, fileName = result.fileName, cids = cids)
    }
}
