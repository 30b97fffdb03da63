/*
 * Unpacks a downloaded code package zip into a target folder and reports the outcome as a
 * KDCodePkgResult. upacker first runs unzipTaskFile, then checks the target folder on disk; it
 * succeeds only when both the unzip flag and the folder check pass.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.utils.KDCompressUtils
import java.io.File

class KDCodePkgZipUnpacker:IKDCodePkgUnpacker {

    override suspend fun upacker(originalPath: String, targetPath: String): KDCodePkgResult {
        val result = unzipTaskFile(originalPath,targetPath)

        val unzippedCodePath = File(targetPath)

        // listFiles gives null when the path is not a directory or cannot be read, so the null
        // check below also covers a missing target.
        val fileList = unzippedCodePath.listFiles()

        // The unzip only counts if the target is a non-empty directory
        val isdonwloaded =
            unzippedCodePath.exists() && unzippedCodePath.isDirectory && fileList != null && fileList.isNotEmpty()

        logD(
            "DOWNLOAD_V2",
            "[unzip]result = unzipTaskFile = ${result && isdonwloaded}" + "  originalPath= " + originalPath + "  targetPath=" + targetPath
        )

        // On failure no file is returned, so callers must not fall back on targetPath even if part
        // of the unzip landed there.
        return if (result && isdonwloaded) {
            KDCodePkgResult(
                resultFile = File(targetPath),
                result = true,
            )
        } else {
            KDCodePkgResult(resultFile = null, result = false)
        }

    }

    private suspend fun unzipTaskFile(originalPath: String, targetPath: String): Boolean {
        // A missing source file returns false without touching the target, so a non-empty target
        // left from earlier still yields an overall failure.
        return if (!KDFileUtils.isFileExists(originalPath))
            false
        else {
            val layoutFile = File(targetPath)
            val originFile = File(originalPath)
            KDCompressUtils.unzipPackage(
                originFile,
                layoutFile
            )
        }
    }
}
