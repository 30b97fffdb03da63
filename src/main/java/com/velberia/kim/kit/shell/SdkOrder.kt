/*
 * Gathers an application order built through a DSL block and per-class Meat orders keyed by class.
 */
package com.velberia.kim.kit.shell

import com.norvavio.woa.lib.meatframe.Meat

class SdkOrder {
    /**
     * 获取application初始化优先级队列
     */
    internal var applicationOrder: SdkApplicationOrder = SdkApplicationOrder()

    /**
     * Each call builds a new order and replaces the old one, so head or tail set by an earlier
     * call is lost.
     */
    fun applicationOrder(init: SdkApplicationOrder.() -> Unit) {
        val order = SdkApplicationOrder()
        order.init()
        applicationOrder = order
    }

    internal var meatOrderList: MutableMap<Class<out Meat>, SdkMeatOrder<out Meat>> = mutableMapOf()
    fun <T : Meat> meatOrder(clazz: Class<T>): SdkMeatOrder<T> {
        val meatList = SdkMeatOrder<T>()
        // A second call for the same class replaces the map entry with a new, empty SdkMeatOrder.
        meatOrderList[clazz] = meatList
        return meatList
    }
}
