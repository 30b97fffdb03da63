package com.velberia.kim.core.service.http

/**
 * 用于处理WebService中返回的Error。
 */
class CommonErrorException(
    val result: String,
    msg: String?,
) : Exception(msg)
