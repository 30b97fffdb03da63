/*
 * Static facade over LoginDataCache. Each accessor, clear included, forwards straight to it, so
 * this object keeps no state of its own.
 */
package com.norvavio.woa.sdk.login

import com.norvavio.woa.sdk.login.internal.LoginDataCache

/**
 * 登录模块内部数据提供者
 */
object LoginDataProvider {
    @JvmStatic
    fun getUserId(): Long {
        return LoginDataCache.getUserId()
    }

    @JvmStatic
    fun getCookies(): String = LoginDataCache.getCookie()

    @JvmStatic
    fun clear() {
        LoginDataCache.clear()
    }

    @JvmStatic
    fun getCompanyId(): Long {
        return LoginDataCache.getCompanyId()
    }

    /**
     * Declared as a property, so Java callers reach it through a static getUserAgent().
     */
    @JvmStatic
    val userAgent: String
        get() = LoginDataCache.getUserAgent()

    @JvmStatic
    fun getMeetingService(): String {
        return LoginDataCache.getMeetingService()
    }
}
