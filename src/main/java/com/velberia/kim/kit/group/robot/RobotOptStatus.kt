/*
 * String markers telling whether a robot is added or not added.
 */
package com.velberia.kim.kit.group.robot

annotation class RobotOptStatus {
    companion object {
        const val ADDED = "added"
        const val UNADDED = "unadded"
    }
}
