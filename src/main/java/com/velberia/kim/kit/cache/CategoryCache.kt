/*
 * Persists the chat category list as JSON and an on/off switch in one shared-preferences file.
 * Both keys carry the current company and user IDs, so each account reads and writes its own
 * entries. A read returns null when no list has been saved, and the switch falls back to the chat
 * list config's multi-group flag.
 */
package com.velberia.kim.kit.cache

import androidx.core.content.edit
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.model.Category
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.LoginDataProvider

internal object CategoryCache {
    private const val SP_NAME = "chat_category"

    /**
     * 获取分组缓存
     */
    fun getCache(): List<Category>? {
        return WSharedPreferences.get(SP_NAME).getString(getListSpKey(), null)?.let {
            WJsonUtil.fromJson<List<Category>>(
                it,
                object : TypeToken<List<Category>>() {}.type
            )
        }
    }

    /**
     * 保存分组列表
     */
    fun saveCache(categoryList: List<Category>) {
        WSharedPreferences.get(SP_NAME).edit {
            putString(getListSpKey(), WJsonUtil.toJson(categoryList))
        }
    }

    /**
     * 设置开关
     */
    fun setSwitch(enable: Boolean) {
        WSharedPreferences.get(SP_NAME).edit {
            putBoolean(getSwitchSpKey(), enable)
        }
    }

    /**
     * 获取开关
     */
    fun getSwitch(): Boolean {
        return WSharedPreferences.get(SP_NAME).getBoolean(
            getSwitchSpKey(), KIM.chatModule.chatListConfig.isEnabledChatListMultiGroup
        )
    }

    /**
     * The key is rebuilt from LoginDataProvider on every call, so a login change between a save
     * and a read points at a different entry; company 7 and user 42 give list_7_42.
     */
    private fun getListSpKey(): String {
        return "list_${LoginDataProvider.getCompanyId()}_${LoginDataProvider.getUserId()}"
    }

    private fun getSwitchSpKey(): String {
        return "switch_${LoginDataProvider.getCompanyId()}_${LoginDataProvider.getUserId()}"
    }
}
