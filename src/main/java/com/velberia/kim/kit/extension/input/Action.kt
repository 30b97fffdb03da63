package com.velberia.kim.kit.extension.input

/**
 * @param url       链接点击事件
 * @param funcType  按钮操作类型
 */
data class Action(
    val url: String? = null,
    val funcType: Int,
    val id: Long,
    val name: String? = null
)
