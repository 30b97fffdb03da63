package cn.norvavio.sdklib.error

/**
 * 文档 sdk 异常的基类
 */
open class KDException : Exception {
    constructor(message: String? = null) : super(message)

    constructor(cause: Throwable?) : super(cause)
}
