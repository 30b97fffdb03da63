/*
 * Integer codes for duty types: 0 regular, 1 cycle.
 */
package com.velberia.kim.kit.group.robot

annotation class DutyType {
    companion object {
        const val REGULAR = 0
        const val CYCLE = 1
    }
}
