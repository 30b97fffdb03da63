/*
 * Lets the search list ask whether an app id has already been added.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

interface ItemDataCallback {
    fun isAdded(appId: String): Boolean
}
