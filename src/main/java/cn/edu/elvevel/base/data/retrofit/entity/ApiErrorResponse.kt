package cn.edu.elvevel.base.data.retrofit.entity

/**
 * 捕获异常时返回
 */
data class ApiErrorResponse<T>(
    val throwable: Throwable,
    override val errno: Int? = null,
    override val error: String? = null,
) : ApiResponse<T>(
    errno = errno, error = error, ERROR = throwable
)
