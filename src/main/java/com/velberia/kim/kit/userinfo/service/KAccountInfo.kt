package com.velberia.kim.kit.userinfo.service

/**
 * 对外提供的已登录账号信息
 */
data class KAccountInfo(
    val companyId: Long,
    val companyName: String,
    val userId: Long
)
