/*
 * Two-step launcher: prepare with an optional callback, then launch.
 */
package com.norvavio.woa.sdk.login

interface ILoginLauncher {
    fun prepare(callback: ILoginCallback?)
    fun launch()

    interface ILoginCallback {
        // 启动登录页时回调
        fun onProceed()
    }
}
