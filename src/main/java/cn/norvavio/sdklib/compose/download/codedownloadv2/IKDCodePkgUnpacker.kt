/*
 * Declares the suspend step that unpacks a package from originalPath into targetPath, reporting a
 * KDCodePkgResult.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

interface IKDCodePkgUnpacker {
    /**
     * 完成代码包的解压
     * originalPath -> targetPath
     */
    suspend fun upacker(
        originalPath: String,
        targetPath: String
    ): KDCodePkgResult
}
