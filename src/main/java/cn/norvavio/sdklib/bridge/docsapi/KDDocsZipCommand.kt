/*
 * Handles docs.storage.file.unzip, which either zips or unzips within one document's storage
 * folder, as chosen by isCompress. The localId picks the folder, and resolveInDocument confines
 * both relative paths to it. Any exception becomes a failed response carrying its message.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDZipUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

import java.io.File

/**
 * 函数名:    docs.storage.file.unzip
 */
class KDDocsZipCommand : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val zipData = KDGsonUtils.fromJson(request.paramsObject.toString(), KDDocsZipData::class.java)
        val localIdName = zipData.localId?.toString() ?: ""
        // The localId must be a single path name: "a/b" fails because File("a/b").name is "b".
        if (localIdName.isEmpty() || localIdName == "." || localIdName == ".." || File(localIdName).name != localIdName) {
            return KDJsSdkResponse.failed().copy(err = "localId is invalid")
        }
        val path = KDPathAbility.getDocumentPath(localIdName)
        try {
            val sourcePath = resolveInDocument(path, zipData.relativePos)
            val distPath = resolveInDocument(path, zipData.distRelativePos)
            // A null or false isCompress takes the unzip branch.
            if (zipData.isCompress == true) {
                //压缩zip，需要判断是否需要删除旧文件
                if (zipData.isRemoveZip == true) KDFileUtils.delete(distPath)
                zip(sourcePath, distPath)
            } else {
                //解压zip，需要判断是否需要删除旧文件
                unZip(sourcePath, distPath)
                // The source archive is deleted only after unzipping returns without throwing.
                if (zipData.isRemoveZip == true) KDFileUtils.delete(sourcePath)
            }
        } catch (e: Exception) {
            return KDJsSdkResponse.failed().copy(err = e.message)
        }
        return KDJsSdkResponse.success().copy(result = true)
    }

    private fun resolveInDocument(basePath: String, relative: String?): String {
        val baseFile = File(basePath).canonicalFile
        val target = File(baseFile, relative.toString()).canonicalFile
        // With base /d/42, "../x" canonicalizes to /d/x and is rejected. Appending the separator
        // also keeps a sibling such as /d/420 from passing the prefix test.
        if (target != baseFile && !target.path.startsWith(baseFile.path + File.separator)) {
            throw IllegalArgumentException("path is outside the document folder")
        }
        return target.path
    }

    /**
     * Receives the resolved source path despite the parameter name.
     */
    private suspend fun zip(relativePos: String, targetPath: String) {
        KDZipUtils.zipFile(relativePos, targetPath)
    }

    private suspend fun unZip(relativePos: String, targetPath: String) {
        KDZipUtils.unzipFile(relativePos, targetPath)
    }

    override val cmdName: String
        get() = "docs.storage.file.unzip"


}
