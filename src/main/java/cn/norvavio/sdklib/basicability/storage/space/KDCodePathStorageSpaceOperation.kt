/*
 * Wraps each file KDOfflineCodePath marks for deletion as an entry with no callback; a null list
 * yields no entries.
 */
package cn.norvavio.sdklib.basicability.storage.space

import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath

class KDCodePathStorageSpaceOperation : IKDStorageSpaceOperation() {

    override suspend fun checkFolderPath(): List<FileSpaceOpt> {
        return KDOfflineCodePath.getNeedDeleteFiles()?.map {
            FileSpaceOpt(it)
        } ?: emptyList()
    }
}
