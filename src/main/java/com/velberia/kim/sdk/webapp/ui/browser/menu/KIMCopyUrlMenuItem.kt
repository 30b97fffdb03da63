/*
 * Menu entry preset with the COPY_URL id, icon and label.
 */
package com.velberia.kim.sdk.webapp.ui.browser.menu

import com.norvavio.woa.sdk.browser.R

class KIMCopyUrlMenuItem : KIMBrowserMenuItem(COPY_URL, R.drawable.kim_ui_ic_menu_copy_url, R.string.kim_ui_copy_url)
