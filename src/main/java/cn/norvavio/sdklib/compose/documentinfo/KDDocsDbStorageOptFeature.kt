package cn.norvavio.sdklib.compose.documentinfo

import cn.norvavio.sdklib.basicability.dbstorage.KDDocumentDatabase
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMEntity
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.dbstorage.extensions.updateDocumentInfoByLocalId
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsInfo
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsUpdateData
import cn.norvavio.sdklib.extend.fileIdSwapKdFile
import cn.norvavio.sdklib.utils.isPositive

object KDDocsDbStorageOptFeature {

    /**
     * fileId get localId
     * @param fileId fileId
     * @return localId or null if fileId invalid
     */
    suspend fun fileIdSwapLocalId(fileId: String?): Long? =
        fileId?.let { fileIdSwapKdFile(fileId)?.createLocalId() }

    /**
     * fileId get v3DocsInfo
     * @param fileId fileId
     * @return v3DocsInfo or null if fileId invalid
     */
    suspend fun fileIdSwapBridgeDocsInfo(fileId: String?): KDBridgeV3DocsInfo? =
        fileId?.let { fileIdSwapKdFile(fileId)?.createLocalId()?.let { localIdSwapBridgeDocsInfo(it) } }

    /**
     * delete docs info from database by local id
     * @param localId local id
     * @return true once the delete has run, false if local id is null
     */
    suspend fun deleteDocsInfo(localId: Long?): Boolean {
        // Returns true even when no row matched localId.
        localId ?: return false
        KDDocumentDatabase.instance.documentInfoDao().deleteByLocalId(localId)
        return true
    }

    /**
     * check local id is exist in database
     * @param localId local id
     * @return true if local id is exist, false if local id is not exist
     */
    suspend fun localIdIsExist(localId: Long?): Boolean {
        localId ?: return false
        return KDDocumentDatabase.instance.documentInfoDao().getModelByLocalId(localId) != null
    }

    /**
     * local id get v3DocsInfo
     * @param localId local id
     * @return v3DocsInfo or null if local id invalid
     */
    suspend fun localIdSwapBridgeDocsInfo(localId: Long?): KDBridgeV3DocsInfo? =
        localId?.let {
            // The ORM row is optional and only supplies fileId; a missing document info row makes
            // the whole result null.
            val orm = KDDocumentDatabase.instance.documentLocalORMDao().getORMByLocalId(localId)
            val model =
                KDDocumentDatabase.instance.documentInfoDao().getModelByLocalId(localId) ?: return null
            KDBridgeV3DocsInfo(
                localId = localId.toString(),
                fileType = model.fileType,
                fileName = model.fileName,
                fileId = orm?.fileId,
                createTimeL = model.createTimeL,
                accessTimeL = model.accessTimeL,
                modifyTimeL = model.modifyTimeL,
                source = model.source,
                fileSyncStatus = model.fileSyncStatus,
                cleanable = model.cleanable,
                kdExtends = model.kdExtends,
                pkgDataPath = model.pkgDataPath,
                pkgSyncPath = model.pkgSyncPath,
                pkgCachePath = model.pkgCachePath,
                pkgVersion = model.pkgVersion,
                pkgSyncServer = model.pkgSyncServer,
                pkgUpgradeServer = model.pkgUpgradeServer,
                pkgExtends = model.pkgExtends,
            )

        }


    /**
     * local info update from web
     * @param v3DocsInfo local web info
     * @return db result copy, null if fail
     */
    suspend fun localInfoUpdateFromWeb(v3DocsInfo: KDBridgeV3DocsUpdateData?): KDBridgeV3DocsInfo? {
        // A missing or non-numeric localId becomes -1, so the single isPositive check rejects it
        // along with any other value that check refuses.
        val id = v3DocsInfo?.localId?.toLongOrNull() ?: -1L
        if (!id.isPositive()) {
            return null
        }
        // The ORM row is touched only when a non-empty fileId is sent; otherwise its stored fileId
        // and cid stay as they are.
        if (!v3DocsInfo?.data?.fileId.isNullOrEmpty()) {
            KDDocumentDatabase.instance.documentLocalORMDao()
                .run {
                    val kdFile = fileIdSwapKdFile(v3DocsInfo?.data?.fileId)
                    val dbData = getORMByLocalId(id)
                    // Starts from a fresh entity for id when no ORM row exists. If the fileId
                    // cannot be converted, the stored fileId and cid are kept instead of being
                    // cleared.
                    update(
                        (dbData ?: KDDocumentLocalORMEntity(id))
                            .copy(
                                fileId = kdFile?.fileId ?: dbData?.fileId,
                                cid = kdFile?.cid ?: dbData?.cid,
                            )
                    )
                }
        }
        // Runs whether or not a fileId was sent, passing every field as received, including nulls.
        updateDocumentInfoByLocalId(
            localId = id,
            fileName = v3DocsInfo?.data?.fileName,
            fileSyncStatus = v3DocsInfo?.data?.fileSyncStatus,
            cleanable = v3DocsInfo?.data?.cleanable,
            pkgDataPath = v3DocsInfo?.data?.pkgDataPath,
            pkgSyncPath = v3DocsInfo?.data?.pkgSyncPath,
            pkgCachePath = v3DocsInfo?.data?.pkgCachePath,
            pkgVersion = v3DocsInfo?.data?.pkgVersion,
            pkgSyncServer = v3DocsInfo?.data?.pkgSyncServer,
            pkgUpgradeServer = v3DocsInfo?.data?.pkgUpgradeServer,
            pkgExtends = v3DocsInfo?.data?.pkgExtends,
            kdExtends = v3DocsInfo?.data?.kdExtends,
        )
        // Reads back from the database, so the result shows what is stored now. It is null when no
        // document info row exists for id.
        return localIdSwapBridgeDocsInfo(localId = id)
    }
}
