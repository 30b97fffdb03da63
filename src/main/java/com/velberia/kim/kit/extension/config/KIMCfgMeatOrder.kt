/*
 * Abstract config whose single order method receives a KIMMeatOrder.
 */
package com.velberia.kim.kit.extension.config

import com.norvavio.woa.lib.meatframe.KIMFunConfig

abstract class KIMCfgMeatOrder : KIMFunConfig() {
    abstract fun order(order: KIMMeatOrder)
}
