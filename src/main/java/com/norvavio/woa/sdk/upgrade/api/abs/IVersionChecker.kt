package com.norvavio.woa.sdk.upgrade.api.abs

/**
 * 版本检查器接口
 */
interface IVersionChecker {
    /**
     * 检查版本
     */
    fun checkVersion()
}
