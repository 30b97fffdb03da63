/*
 * Declares the suspend step that fetches a code package into a folder, returning the result or the
 * error as a KDCodePkgResult.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import java.io.File
import java.util.HashMap

interface IKDCodePkgAcquirer {

    /**
     * version has no default, so callers must pass it, even as null.
     */
    data class AcquirerReq(
        val taskId: String,
        val url: String?,
        val downloadFolder: File,
        val sha1: String?,
        val extraObj: Any? = null,
        val headers: HashMap<String, String>? = null,
        val fileLength: Long? = null,
        val version: String?
    )

    /**
     * 这里需要运行到可能存在的代码出错，或者正常获取到结果
     *
     * @param req 请求参数
     *
     * @return 执行的任务结果，或者任务失败的报错
     */
    suspend fun acquire(
        req: AcquirerReq
    ): KDCodePkgResult
}
