package com.velberia.kim.sdk.workbench.app.ui

/**
 * A workbench page that reacts when its tab in the custom workbench is tapped again
 * (KIMCustomWorkSpaceFragment).
 */
interface NavigationTabSelectListener {
    fun onTabReselected()
}
