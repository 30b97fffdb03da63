/*
 * Describes one web-app menu option: a fixed id, which may match a companion constant, plus icon
 * and label resource ids.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu

/**
 * <pre>
 *     description: 菜单选项的数据Bean
 * </pre>
 */
open class KIMWebAppMenuItem constructor(val id: String, var iconResId: Int, var labelResId: Int) {
    companion object {
        const val FLOATING = "Floating"
        const val ROBOT = "Robot"
        const val REFRESH = "Refresh"
        const val RESTART = "Restart"
        const val SHARE = "Share"
        const val DOWNLOAD = "Download"
    }
    var visible = true
}
