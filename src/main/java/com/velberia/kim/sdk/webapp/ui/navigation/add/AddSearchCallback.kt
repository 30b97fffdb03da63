/*
 * Passes an add result on to the wrapped callback first, then clears the fragment's search input
 * only when the add succeeded.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

class AddSearchCallback(
    private val callback: AddCallback,
    private val fragment: AddMainTabBarItemFragment
) : AddCallback {
    override fun callback(isSuccess: Boolean) {
        callback.callback(isSuccess)
        if (isSuccess) {
            fragment.cleanEdit()
        }
    }
}
