/*
 * Turns a file id or a cid into a numeric local id, reusing the stored mapping row or building and
 * inserting a new one. Both methods query and insert inside one Room transaction on the shared
 * database, and the DAO properties fetch a DAO from that database on each read.
 */
package cn.norvavio.sdklib.basicability.dbstorage

import androidx.room.withTransaction
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentInfoDao
import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentLocalORMDao
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMFactory

class KDDbStorageClient
{
    // 文件信息的存储 DAO
    val kdDocumentInfoDao: KDDocumentInfoDao
        get() = KDDocumentDatabase.getInstance().documentInfoDao()

    // local, fileId, cid 的关联 DAO
    val kdDocumentLocalORMDao: KDDocumentLocalORMDao
        get() = KDDocumentDatabase.getInstance().documentLocalORMDao()

    // A null file id returns null without opening the database.
    suspend fun fileId2LocalId(fileId: String?): Long? {
        if (fileId == null){
            return null
        }

        val db = KDDocumentDatabase.getInstance()
        // The lookup and the insert share one transaction, so they commit together.
        return db.withTransaction {
            val kdDocumentLocalORMDao = db.documentLocalORMDao()
            var entity = kdDocumentLocalORMDao.getORMByFileId(fileId)
            if (entity != null) {
                entity.localId
            } else {
               // The factory is handed the DAO and may return null; in that case nothing is
               // inserted and null is returned.
               var entity = KDDocumentLocalORMFactory().createEntityBySort(fileId, dao = kdDocumentLocalORMDao)
                entity?.let {
                    kdDocumentLocalORMDao.insert(it)
                }

                entity?.localId
            }
        }
    }

    // Same steps as fileId2LocalId, keyed by cid instead.
    suspend fun cid2LocalId(cid: String?): Long? {
        if (cid == null){
            return null
        }

        val db = KDDocumentDatabase.getInstance()
        return db.withTransaction {
            val kdDocumentLocalORMDao = db.documentLocalORMDao()
            var entity = kdDocumentLocalORMDao.getORMByCid(cid)
            if (entity != null) {
                entity.localId
            } else {
                var entity = KDDocumentLocalORMFactory().createEntityBySort(cid = cid, dao = kdDocumentLocalORMDao)
                entity?.let {
                    kdDocumentLocalORMDao.insert(it)
                }

                entity?.localId
            }
        }
    }
}
