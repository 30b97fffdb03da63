/*
 * Turns an IKDHttpResponse into its body text or a Gson-parsed object or list. Only status 200 is
 * accepted, and every other status raises an exception. optBodyString tells an offline device
 * apart from a server error. The two generic parsers instead throw KDHttpResultException with
 * fixed text and never check connectivity. checkNet lets a caller fail early before sending
 * anything.
 */
package cn.norvavio.sdklib.basicability.network.extands

import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.error.KDHttpException
import cn.norvavio.sdklib.error.KDHttpNotConnectException
import cn.norvavio.sdklib.error.KDHttpResultException
import java.io.IOException

/**
 * 解析回包attr数据
 *
 * */
fun IKDHttpConfig.IKDHttpResponse.optBodyString(): String? {
    return when {
        this.code() == 200 -> {
            bodyString()
        }
        // The connectivity check runs only after a non-200 code, so a 302 received while offline
        // is reported as not connected rather than as a redirect.
        !KDNetworkUtils.isConnected() -> {
            throw KDHttpNotConnectException()
        }
        code() == 302 -> { // 302 数据被重定向
            throw KDHttpException(this.msg() ?: "数据被重定向了", code())
        }
        else -> {
            throw KDHttpException(this.msg() ?: "网络错误", code())
        }
    }
}

/**
 * 解析回包attr数据  普通对象
 *
 * */
@Throws(KDHttpResultException::class, IOException::class)
inline fun <reified T> IKDHttpConfig.IKDHttpResponse.bodyStringOpt(): T? {
    return when {
        this.code() == 200 -> {
            val str = bodyString()
            // A null or empty body returns null rather than handing Gson an empty string.
            if (!str.isNullOrEmpty()) {
                KDGsonUtils.fromJson(str, KDGsonUtils.getType(T::class.java))
            } else {
                null
            }
        }
        code() == 302 -> { // 302 数据被重定向
            throw KDHttpResultException("数据被重定向了")
        }
        else -> {
            throw KDHttpResultException("网络错误")
        }
    }
}

/**
 * 解析回包attr数据  集合
 *
 * */
@Throws(KDHttpResultException::class, IOException::class)
inline fun <reified T> IKDHttpConfig.IKDHttpResponse.bodyStringOptList(): List<T>? {
    return when {
        this.code() == 200 -> {
            val str = bodyString()
            if (!str.isNullOrEmpty()) {
                // Same flow as bodyStringOpt, but the type comes from getListType, so Gson builds
                // a List of T.
                val list: List<T> = KDGsonUtils.fromJson(str, KDGsonUtils.getListType(T::class.java))
                list
            } else {
                null
            }
        }
        code() == 302 -> { // 302 数据被重定向
            throw KDHttpResultException("数据被重定向了")
        }
        else -> {
            throw KDHttpResultException("网络错误")
        }
    }
}

@Throws(KDHttpNotConnectException::class)
fun checkNet() {
    if (!KDNetworkUtils.isConnected()) {
        throw KDHttpNotConnectException()
    }
}
