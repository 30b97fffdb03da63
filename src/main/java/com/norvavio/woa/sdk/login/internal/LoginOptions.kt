/*
 * Initializes the login module once: it points the API proxy at its implementation, keeps the
 * first operation callback, and routes BuildParams' suppliers to that callback.
 */
package com.norvavio.woa.sdk.login.internal

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginOperationCallback
import com.norvavio.woa.sdk.login.internal.api.LoginCoreYunApiImpl
import com.norvavio.woa.sdk.login.internal.api.LoginCoreYunApiProxy
import com.norvavio.woa.sdk.login.service.EventReportService

/**
 * 主要是处理一些参数的回调
 */
object LoginOptions {

    /**
     * Read by LaunchHelper when creating the login intent; accessing it before init throws.
     */
    internal lateinit var operationCallback: LoginOperationCallback

    var eventReportService: EventReportService? = null

    /**
     * 初始化登录组件
     */
    fun init(loginOperationCallback: LoginOperationCallback) {
        // Runs on every call, including repeated ones rejected below.
        LoginCoreYunApiProxy.yunApiImpl = LoginCoreYunApiImpl.instance
        if (this::operationCallback.isInitialized) {
            WLog.debugErrorLog("login-init-WLogin", "WLogin already init")
            return
        }
        operationCallback = loginOperationCallback
        BuildParams.configParams {
            // Bound references, so BuildParams queries the callback on each access.
            it.grayScaleEnv = operationCallback::isGrayScaleEnv
            it.grayScaleEnvRequestEnv = operationCallback::grayScaleEnvRequestEnv
            it.deviceChannel = operationCallback::appPlatform
            it.clusterAEnv = operationCallback::isClusterAEnv
            it.xRequestSvr = operationCallback::xRequestSvr
        }
    }
}
