/*
 * Holds a request's payload, error code, message, total count and caught throwable.
 */
package cn.edu.elvevel.base.data.retrofit.entity

import java.io.Serializable

/**
 * 网络请求原始响应封装
 */
open class ApiResponse<T>(
    open val entities: T? = null,
    open val errno: Int? = null,
    open val error: String? = null,
    open val total: Int? = null,
    open val ERROR: Throwable? = null,
) : Serializable {

    /**
     * True for errno 0 or 9999; a null errno gives false.
     */
    val isSuccess: Boolean
        get() = errno == 0 || errno == 9999

}
