/*
 * Abstract Meat that pairs one message type string with the collect menu items to add for it.
 */
package com.velberia.kim.api.collect

import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMCollectMessageMenuFactory : Meat {
    /**
     * @return 消息类型
     */
    abstract fun msgType(): String

    abstract fun addMenuItems(): List<KIMCollectMessageMenuItem>
}
