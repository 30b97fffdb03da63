/*
 * Room type converter that stores a single WorkStatusDo as JSON text and reads it back.
 */
package com.velberia.kim.kit.contacts.db.converter

import androidx.room.TypeConverter
import com.velberia.kim.kit.contacts.db.converter.model.WorkStatusDo
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 工作状态转换器
 */
open class WorkStatusConverter {

    @TypeConverter
    fun json2Obj(value: String?): WorkStatusDo? {
        // Null or empty column text reads back as null without calling the parser.
        return if (value.isNullOrEmpty()) {
            null
        } else WJsonUtil.fromJson(value, WorkStatusDo::class.java)
    }

    @TypeConverter
    fun obj2Json(value: WorkStatusDo?): String? {
        // Unlike MarkNameConverter, a null value is handed straight to WJsonUtil.toJson.
        return WJsonUtil.toJson(value)
    }

}
