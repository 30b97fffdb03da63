package cn.norvavio.sdklib.compose.patchmerge

/**
 * @param sourceFilePath 源文件在本地的路径
 * @param targetFilePath 目标文件在本地的路径
 * @param sourceUrl 源文件密钥在服务器侧的标识
 * @param targetUrl 目标文件密钥在服务器侧的标识
 * @param taskId 任务id
 * @param checkFileDemand 校验融合后的文件是否符合要求
 * @param requestPatchHandler 请求服务器获取补丁包地址
 * @param officeType 类型
 */
data class KDPatchSource(
    val sourceFilePath: String?,
    val targetFilePath: String,
    val sourceUrl: String?,
    val targetUrl: String,
    val taskId: String,
    val checkFileDemand: IKDCheckFileDemand,
    val requestPatchHandler: IKDRequestPatchHandler,
    val officeType: String?,
)
