/*
 * Answers whether offline resources exist: code packages are looked up per document kind, and data
 * packages by a path built from the file's local id.
 */
package cn.norvavio.sdklib.compose.offline.pathconfig

import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.data.KDFile
import java.io.File

object KDOfflinePathConfig {

    fun hasOfflineCodePackage(type: KDFile.Kind): Boolean {
        return getOfflineCodeDir(type)!=null
    }

    fun getOfflineCodeDir(type: KDFile.Kind) : File? = KDOfflineCodePath.getOfflineCodeDir(type)

    /**
     * Null files report false; otherwise the resolved data path is checked for existence.
     */
    suspend fun hasOfflineFileDataPackage(kdFile: KDFile?): Boolean{
        kdFile?: return false
        return KDFileUtils.isFileExists(getOfflineFileDataPath(kdFile))
    }

    /**
     * Returns null when the file or its local id is null.
     */
    suspend fun getOfflineFileDataPath (kdFile: KDFile?): File? {
        kdFile?: return null
        val localId = kdFile.createLocalId()
        return localId?.let {
            File(   KDPathAbility.getDocumentPath(localId.toString()))
        }
    }



}
