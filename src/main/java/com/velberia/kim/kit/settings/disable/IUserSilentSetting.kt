package com.velberia.kim.kit.settings.disable

/**
 * Implementations store the flag, then tell the interface to refresh.
 */
internal interface IUserSilentSetting {
    /**
     * 更新账号禁言设置，true 为禁言
     * 为 null 时从服务端拉取，之后刷新通知到界面
     */
    fun updateUserSilentSetting(isDisabled:Boolean? = null)

    /**
     * 刷新通知到界面
     */
    fun notifyUserSilentSetting()
}
