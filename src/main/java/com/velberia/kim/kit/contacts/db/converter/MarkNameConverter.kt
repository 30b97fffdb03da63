/*
 * Room type converter that stores a single MarkNameDo as JSON text and reads it back.
 */
package com.velberia.kim.kit.contacts.db.converter

import androidx.room.TypeConverter
import com.velberia.kim.kit.contacts.db.converter.model.MarkNameDo
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 联系人/用户备注名转换器
 */
open class MarkNameConverter {

    @TypeConverter
    fun json2Obj(value: String?): MarkNameDo? {
        return if (value.isNullOrEmpty()) {
            null
        } else WJsonUtil.fromJson(value, MarkNameDo::class.java)
    }

    @TypeConverter
    fun obj2Json(value: MarkNameDo?): String? {
        // A null object is written as SQL NULL without going through WJsonUtil, matching the null
        // that json2Obj returns.
        return if (value == null) null else WJsonUtil.toJson(value)
    }

}
