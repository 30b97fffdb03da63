package cn.norvavio.sdklib.compose.patchmerge

/**
 * 请求补丁处理接口
 */
interface IKDRequestPatchHandler {
    /**
     * 请求补丁
     * @param sourceUrl 源文件密钥
     * @param targetUrl 目标文件密钥
     */
    suspend fun requestPatch(sourceUrl: String?, targetUrl: String?): KDPatchResponse?
}
