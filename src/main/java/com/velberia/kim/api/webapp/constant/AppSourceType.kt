/*
 * Integer codes for an app's source, held as constants in a runtime-retained annotation's
 * companion, with a check that groups the two ISV codes.
 */
package com.velberia.kim.api.webapp.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class AppSourceType {
    companion object {
        /**
         * 默认
         */
        const val UNKNOWN = -1

        /**
         * 第三方-和partner对接
         */
        const val THIRD = 0

        /**
         * 自开发应用
         */
        const val OPEN = 1

        /**
         * KIM内置应用
         */
        const val KIM = 2

        /**
         * 订阅应用
         */
        const val SUBSCRIPTION = 3

        /**
         * ISV应用
         */
        const val ISV = 6

        /**
         * ISV应用-测试
         */
        const val ISV_TEST = 7

        /**
         * 是否为ISV应用
         */
        fun isISV(type: Int): Boolean {
            // True only for 6 and 7; UNKNOWN and all other codes give false.
            return type == ISV || type == ISV_TEST
        }
    }
}
