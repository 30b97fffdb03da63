/*
 * Measures and clears the SDK's cache space and reports total used space, with the scanning and
 * deleting done by KDStorageSpaceAbility. getCacheSpaceSize refills the shared filePaths list from
 * checkPath. clearCacheSpace calls it first, so deletion works on a fresh scan.
 * clearCacheSpaceByLoaded deletes whatever the last scan left, so it needs an earlier
 * getCacheSpaceSize call.
 */
package cn.norvavio.sdklib.function.storage

import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.basicability.storage.KDStorageSpaceAbility
import cn.norvavio.sdklib.basicability.storage.space.IKDStorageSpaceOperation
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.utils.KDDebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KDStorageFunction {

    private val kdStorageSpaceAbility: KDStorageSpaceAbility by lazy {
        KDStorageSpaceAbility()
    }

    /**
     * Holds the files from the most recent scan and is shared by the size and clear calls.
     */
    private val filePaths:ArrayList<IKDStorageSpaceOperation.FileSpaceOpt> by lazy {
        ArrayList()
    }

    suspend fun getCacheSpaceSize():Long {
        filePaths.clear()
        filePaths.addAll(kdStorageSpaceAbility.checkPath())

        // A negative total is clamped to 0.
        return KDStorageSpaceAbility().getMaxCanClearSpace(filePaths.map {
            it.file
        }).coerceAtLeast(0)
    }


    suspend fun clearCacheSpace():Boolean
    {
        return  try {
            getCacheSpaceSize()
            val kdStorageSpaceAbility = KDStorageSpaceAbility()
            kdStorageSpaceAbility.clear(filePaths)
            true
        }catch (e:Exception){
            false
        }
    }

    suspend fun clearCacheSpaceByLoaded():Boolean
    {
       return  try {
            val kdStorageSpaceAbility = KDStorageSpaceAbility()
            // With no earlier scan, the list passed here is empty.
            kdStorageSpaceAbility.clear(filePaths)
            true
        }catch (e:Exception){
            false
        }
    }

    suspend fun getUsedSpaceSize(): Long {
        return try {
            // Both directory sizes are read on the IO dispatcher, and any failure is logged and
            // reported as 0.
            withContext(Dispatchers.IO) {
                val dataPathSize = KDFileUtils.getLength(KDPathAbility.getRootPath())
                val cachePathSize = KDFileUtils.getLength(KDPathAbility.getRootCachePath())
                (dataPathSize + cachePathSize).coerceAtLeast(0)
            }
        }catch (e:Exception){
            KDDebugLog.e(e)
            0
        }

    }

}
