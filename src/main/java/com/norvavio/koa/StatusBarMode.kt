/*
 * Status bar mode values: LIGHT is 0 and DARK is 1.
 */
package com.norvavio.koa

/**
 * 自定义状态栏颜色
 */
annotation class StatusBarMode {
    companion object {
        /**
         * 浅色模式
         */
        const val LIGHT = 0

        /**
         * 深色模式
         */
        const val DARK = 1
    }
}
