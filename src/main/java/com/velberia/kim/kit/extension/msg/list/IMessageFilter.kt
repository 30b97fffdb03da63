/*
 * Filter hook where returning true hides a message; by default it hides none.
 */
package com.velberia.kim.kit.extension.msg.list

import com.velberia.kim.core.api.KIMCoreMessage

interface IMessageFilter {
    //可自行扩展的代码
    fun filter(message: KIMCoreMessage): Boolean {
        // 是否不展示此数据
        return false
    }
}
