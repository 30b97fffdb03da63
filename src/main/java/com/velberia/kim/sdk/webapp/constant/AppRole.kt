/*
 * Integer role codes, held in the companion object of an annotation class.
 */
package com.velberia.kim.sdk.webapp.constant

annotation class AppRole {
    companion object {
        //应用开发者
        const val DEVELOPER = 2
    }
}
