/*
 * Holds a tab tag's label and its mutable selection flag.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter

data class KTabTagModel(val name: String, var isSelected: Boolean)
