/*
 * Supplies a code package from bundled app assets instead of the network. The asset named by
 * req.url is copied to downloadFolder/<version>.zip, replacing any old file, and that file is
 * returned with success. Any exception gives a null file and false.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.compose.download.codedownloadv2.IKDCodePkgAcquirer.AcquirerReq
import cn.norvavio.sdklib.commonutils.util.KDUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo

class KDCodePkgPublishAssetsAcquirer : IKDCodePkgAcquirer {
    override suspend fun acquire(req: AcquirerReq): KDCodePkgResult {
        return try {
            val path = req.downloadFolder.path + File.separatorChar + req.version + ".zip"
            val file = File(path)
            KDFileUtils.createFileByDeleteOldFile(file)
            KDUtils.app?.assets?.open(req.url ?: "")?.use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
            KDCodePkgResult(file, true)
        } catch (e: Exception) {
            KDCodePkgResult(null, false)
        }
    }
}
