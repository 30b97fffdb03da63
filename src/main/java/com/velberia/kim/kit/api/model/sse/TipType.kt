package com.velberia.kim.kit.api.model.sse

/**
 * The feedback state of an AI answer, as the "tips" value of the tip requests and replies.
 */
enum class TipType(val value: Int) {
    DEFAULT(0),
    LIKE(1),
    UNLIKE(2),
}
