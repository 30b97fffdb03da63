/*
 * Prefetches document metadata for a batch of files. list saves the files through the storage
 * feature, then looks each one up by fileId or cid. It writes one local ORM entity per record
 * found to the document database. kdFileOpt fetches info for a single file. Lookups that return
 * null are dropped, and exceptions in list are logged, not thrown.
 */
package cn.norvavio.sdklib.compose.documentinfo

import cn.norvavio.sdklib.basicability.dbstorage.KDDocumentDatabase
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMFactory
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.compose.fileinfostorage.KDFileStorageFeature
import cn.norvavio.sdklib.config.logI
import cn.norvavio.sdklib.config.logW
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileStorageData
import cn.norvavio.sdklib.utils.KDDebugLog

/**
 * 基于本地文件元数据进行数据预读模块
 *
 */
internal object KDDocumentPrefetch {

    suspend fun kdFileOpt(kdFile: KDFile) {
        when {
            // A non-empty fileId takes priority. cid is used only when fileId is null or empty;
            // with neither, nothing is fetched.
            kdFile.fileId?.isNotEmpty() == true -> kdFile.fileId?.let {
                KDFileStorageFeature.getInstance().infoByFidAwait(it)
            }
            kdFile.cid != null -> kdFile.cid?.let {
                KDFileStorageFeature.getInstance().infoByCid(cid = it)
            }
            else -> { /*无对应文件信息*/
            }
        }
    }

    /**
     * 数据预读
     */
    suspend fun list(kdFiles: List<KDFile>) {
        if (kdFiles.isEmpty()) {
            logI("KD_Prefetch", "KDDocumentPrefetch list : fileids is null ")
            return
        }

        try {
            KDDebugLog.d("KDDocumentPrefetch-list, kdFiles=$kdFiles")
            KDFileStorageFeature.getInstance().saveFiles(kdFiles)//保存到持久化

            //插入
            kdFiles.mapNotNull<KDFile, KDFileStorageData> {
                // The elvis falls back to the cid lookup when fileId is null or when infoByFid
                // returns null.
                it.fileId?.let { fileId -> KDFileStorageFeature.getInstance().infoByFid(fid = fileId) }
                    ?: it.cid?.let { cid -> KDFileStorageFeature.getInstance().infoByCid(cid) }
            }.map {
                // This KDFile exists only to derive localId through createLocalId, and a null
                // localId is stored as 0.
                val file = KDFile.build(
                    fileId = it.fileId.toString(),
                    cid = it.cids?.firstOrNull(),
                    fileKind = it.fileName?.let { KDFile.kindBuild(it) } ?: KDFile.Kind.unknown,
                )
                KDDocumentLocalORMFactory().createEntity(
                    fileId = it.fileId,
                    cid = it.cids?.lastOrNull(),
                    localId = file.createLocalId() ?: 0L
                )
            }.run {
                KDDocumentDatabase.Companion.getInstance().documentLocalORMDao()
                    .insertAll(this)
            }
        } catch (e: Exception) {
            logW("KD_Prefetch", "KDDocumentPrefetch list : e = ${e.message} ")
        }
    }
}
