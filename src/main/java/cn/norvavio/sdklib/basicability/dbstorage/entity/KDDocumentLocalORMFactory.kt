/*
 * Builds KDDocumentLocalORMEntity rows and picks each new localId from the row the DAO reports as
 * last. createEntityBySort is the entry point: it reads that row, then hands off to
 * createFirstEntity or createEntity. Nothing here inserts the row, so the caller must store the
 * result.
 */
package cn.norvavio.sdklib.basicability.dbstorage.entity

import cn.norvavio.sdklib.basicability.dbstorage.dao.KDDocumentLocalORMDao

class KDDocumentLocalORMFactory {
    /**
     * Used only when the DAO returns no row, so numbering starts at a fixed base.
     */
    private fun createFirstEntity(
        fileId: String? = null,
        cid: String? = null,
        groupId: String? = null,
        parentId: String? = null
    ): KDDocumentLocalORMEntity {
        //第一个文档的localId从10000开始
        return KDDocumentLocalORMEntity(
            localId = 10000L,
            fileId = fileId,
            cid = cid
        )
    }

    fun createEntity(
        fileId: String? = null,
        cid: String? = null,
        groupId: String? = null,
        parentId: String? = null,
        localId: Long
    ): KDDocumentLocalORMEntity {
        return KDDocumentLocalORMEntity(
            localId = localId,
            fileId = fileId,
            cid = cid
        )
    }

    suspend fun createEntityBySort(
        fileId: String? = null,
        cid: String? = null,
        groupId: String? = null,
        parentId: String? = null,
        dao: KDDocumentLocalORMDao
    ): KDDocumentLocalORMEntity? {
        // Returns null without querying the DAO when both fileId and cid are null or empty.
        if (fileId.isNullOrEmpty() && cid.isNullOrEmpty()) return null
        val lastEntity = dao.lastItem()
        return if (lastEntity == null) {
            createFirstEntity(
                fileId = fileId,
                cid = cid,
                groupId = groupId,
                parentId = parentId
            )
        } else {
            // The next id is one past the last row's id; for example, a last localId of 10005
            // yields 10006.
            val localId = lastEntity.localId
            createEntity(
                fileId = fileId,
                cid = cid,
                groupId = groupId,
                parentId = parentId,
                localId = localId + 1
            )
        }
    }
}
