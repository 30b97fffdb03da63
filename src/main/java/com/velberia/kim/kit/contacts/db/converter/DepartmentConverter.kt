/*
 * Room type converter that stores a List<DepartmentDo> column as JSON text through WJsonUtil and
 * reads it back.
 */
package com.velberia.kim.kit.contacts.db.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.contacts.db.converter.model.DepartmentDo
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 部门列表转换器
 */
open class DepartmentConverter {

    @TypeConverter
    fun json2List(value: String?): List<DepartmentDo>? {
        // Null or empty column text reads back as null; the TypeToken passes the full generic list
        // type to the parser.
        return if (value.isNullOrEmpty()) {
            null
        } else WJsonUtil.fromJson(value, object : TypeToken<List<DepartmentDo?>?>() {}.type)
    }

    @TypeConverter
    fun list2Json(value: List<DepartmentDo>?): String? {
        return WJsonUtil.toJson(value)
    }

}
