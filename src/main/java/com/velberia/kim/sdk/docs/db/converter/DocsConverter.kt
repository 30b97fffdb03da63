/*
 * Room type converters that store KDocsShareInfo and KDocsMessageBean columns as JSON text, with
 * WJsonUtil serializing on write and parsing back on read.
 */
package com.velberia.kim.sdk.docs.db.converter

import androidx.room.TypeConverter
import com.velberia.kim.api.docs.model.KDocsMessageBean
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.norvavio.woa.lib.utils.WJsonUtil

class DocsConverter {

    /**
     * Room picks a converter by its parameter and return types, so each to-JSON function and its
     * from-JSON partner must stay paired for a column to round-trip.
     */
    @TypeConverter
    fun json2ShareInfo(json: String?): KDocsShareInfo? {
        return WJsonUtil.fromJson(json, KDocsShareInfo::class.java)
    }

    @TypeConverter
    fun shareInfo2Json(kDocsShareInfo: KDocsShareInfo?): String? {
        return WJsonUtil.toJson(kDocsShareInfo)
    }

    @TypeConverter
    fun json2MessageBean(json: String?): KDocsMessageBean? {
        return WJsonUtil.fromJson(json, KDocsMessageBean::class.java)
    }

    @TypeConverter
    fun messageBean2Json(kDocsShareInfo: KDocsMessageBean?): String? {
        return WJsonUtil.toJson(kDocsShareInfo)
    }
}
