package com.velberia.kim.kit.contacts.service

object GlobalConfig {
    //是否是 V7 版本
    @JvmField
    var isV7 = false

    //是否支持会话部门
    @JvmField
    var isSupportChatDepartment = true
}
