/*
 * String codes for a user's role toward a robot: owner, admin or normal, plus "unknown" when no
 * role applies.
 */
package com.velberia.kim.kit.group.robot

annotation class RobotRole {
    companion object {
        /**
         * 拥有者
         */
        const val OWNER = "owner"

        /**
         * 管理员
         */
        const val ADMIN = "admin"

        /**
         * 普通用户
         */
        const val NORMAL = "normal"

        const val UNKNOWN = "unknown"
    }
}
