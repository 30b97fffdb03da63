package com.velberia.kim.kit.contacts.util.request

import com.velberia.kim.core.api.ErrorCode

/**
 * 请求结果对象
 * @param isSuc 该请求是否成功
 * @param result 请求成功的返回结果
 * @param errorCode 请求失败的错误码
 */
class Result<T>(var isSuc: Boolean, var result: T? = null, var errorCode: ErrorCode? = null)
