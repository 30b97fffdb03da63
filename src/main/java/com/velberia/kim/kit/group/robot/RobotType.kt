/*
 * Android IntDef annotation that limits annotated fields, parameters and properties to the robot
 * type codes 0 through 4 declared below, so lint can flag other ints.
 */
package com.velberia.kim.kit.group.robot

import androidx.annotation.IntDef

@IntDef(0, 1, 2, 3, 4)
@Target(allowedTargets = [AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER])
annotation class RobotType {
    companion object {
        /**
         * Plain webhook robot; RobotsResp items default to this code.
         */
        const val WEBHOOK: Int = 0

        /**
         * 值班
         */
        const val DUTY: Int = 1

        /**
         * 应用小助手
         */
        const val APP: Int = 2

        /**
         * 热灵
         */
        const val HELP_DESK: Int = 3

        /**
         * AI机器人
         */
        const val AI: Int = 4
    }
}
