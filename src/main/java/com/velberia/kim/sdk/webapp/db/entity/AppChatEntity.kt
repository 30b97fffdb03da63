/*
 * Links an app to its chat and that chat's settings, one row per appId.
 */
package com.velberia.kim.sdk.webapp.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velberia.kim.sdk.webapp.db.model.ChatSettingPo

@Entity
class AppChatEntity {
    @PrimaryKey
    var appId: String = ""
    /**
     * Not unique, so AppChatDao.getChat may find several rows.
     */
    var chatId: String = ""
    /**
     * Room needs a type converter to store this object in a column.
     */
    @JvmField
    var chatSettingPo: ChatSettingPo? = null
}
