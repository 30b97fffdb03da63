/*
 * Property delegate that always returns one wrapper, built once by wrap with a supplier that reads
 * realListener, so setting the property swaps the target without rebuilding the wrapper.
 */
package com.velberia.kim.kit.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KListenerDelegate<L : Any>(initialValue: L, wrap: (() -> L) -> L) : ReadWriteProperty<Any?, L> {
    private var realListener = initialValue
    private val wrapper = wrap{ realListener }

    override fun getValue(thisRef: Any?, property: KProperty<*>): L {
        return wrapper
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: L) {
        realListener = value
    }
}
