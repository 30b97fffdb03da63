package com.velberia.kim.sdk.webapp.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velberia.kim.sdk.webapp.constant.MainTabBarArea
import com.velberia.kim.sdk.webapp.constant.MainTabBarType

@Entity(tableName = "MainTabBarEntity")
data class MainTabBarEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @MainTabBarType var type: String,
    var itemKey: String,
    var operationSetting: Int,
    val name: String?,
    val icon: String?,
    @MainTabBarArea var area: String,
    var orderNum: Int
) {

    // Bit 0x1 set means the item cannot be removed
    fun isRemovable(): Boolean {
        // Example: an operationSetting of 0x11 is neither removable nor sortable, while 0x10 is
        // removable but not sortable.
        return (operationSetting and 0x1) == 0
    }

    // Bit 0x10 set means the item cannot be reordered
    fun isSortable(): Boolean {
        return (operationSetting and 0x10) == 0
    }
}
