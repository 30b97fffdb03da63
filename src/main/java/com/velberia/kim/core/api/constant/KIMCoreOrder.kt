package com.velberia.kim.core.api.constant

/**
 * 列表拉取方向：ASC 从旧到新，DESC 从新到旧。
 */
enum class KIMCoreOrder {
    ASC,
    DESC
}
