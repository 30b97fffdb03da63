package com.velberia.kim.kit.userinfo.ui.multiaccount

/**
 * 多账号切换的配置，由宿主在初始化时设置
 */
object MultiAccountConfig {

    /**
     * 是否开启多账号切换功能
     */
    @JvmStatic
    var enableAccountToggle: Boolean = false

    /**
     * 切换账号时不结束的任务 id
     */
    @JvmStatic
    val excludeTaskIds: MutableSet<Int?> = mutableSetOf()

    /**
     * 切换账号时不结束的进程 id
     */
    @JvmStatic
    val excludeProcessIds: MutableSet<Int> = mutableSetOf()

    @JvmStatic
    fun enableAccountToggleFunction(): Boolean = enableAccountToggle
}
