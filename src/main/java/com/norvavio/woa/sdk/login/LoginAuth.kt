/*
 * Static entry that passes the activity, the callback link and the finish flag to
 * NtlsProxy.ntlsAuth and returns its answer unchanged.
 */
package com.norvavio.woa.sdk.login

import android.app.Activity
import com.norvavio.woa.sdk.login.internal.ntls.NtlsProxy

object LoginAuth {
    /**
     * 判断账号登录的第三方客户端回调链接，转发到visa
     * 会调用Activity的finish方法
     * 返回true，说明链接是登录的回调链接，转发为visa
     * 返回false，说明链接不是登录的回调链接
     */
    @JvmStatic
    fun handleNtlsAuth(activity: Activity?, data: String?, finishCurrent: Boolean): Boolean {
        return NtlsProxy.ntlsAuth(activity, data, finishCurrent)
    }
}
