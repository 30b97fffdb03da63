/*
 * Holds process-wide settings for the RN module. init stores the host's native-module config and
 * the environment. Block-operation callbacks are added to and removed from one shared list.
 */
package com.norvavio.woa.sdk.rncore

import com.norvavio.woa.sdk.rncore.config.EnvironmentConfig
import com.norvavio.woa.sdk.rncore.config.IRCTNativeModuleConfig
import com.norvavio.woa.sdk.rncore.extension.WBlockOperationCallback

import java.util.ArrayList

object WRNCore {
    /**
     * 自定义RNNativeModule中一些函数的实现
     */
    var customNativeModuleConfig: IRCTNativeModuleConfig? = null

    /**
     * 环境配置
     */
    lateinit var environmentConfig: EnvironmentConfig

    /**
     * 挂件操作事件回调
     */
    var operationCallbacks: ArrayList<WBlockOperationCallback> = ArrayList()

    /**
     * RN模块初始化
     */
    fun init(nativeModuleConfig: IRCTNativeModuleConfig, envConfig: EnvironmentConfig = EnvironmentConfig()) {
        // environmentConfig is lateinit, so reading it before init runs throws; calling init again
        // replaces both values.
        customNativeModuleConfig = nativeModuleConfig
        environmentConfig = envConfig
    }

    /**
     * 挂件操作事件回调
     */
    fun addBlockOperationCallback(operationCallback: WBlockOperationCallback) {
        // Duplicates are not filtered, so a callback added twice is stored twice, and each remove
        // drops only the first match.
        operationCallbacks.add(operationCallback)
    }
    fun removeBlockOperationCallback(operationCallback: WBlockOperationCallback) {
        operationCallbacks.remove(operationCallback)
    }
}
