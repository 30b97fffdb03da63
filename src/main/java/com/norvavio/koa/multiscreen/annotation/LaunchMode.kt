/*
 * Launch modes addressed by ordinal; fromInt throws NoSuchElementException for any value outside 0
 * to 5.
 */
package com.norvavio.koa.multiscreen.annotation

enum class LaunchMode {
    SINGLE_INSTANCE,
    SINGLE_TOP,
    NEW,
    POP_ABOVE,
    SHIFT_TOP,
    CLEAR_STACK;

    companion object {
        fun fromInt(value: Int): LaunchMode = values().first { it.ordinal == value }
    }
}
