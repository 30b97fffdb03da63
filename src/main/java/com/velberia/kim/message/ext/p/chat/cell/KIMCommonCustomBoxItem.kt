package com.velberia.kim.message.ext.p.chat.cell

import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem

/**
 * A server-defined custom box row (box type 10), opened through its home page.
 */
class KIMCommonCustomBoxItem : BaseBoxItem(10)
