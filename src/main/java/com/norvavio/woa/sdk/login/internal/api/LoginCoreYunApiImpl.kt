/*
 * Implements the proxy's interface by reading kso headers from the YunApi singleton, with a lazily
 * created shared instance.
 */
package com.norvavio.woa.sdk.login.internal.api

class LoginCoreYunApiImpl : LoginCoreYunApiProxy.LoginCoreYunApiInter {
    override fun getKsoSpecHeaders(): Map<String, String> {
        return YunApi.getInstance().ksoSpecHeaders
    }

    companion object {
        private var mInstance: LoginCoreYunApiImpl? = null
        val instance: LoginCoreYunApiImpl?
            get(){
                // The outer check skips the lock once the instance exists; the inner check stops
                // two threads that both saw null from each creating an instance.
                if (mInstance == null) {
                    synchronized(LoginCoreYunApiImpl::class.java) {
                        if (mInstance == null) {
                            mInstance = LoginCoreYunApiImpl()
                        }
                    }
                }
                return mInstance
            }
    }
}
