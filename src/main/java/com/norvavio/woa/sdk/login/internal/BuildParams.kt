/*
 * Holds replaceable suppliers for environment and platform settings; each static getter calls its
 * supplier on every read, so values follow the current configuration, and the defaults apply until
 * configParams swaps suppliers in.
 */
package com.norvavio.woa.sdk.login.internal

import kotlin.jvm.JvmStatic

object BuildParams {

    var grayScaleEnv: () -> Boolean = { false }

    var grayScaleEnvRequestEnv: () -> String = { "rc" }

    var deviceChannel: () -> String = { "" }

    var clusterAEnv: () -> Boolean = { true }

    var xRequestSvr: () -> String? = { null }

    @JvmStatic
    fun configParams(configFunc: (BuildParams) -> Unit) {
        configFunc(this)
    }

    @JvmStatic
    fun isGrayScaleEnv() = grayScaleEnv()

    @JvmStatic
    fun getRequestEnv() = grayScaleEnvRequestEnv()

    @JvmStatic
    fun isClusterAEnv() = clusterAEnv()

    @JvmStatic
    fun getAppPlatform() = deviceChannel()

    @JvmStatic
    fun getXRequestSvr() = xRequestSvr()
}
