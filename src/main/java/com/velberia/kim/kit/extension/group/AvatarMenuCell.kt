/*
 * Holds a single integer title id for an avatar menu entry.
 */
package com.velberia.kim.kit.extension.group

data class AvatarMenuCell(val titleId: Int)
