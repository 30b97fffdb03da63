/*
 * Static indirection for kso headers. If yunApiImpl is unset or returns null, callers get an empty
 * map; otherwise they get a copy made with toMap.
 */
package com.norvavio.woa.sdk.login.internal.api

class LoginCoreYunApiProxy {
    interface LoginCoreYunApiInter{
        fun getKsoSpecHeaders(): Map<String, String>?
    }

    companion object {
        var yunApiImpl: LoginCoreYunApiInter? = null
        fun getKsoSpecHeaders(): Map<String, String> {
            return yunApiImpl?.getKsoSpecHeaders()?.toMap() ?: mapOf()
        }
    }

}
