/*
 * Menu entry preset with the SHARE id, icon and label.
 */
package com.velberia.kim.sdk.webapp.ui.browser.menu

import com.norvavio.woa.sdk.browser.R

class KIMShareMenuItem : KIMBrowserMenuItem(SHARE, R.drawable.kim_ui_ic_menu_share, R.string.kim_ui_share)
