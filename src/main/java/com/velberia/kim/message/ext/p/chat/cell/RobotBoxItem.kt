/*
 * Box list item that passes type code 4 to BaseBoxItem.
 */
package com.velberia.kim.message.ext.p.chat.cell

import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem

class RobotBoxItem : BaseBoxItem(4)
