/*
 * Holds a volatile protocol flag that isUseWsProtocol reads; its setter is private, so code
 * outside this object cannot change it.
 */
package com.velberia.kim.core.service.env

/**
 * Ws或Wss协议的使用工具类。
 */
object WsUsageUtil {

    @JvmStatic
    fun addProtocolChangeListener(doOnProtocolChanged: (Boolean) -> Unit) {}

    /**
     * 当前是否正在使用Ws。
     */
    @JvmStatic
    @Volatile
    var useWsProtocol: Boolean = false
        private set

    @JvmStatic
    fun isUseWsProtocol(): Boolean = useWsProtocol
}
