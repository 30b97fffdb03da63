/*
 * Holds a tab tag's display name and its mutable selection flag.
 */
package com.velberia.kim.kit.group.ui.robot

data class KTabTagModel(val name: String, var isSelected: Boolean)
