/*
 * Kotlin enum of three panel kinds; each ordinal follows declaration order.
 */
package com.velberia.kim.sticker.service.model

/**
 * 表情面板类型：默认表情、收藏（喜爱）表情、远端表情包
 */
enum class PanelType {
    DEFAULT,
    LOVE,
    REMOTE
}
