package cn.edu.elvevel.base.data.retrofit.entity

/**
 * 获取数据成功时返回
 */
data class ApiSuccessResponse<T>(val response: T, override val total: Int?) :
    ApiResponse<T>(entities = response, total = total)
