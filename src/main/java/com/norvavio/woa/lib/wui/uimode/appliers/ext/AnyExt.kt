/*
 * Builds a short identity label from the simple class name, an "@", and the decimal hash code.
 */
package com.norvavio.woa.lib.wui.uimode.appliers.ext

fun Any.hashCodeString(): String {
    return javaClass.simpleName + "@" + hashCode().toString()
}
