/*
 * Derives a view type from the hash of the class's full name.
 */
@file:JvmName("KIMExpBaseCellKt")

package com.velberia.kim.kit.extension

internal fun getBindingItemViewType(bindingDataClass: Class<*>): Int =
    bindingDataClass.name.hashCode()
