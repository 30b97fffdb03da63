/*
 * Gson model of one tab bar item from a JSON response, which toEntity turns into a
 * MainTabBarEntity.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.webapp.constant.MainTabBarArea
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity

data class MainTabBarItemResp(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("item_key")
    val itemKey: String? = null,
    @SerializedName("operation_setting")
    val operationSetting: Int?,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null
) {
    /**
     * The response carries no area or position, so the caller supplies both; orderNum is 0 if left
     * out.
     */
    fun toEntity(@MainTabBarArea area: String, orderNum: Int = 0): MainTabBarEntity? {
        // An item missing id, type or itemKey gives null instead of an entity, so {"name":"A"}
        // yields null; a missing operationSetting becomes 0 instead.
        if (id == null || type == null || itemKey == null) return null
        return MainTabBarEntity(
            id = id,
            type = type,
            itemKey = itemKey,
            operationSetting = operationSetting ?: 0,
            name = name,
            icon = icon,
            area = area,
            orderNum = orderNum
        )
    }
}
