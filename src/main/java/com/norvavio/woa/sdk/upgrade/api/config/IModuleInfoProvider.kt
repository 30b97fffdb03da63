package com.norvavio.woa.sdk.upgrade.api.config

/**
 * 模块信息接口
 */
interface IModuleInfoProvider {
    /**
     * 获取 Logo 资源 id
     */
    fun logoResId(): Int
    /**
     * 获取版本检测接口的渠道码
     */
    fun channelCode(): String
    /**
     * 是否启用升级
     */
    fun isUpgradeEnabled(): Boolean
    /**
     * 是否能够强制弹窗
     */
    fun canShowForceDialog(): Boolean
    /**
     * 是否能够弹窗
     */
    fun canShowDialog(): Boolean
    /**
     * 是否是局内测试包
     */
    fun isInnerDebug(): Boolean {
        return false
    }
    /**
     * sdk 构建的 apk
     */
    fun isBuildSdk(): Boolean {
        return false
    }
    /**
     * 是否能够自动安装
     */
    fun canAutoInstall(): Boolean
}
