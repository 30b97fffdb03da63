/*
 * Integer robot status codes: 0 enabled, 1 disabled, 2 deleted.
 */
package com.velberia.kim.kit.group.robot

annotation class RobotStatus {
    companion object {
        /**
         * 启用
         */
        const val ENABLE = 0

        /**
         * 禁用
         */
        const val DISABLED = 1

        /**
         * 已删除
         */
        const val DELETE = 2
    }
}
