/*
 * List entry built on Data; unless a subclass overrides it, every entry of one type shares one
 * stable id.
 */
package com.velberia.kim.kit.ui.message.list.adapter

import com.velberia.kim.kit.extension.Data

abstract class KIMExpMessageListItem(
    type: Int,
) : Data(type) {

    /**
     * 列表项的稳定id，默认为类型值
     */
    open fun getStableId(): Long {
        return getType().toLong()
    }

}
