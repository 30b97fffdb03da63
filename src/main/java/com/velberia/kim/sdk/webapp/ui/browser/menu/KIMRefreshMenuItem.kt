/*
 * Menu entry preset with the REFRESH id, icon and label.
 */
package com.velberia.kim.sdk.webapp.ui.browser.menu

import com.norvavio.woa.sdk.browser.R

class KIMRefreshMenuItem : KIMBrowserMenuItem(REFRESH, R.drawable.kim_ui_ic_menu_refresh, R.string.kim_ui_refresh)
