package com.velberia.kim.api.search.ex

/**
 * One search tab in a saved tab order: its type (unique across tabs) and its title.
 */
class KIMSearchTab(val type: String, val title: String)
