/*
 * Collects Meat classes in call order: each sort call runs its lambda at once and appends the
 * non-null classes to one list, which getSort returns without copying.
 */
package com.velberia.kim.kit.shell

import com.norvavio.woa.lib.meatframe.Meat

/**
 * Meat的排序队列
 */
class SdkMeatOrder<T : Meat> {
    private val sortList = mutableListOf<Class<T>>()
    fun sort(head: () -> List<Class<out T>>) {
        head().forEach {
            if (it != null) {
                @Suppress("UNCHECKED_CAST")
                sortList.add(it as Class<T>)
            }
        }
    }

    fun getSort(): List<Class<T>> {
        return sortList
    }
}
