/*
 * Filter option with display text, arbitrary data and optional pop-menu text.
 */
package com.velberia.kim.api.search.ex

class KIMSearchFilterItem(
    val displayText: String,
    val data: Any?,
    val popMenuText: String? = null
)
