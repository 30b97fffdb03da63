/*
 * Room type converters that turn a HomePagePo and a list of MemberPo into JSON strings through
 * WJsonUtil and rebuild them on read.
 */
package com.velberia.kim.sdk.webapp.db.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.MemberPo
import com.norvavio.woa.lib.utils.WJsonUtil

class AppInfoConverter {
    @TypeConverter
    fun homePage2Json(homePagePo: HomePagePo?): String = WJsonUtil.toJson(homePagePo)

    @TypeConverter
    fun json2HomePage(json: String): HomePagePo? = WJsonUtil.fromJson(json, HomePagePo::class.java)

    @TypeConverter
    fun memberList2Json(memberList: List<MemberPo>?): String? {
        return WJsonUtil.toJson(memberList)
    }

    @TypeConverter
    fun json2MemberList(json: String?): List<MemberPo>? {
        // The TypeToken keeps the generic List<MemberPo> type so Gson builds MemberPo elements; a
        // plain class literal would lose the element type.
        val type = object : TypeToken<List<MemberPo>>() {}.type
        return WJsonUtil.fromJson(json, type)
    }
}
