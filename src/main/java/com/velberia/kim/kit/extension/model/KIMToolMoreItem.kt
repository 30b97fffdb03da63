package com.velberia.kim.kit.extension.model

/**
 *  定义KIM SDK支持的更多功能的菜单项
 * @property icon 图标
 * @property title 标题
 * @property identifier 唯一标识符
 */
data class KIMToolMoreItem(
    val icon: Int,
    val title: String,
    val identifier: String
)
