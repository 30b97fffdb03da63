/*
 * Message list item subclass that passes the fixed type value -3 to its base item.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

class FallbackMessageListItem :
    KIMExpMessageListItem(-3)
