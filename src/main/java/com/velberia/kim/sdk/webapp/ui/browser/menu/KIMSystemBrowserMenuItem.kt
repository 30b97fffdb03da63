/*
 * Menu entry preset with the SYSTEM_BROWSER id and open-with-browser icon and label.
 */
package com.velberia.kim.sdk.webapp.ui.browser.menu

import com.norvavio.woa.sdk.browser.R

class KIMSystemBrowserMenuItem : KIMBrowserMenuItem(SYSTEM_BROWSER, R.drawable.kim_ui_ic_menu_open_with_browser, R.string.kim_ui_open_with_browser)
