/*
 * Room type converter that stores a List<DepartmentRelationDo> column, such as
 * department_relations, as JSON text and reads it back.
 */
package com.velberia.kim.kit.contacts.db.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.contacts.db.converter.model.DepartmentRelationDo
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 联系人部门列表转换器
 */
open class DepartmentRelationConverter {

    @TypeConverter
    fun json2List(value: String?): List<DepartmentRelationDo>? {
        // Null or empty column text reads back as null; the TypeToken passes the full generic list
        // type to the parser.
        return if (value.isNullOrEmpty()) {
            null
        } else WJsonUtil.fromJson(value, object : TypeToken<List<DepartmentRelationDo?>?>() {}.type)
    }

    @TypeConverter
    fun list2Json(value: List<DepartmentRelationDo>?): String? {
        return WJsonUtil.toJson(value)
    }

}
