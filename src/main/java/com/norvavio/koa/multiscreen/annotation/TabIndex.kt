/*
 * Tab slots 0 to 10 plus TAB_NONE stored as Int.MAX_VALUE.
 */
package com.norvavio.koa.multiscreen.annotation

enum class TabIndex(private val index: Int) {
    TAB_0(0),
    TAB_1(1),
    TAB_2(2),
    TAB_3(3),
    TAB_4(4),
    TAB_5(5),
    TAB_6(6),
    TAB_7(7),
    TAB_8(8),
    TAB_9(9),
    TAB_10(10),
    TAB_NONE(Int.MAX_VALUE);

    companion object {
        /**
         * Matches the stored index, not the ordinal, so fromInt(11) throws NoSuchElementException.
         */
        fun fromInt(value: Int): TabIndex = values().first { it.index == value }
    }
}
