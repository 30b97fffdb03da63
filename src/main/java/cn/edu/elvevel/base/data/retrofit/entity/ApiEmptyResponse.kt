package cn.edu.elvevel.base.data.retrofit.entity

/**
 * 获取数据成功但response的data没有数据时返回
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
