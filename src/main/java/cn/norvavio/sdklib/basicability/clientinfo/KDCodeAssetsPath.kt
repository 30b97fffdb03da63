package cn.norvavio.sdklib.basicability.clientinfo

/**
 * 代码资源信息
 */
data class KDCodeAssetsPath(
    /**
     * 配置路径（目录）
     */
    val configPath: String,
    /**
     * 前端代码路径 （目录）
     */
    val codePkgPath: String
)
