package cn.norvavio.sdklib.bridge.compress

/**
 * 创建一个函数，该操作数用于将压缩请求中的进度信息上报
 */
internal fun progressInfoReporter(emitProgress: (KDCompressRouteApi.ProgressInfo) -> Unit): (Long, Long, Long) -> Unit =
    { a: Long, b: Long, c: Long -> emitProgress(KDCompressRouteApi.ProgressInfo(a, b, c)) }
