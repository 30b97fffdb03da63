/*
 * Declares a suspend factory that builds a config for a kind, or null.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

interface IKDCodePkgConfigCreator {

    /**
     * 创建一个Config
     */
    suspend fun creator(
        kind: KDDownloadV2Kind
    ): IKDCodePkgConfigV2?
}
