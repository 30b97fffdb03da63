/*
 * Room type converter pair that stores a ChatSettingPo as a JSON string through WJsonUtil and
 * rebuilds it when read.
 */
package com.velberia.kim.sdk.webapp.db.convert

import androidx.room.TypeConverter
import com.velberia.kim.sdk.webapp.db.model.ChatSettingPo
import com.norvavio.woa.lib.utils.WJsonUtil

class ChatConverter {

    @TypeConverter
    fun chatSetting2Json(chatSettingPo: ChatSettingPo?): String = WJsonUtil.toJson(chatSettingPo)

    @TypeConverter
    fun json2ChatSetting(json: String): ChatSettingPo? =
        WJsonUtil.fromJson(json, ChatSettingPo::class.java)
}
