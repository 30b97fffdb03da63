/*
 * Reports the root cache folder from KDPathAbility as one cleanable entry with no callback, so
 * clearing it only calls KDFileUtils.delete.
 */
package cn.norvavio.sdklib.basicability.storage.space

import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import java.io.File

class KDCacheStorageSpaceOperation : IKDStorageSpaceOperation() {
    override suspend fun checkFolderPath(): List<FileSpaceOpt> {
        val cacheFile = arrayListOf(File(KDPathAbility.getRootCachePath()))
        return cacheFile.map {
            FileSpaceOpt(it)
        }
    }
}
