/*
 * Menu entry preset with the FLOATING id, icon and label.
 */
package com.velberia.kim.sdk.webapp.ui.browser.menu

import com.norvavio.woa.sdk.browser.R

class KIMFloatingMenuItem : KIMBrowserMenuItem(FLOATING, R.drawable.kim_ui_ic_menu_floating, R.string.kim_ui_floating)
