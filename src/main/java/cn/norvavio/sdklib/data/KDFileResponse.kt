package cn.norvavio.sdklib.data

/**
 * 调起文件响应数据体
 * [request] 请求标识
 * [statues] 操作结果
 * [errorMsg] 状态为 error 时候对应的错误信息
 * [loadType] 状态为 success 时候文档类型
 */
data class KDFileResponse(
    val request: String? = null,
    val statues: KDOpenFileResult,
    val errorMsg: String? = null,
    val loadType: KDLoadType? = null,
) {

    //操作结果
    enum class KDOpenFileResult {
        /**
         * Constant names stay lowercase because name() returns them exactly as written; renaming
         * changes that text.
         */
        success,
        error
    }

    //文档类型
    enum class KDLoadType {
        online,

        hybrid
    }
}
