/*
 * Supplies cookie, client id and extra OkHttp interceptors for upgrade network requests.
 */
package com.norvavio.woa.sdk.upgrade.api.config

import okhttp3.Interceptor

/**
 * 网络请求认证信息接口
 */
interface INetAuthInfoProvider {
    fun cookies(): String
    fun clientId(): String
    fun additionalInterceptors(): List<Interceptor>
}
