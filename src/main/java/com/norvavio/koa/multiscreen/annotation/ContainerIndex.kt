/*
 * Where a container is shown.
 */
package com.norvavio.koa.multiscreen.annotation

enum class ContainerIndex {
    INDEX_LEFT,
    INDEX_RIGHT,
    //全屏显示
    INDEX_FULL,
    //弹出框显示
    INDEX_DIALOG,
    //弹出框全屏显示
    INDEX_DIALOG_FULL,
    //全屏显示，不支持切换
    INDEX_FULL_NO_TAB;

    companion object {
        /**
         * Maps by ordinal; values outside 0 to 5 throw NoSuchElementException.
         */
        fun fromInt(value: Int): ContainerIndex = values().first { it.ordinal == value }

        /**
         * Leaves out both dialog placements.
         */
        fun tabContainers(): List<ContainerIndex> = listOf(INDEX_LEFT, INDEX_RIGHT,
                INDEX_FULL, INDEX_FULL_NO_TAB)
    }
}
