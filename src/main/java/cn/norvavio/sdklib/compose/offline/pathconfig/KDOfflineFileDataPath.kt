/*
 * Builds the download location for one document's offline data: a folder named by the file's local
 * id under the download directory of the documents root.
 */
package cn.norvavio.sdklib.compose.offline.pathconfig

import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.data.KDFile
import java.io.File

object KDOfflineFileDataPath {

    suspend fun getOfflineFileDataDownloadPath(kdFile: KDFile): File {
        val localId = kdFile.createLocalId()
        return File("${KDPathAbility.getDocumentsPath()}${File.separatorChar}download${File.separatorChar}${localId}")
    }


}
