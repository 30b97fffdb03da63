/*
 * Maps a KDFile to its numeric local id and writes rows for that id into the document database.
 * createLocalId checks the in-memory attribute cache first and falls back to database lookups, by
 * fileId first and then by cid. updateDocumentInfo depends on createLocalId and does nothing when
 * no id resolves. Both document-info writers read the current row, merge only the non-null
 * arguments over it, and insert the merged copy, so passing null keeps what is stored. The
 * deprecated insertOrUpdate does its lookup and write inside one Room transaction on the singleton
 * database.
 */
package cn.norvavio.sdklib.basicability.dbstorage.extensions

import androidx.room.withTransaction
import cn.norvavio.sdklib.basicability.dbstorage.KDDbStorageClient
import cn.norvavio.sdklib.basicability.dbstorage.KDDocumentDatabase
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentInfoEntity
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMEntity
import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMFactory
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile

suspend fun KDFile.createLocalId(): Long? {
    // A cached id is used as is; the database is queried only when the cache returns null.
    var localId = KDDocumentAttributesFeature.getInstance().getMemoryLocalId(this)
    // 内存缓存没有，查询数据库
    if (localId == null) {
        // fileId takes priority over cid, so a file with both set is looked up only by fileId.
        // With neither set (nor a url), the result stays null.
        if (fileId?.isNotEmpty() == true) {
            localId = KDDbStorageClient().fileId2LocalId(fileId!!)
        } else if (cid?.isNotEmpty() == true) {
            localId = KDDbStorageClient().cid2LocalId(cid!!)
        } else if (url?.isNotEmpty() == true) {
            // todo 数据库还没设置url
        }
    }
    return localId
}
// -----------------------------表信息获取------------------------------------

// ------------------------KDDocumentLocalORMEntity------------------------------
// 逻辑比较复杂，不再使用
@Deprecated(message = "逻辑复杂", replaceWith = ReplaceWith("KDDocumentPrefetch#kdFileOpt"), level = DeprecationLevel.WARNING)
suspend fun KDFile.insertOrUpdate(): KDDocumentLocalORMEntity? {
    // withTransaction runs the lookup and the insert as one unit, so no other transaction on this
    // database can add a matching row between them.
    return KDDocumentDatabase.getInstance().withTransaction {
        var ormEntity: KDDocumentLocalORMEntity? = null
        val kdDbStorageClient = KDDbStorageClient()
        val kdDocumentLocalORMDao = kdDbStorageClient.kdDocumentLocalORMDao
        // Uses the same lookup priority as createLocalId: fileId when it is non-empty, otherwise
        // cid.
        if (fileId.isNullOrEmpty()) {
            if (!cid.isNullOrEmpty()) {
                ormEntity = kdDocumentLocalORMDao.getORMByCid(cid!!)
            } else if (!url.isNullOrEmpty()) {
                // 还有url，暂时不处理
            }
        } else {
            ormEntity = kdDocumentLocalORMDao.getORMByFileId(fileId!!)
        }
        // 存在，更新
        if (ormEntity != null) {
            // Incoming ids replace stored ones only when non-null. For example, a file with a null
            // fileId and a set cid keeps the stored fileId and writes the new cid.
            val updateOrmEntity = ormEntity.copy(fileId = fileId ?: ormEntity.fileId, cid = cid ?: ormEntity.cid)
            kdDocumentLocalORMDao.insert(updateOrmEntity)
            return@withTransaction updateOrmEntity
        }
        // 不存在，插入
        val factory = KDDocumentLocalORMFactory()
        // The factory may return null; then nothing is inserted and the caller receives null.
        val ormModel = factory.createEntityBySort(fileId, cid, dao = kdDocumentLocalORMDao)
        ormModel?.run {
            kdDocumentLocalORMDao.insert(this)
        }
        return@withTransaction ormModel
    }
}

// -------------------------KDDocumentLocalORMEntity-----------------------------

// -------------------------KDDocumentInfoEntity-----------------------------
/**
 * file中的属性跟文档信息属性不一致，这里用了文档详情属性
 */
suspend fun KDFile.updateDocumentInfo(
    fileType: String? = null,
    createTimeL: Long? = null,
    accessTimeL: Long? = null,
    modifyTimeL: Long? = null,
    source: String? = null,
    fileName: String? = null,
    fileSyncStatus: Int? = null,
    cleanable: Int? = null,
    kdExtends: String? = null,
    pkgDataPath: String? = null,
    pkgSyncPath: String? = null,
    pkgCachePath: String? = null,
    pkgVersion: String? = null,
    pkgSyncServer: String? = null,
    pkgUpgradeServer: String? = null,
    pkgExtends: String? = null,
    checkSum: String? = null,
) {
    // Returns without writing when neither the cache nor the fileId/cid lookups yield an id.
    val localId = createLocalId() ?: return
    val kdDocumentInfoDao = KDDocumentDatabase.getInstance().documentInfoDao()
    val updateDocumentInfo = kdDocumentInfoDao.getModelByLocalId(localId)
    // When no row exists, the update starts from an entity holding only localId, so every listed
    // field comes from the arguments or the defaults below.
    val it = updateDocumentInfo ?: KDDocumentInfoEntity(localId)
    // Each field takes the argument if non-null, else the stored value, else a default. With no
    // stored row and null passed, cleanable becomes 1 and createTimeL becomes 0L. With a stored
    // cleanable of 0 and null passed, 0 is kept. Fields not listed here carry over from it through
    // copy.
    val updateModel = it.copy(
        fileType = fileType ?: updateDocumentInfo?.fileType,
        createTimeL = createTimeL ?: updateDocumentInfo?.createTimeL ?: 0L,
        accessTimeL = accessTimeL ?: updateDocumentInfo?.accessTimeL ?: 0L,
        modifyTimeL = modifyTimeL ?: updateDocumentInfo?.modifyTimeL ?: 0L,
        source = source ?: updateDocumentInfo?.source,
        fileName = fileName ?: updateDocumentInfo?.fileName,
        fileSyncStatus = fileSyncStatus ?: updateDocumentInfo?.fileSyncStatus ?: 0,
        cleanable = cleanable ?: updateDocumentInfo?.cleanable ?: 1,
        pkgDataPath = pkgDataPath ?: updateDocumentInfo?.pkgDataPath,
        pkgSyncPath = pkgSyncPath ?: updateDocumentInfo?.pkgSyncPath,
        pkgCachePath = pkgCachePath ?: updateDocumentInfo?.pkgCachePath,
        pkgVersion = pkgVersion ?: updateDocumentInfo?.pkgVersion,
        pkgSyncServer = pkgSyncServer ?: updateDocumentInfo?.pkgSyncServer,
        pkgUpgradeServer = pkgUpgradeServer ?: updateDocumentInfo?.pkgUpgradeServer,
        pkgExtends = pkgExtends ?: updateDocumentInfo?.pkgExtends,
        kdExtends = kdExtends ?: updateDocumentInfo?.kdExtends,
        checkSum = checkSum ?: updateDocumentInfo?.checkSum
    )
    logD("shen", "kdExtends it = " + updateDocumentInfo)
    logD("shen", "kdExtends updateModel = " + updateModel)
    // Writes the merged row for localId; the read above and this write are not wrapped in a
    // transaction here.
    kdDocumentInfoDao.insert(updateModel)

}

// 与上面方法实现一致，直接使用localId，不更新checkSum
suspend fun updateDocumentInfoByLocalId(
    localId: Long,
    fileType: String? = null,
    createTimeL: Long? = null,
    accessTimeL: Long? = null,
    modifyTimeL: Long? = null,
    source: String? = null,
    fileName: String? = null,
    fileSyncStatus: Int? = null,
    cleanable: Int? = null,
    pkgDataPath: String? = null,
    pkgSyncPath: String? = null,
    pkgCachePath: String? = null,
    pkgVersion: String? = null,
    pkgSyncServer: String? = null,
    pkgUpgradeServer: String? = null,
    pkgExtends: String? = null,
    kdExtends: String? = null,
) {
    val kdDocumentInfoDao = KDDocumentDatabase.getInstance().documentInfoDao()
    // Uses the same read-merge-insert as updateDocumentInfo, but the caller supplies localId, so
    // no cache or fileId/cid lookup happens.
    val it = kdDocumentInfoDao.getModelByLocalId(localId)
    val infoEntity = it ?: KDDocumentInfoEntity(localId)
    // checkSum is not a parameter, so copy carries over the stored value, or the fresh entity's
    // value when no row existed.
    val updateModel = infoEntity.copy(
        fileType = fileType ?: it?.fileType,
        createTimeL = createTimeL ?: it?.createTimeL ?: 0L,
        accessTimeL = accessTimeL ?: it?.accessTimeL ?: 0L,
        modifyTimeL = modifyTimeL ?: it?.modifyTimeL ?: 0L,
        source = source ?: it?.source,
        fileName = fileName ?: it?.fileName,
        fileSyncStatus = fileSyncStatus ?: it?.fileSyncStatus ?: 0,
        cleanable = cleanable ?: it?.cleanable ?: 1,
        pkgDataPath = pkgDataPath ?: it?.pkgDataPath,
        pkgSyncPath = pkgSyncPath ?: it?.pkgSyncPath,
        pkgCachePath = pkgCachePath ?: it?.pkgCachePath,
        pkgVersion = pkgVersion ?: it?.pkgVersion,
        pkgSyncServer = pkgSyncServer ?: it?.pkgSyncServer,
        pkgUpgradeServer = pkgUpgradeServer ?: it?.pkgUpgradeServer,
        pkgExtends = pkgExtends ?: it?.pkgExtends,
        kdExtends = kdExtends ?: it?.kdExtends
    )
    kdDocumentInfoDao.insert(updateModel)
}

// -------------------------KDDocumentInfoEntity-----------------------------
