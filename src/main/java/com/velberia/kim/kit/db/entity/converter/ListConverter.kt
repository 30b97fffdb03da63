/*
 * Serializes a list to JSON and back through WJsonUtil, reading with a List type built from a
 * TypeToken; subclasses fix the element type.
 */
package com.velberia.kim.kit.db.entity.converter

import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import java.lang.reflect.Type

open class ListConverter<T> {
    fun objectToString(list: List<T>): String {
        return WJsonUtil.toJson(list)
    }

    fun stringToObject(extraStr: String?): List<T>? {
        val type: Type = object : TypeToken<List<T>>() {}.type
        return WJsonUtil.fromJson(extraStr, type) as List<T>?
    }
}
