package cn.edu.elvevel.base.data.retrofit.entity

/**
 * 服务器返回错误时返回
 */
data class ApiFailedResponse<T>(
    override val errno: Int?,
    override val error: String?,
) : ApiResponse<T>(errno = errno, error = error)
