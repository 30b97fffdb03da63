/*
 * Clears per-account state on logout. releaseCache tells the four in-memory info managers to drop
 * their data, and releaseDb does the same for the database singleton obtained with the application
 * context. @JvmStatic lets Java call both as static methods.
 */
package com.velberia.kim.kit.utils

import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMGroupNameManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.norvavio.woa.lib.utils.WAppRuntime
import kotlin.jvm.JvmStatic

object KitDatabaseUtil {

    /**
     * 清空个人信息, 和群信息
     */
    @JvmStatic
    fun releaseCache() {
        KIMUserInfoManager.getInstance().onLogout()
        KIMGroupNameManager.getInstance().onLogout()
        KIMGroupMemberManager.getInstance().onLogout()
        KIMChatInfoManager.getInstance().onLogout()
    }

    @JvmStatic
    fun releaseDb() {
        KitDatabase.getInstance(WAppRuntime.getApplication()).onLogout()
    }
}
