/*
 * Room type converter that stores a List<CustomFieldDo> column as JSON text through WJsonUtil and
 * reads it back.
 */
package com.velberia.kim.kit.contacts.db.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.contacts.db.converter.model.CustomFieldDo
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 用户自定义字段列表转换器
 */
open class CustomFieldConverter {

    @TypeConverter
    fun json2List(value: String?): List<CustomFieldDo>? {
        // Null or empty column text reads back as null; the TypeToken keeps the generic list type
        // that erasure would lose.
        return if (value.isNullOrEmpty()) {
            null
        } else WJsonUtil.fromJson(value, object : TypeToken<List<CustomFieldDo?>?>() {}.type)
    }

    @TypeConverter
    fun list2Json(value: List<CustomFieldDo>?): String? {
        return WJsonUtil.toJson(value)
    }

}
