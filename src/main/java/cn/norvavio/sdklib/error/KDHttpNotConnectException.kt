package cn.norvavio.sdklib.error

/**
 * 没有网络连接时请求失败
 */
class KDHttpNotConnectException @JvmOverloads constructor(message: String? = "network is not connected") :
    KDException(message)
