/*
 * Single-method callback that receives whether an add request succeeded.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

interface AddCallback {
    fun callback(isSuccess: Boolean)
}
