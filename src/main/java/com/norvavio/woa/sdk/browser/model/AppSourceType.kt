/*
 * Integer codes for where an app comes from, with -1 for unknown; codes are not contiguous.
 */
package com.norvavio.woa.sdk.browser.model

/**
 * Describe: app 来源
 */
annotation class AppSourceType {
    companion object {
        const val UNKNOWN = -1
        const val THIRD = 0
        const val OPEN = 1
        const val KIM = 2
        const val SUBSCRIPTION = 3
        const val ISV = 6
        const val ISV_TEST = 7
    }
}
