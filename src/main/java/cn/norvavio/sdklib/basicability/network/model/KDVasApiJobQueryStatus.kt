package cn.norvavio.sdklib.basicability.network.model

/**
 * 转换任务状态
 */
enum class KDVasApiJobQueryStatus {
    success,
    doing,
    timeOut,
    fail
}
