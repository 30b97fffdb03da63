/*
 * Base browser menu entry: a fixed string id with changeable icon and label resources; companion
 * constants name the built-in entries' ids.
 */
package com.velberia.kim.sdk.webapp.ui.browser.menu

open class KIMBrowserMenuItem(
    val id: String,
    var iconResId: Int,
    var labelResId: Int
) {
    companion object {
        const val FLOATING = "Floating"
        const val REFRESH = "Refresh"
        const val COPY_URL = "CopyUrl"
        const val SHARE = "Share"
        const val SYSTEM_BROWSER = "SystemBrowser"
        const val FAVORITE = "Favorite"
    }
}
