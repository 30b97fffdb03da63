/*
 * Integer notice modes, with disturb as 0 and undisturb as 1.
 */
package com.velberia.kim.sdk.webapp.constant

annotation class NoticeType {
    companion object {

        const val DISTURB = 0
        const val UNDISTURB = 1

    }
}
