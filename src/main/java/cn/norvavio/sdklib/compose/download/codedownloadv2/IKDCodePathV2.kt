/*
 * Declares the per-kind store of code package paths and configs: it resolves the running and the
 * downloaded code path for a version, and keeps an active config and a config list for each
 * KDDownloadV2Kind.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

/**
 * Implementations that don't override getTargetConfig report no target config.
 */
interface IKDCodePathV2 {
    /**
     * 获取当前使用的有效路径
     */
    fun applyCodePath(
        kind: KDDownloadV2Kind,
        version: String
    ): String?

    /**
     * 获取下载的代码路径
     */
    fun applyCodeDownloadPath(
        kind: KDDownloadV2Kind,
        version: String
    ): String?

    /**
     * 获取当前使用的配置
     */
    fun getActivateConfig(
        kind: KDDownloadV2Kind
    ): IKDCodePkgConfigV2?

    /**
     * 获取CodePkgConfigList
     */
    fun getCodePkgConfigList(
        kind: KDDownloadV2Kind
    ): List<IKDCodePkgConfigV2>?

    /**
     * 保存当前可用配置
     */
    fun putActivateConfig(
        kind: KDDownloadV2Kind,
        configV2: IKDCodePkgConfigV2
    ): Boolean

    /**
     * 删除配置
     */
    fun removeFirstConfig(
        kind: KDDownloadV2Kind,
        configV2: IKDCodePkgConfigV2
    ): Boolean

    /**
     * 获取目标配置，默认为空
     */
    fun getTargetConfig(
        kind: KDDownloadV2Kind,
    ): IKDCodePkgConfigV2? = null
}
