package com.velberia.kim.kit.extension

import java.lang.reflect.ParameterizedType

/**
 * The data class a cell binds (its D), read from the type arguments its class gives KIMExpBaseCell; cells are
 * registered and looked up by it.
 */
fun KIMExpBaseCell<*, *>.getBindingClass(): Class<*> {
    var clazz: Class<*>? = javaClass
    while (clazz != null && clazz != KIMExpBaseCell::class.java) {
        val superType = clazz.genericSuperclass
        if (superType is ParameterizedType) {
            for (arg in superType.actualTypeArguments) {
                val argClass = when (arg) {
                    is Class<*> -> arg
                    is ParameterizedType -> arg.rawType as? Class<*>
                    else -> null
                }
                if (argClass != null && Data::class.java.isAssignableFrom(argClass)) {
                    return argClass
                }
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalArgumentException("${javaClass.name} does not name the data class it binds")
}

@JvmName("getBindingClassOf")
fun getBindingClass(cell: KIMExpBaseCell<*, *>): Class<*> = cell.getBindingClass()
