/*
 * Singleton message list item that passes the fixed type value -4 to its base item.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

object PlaceholderMessageListItem :
    KIMExpMessageListItem(-4)
