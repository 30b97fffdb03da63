/*
 * Receives the id and name of an app to add, with a result callback.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

interface AddClickListener {
    data class AppBrief(val appId: String, val appName: String)

    fun onClicked(brief: AppBrief, callback: AddCallback)
}
