package com.velberia.kim.sdk.webapp.ui.workbench.swip

/**
 * A view holder that shows when SimpleItemTouchHelperCallback picks it up and lets it go.
 */
interface ItemTouchViewHolderHelper {
    fun onItemSelected()

    fun onItemClear()
}
