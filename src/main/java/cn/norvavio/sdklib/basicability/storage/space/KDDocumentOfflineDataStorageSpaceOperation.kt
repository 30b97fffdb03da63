package cn.norvavio.sdklib.basicability.storage.space

import cn.norvavio.sdklib.basicability.dbstorage.KDDbStorageClient
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import java.io.File

/**
 * 当前账号下可清理（cleanable 为 1）的离线文档数据目录，目录名即文档的 localId
 */
class KDDocumentOfflineDataStorageSpaceOperation : IKDStorageSpaceOperation() {

    override suspend fun checkFolderPath(): List<FileSpaceOpt> {
        val folders = File(KDPathAbility.getDocumentsPath()).listFiles { file -> file.isDirectory } ?: return emptyList()
        val dao = KDDbStorageClient().kdDocumentInfoDao
        return folders.filter { folder ->
            val localId = folder.name.toLongOrNull() ?: return@filter false
            dao.getModelByLocalId(localId)?.cleanable == 1
        }.map { FileSpaceOpt(it, it.name) }
    }
}
