/*
 * Persists contact-module flags in SharedPreferences files whose name ends with the signed-in user
 * id, so each account keeps its own values. Boolean states are saved as 1 or 0 and read back as
 * Int, with -1 when never saved, so callers can tell unknown from false. The select-department
 * state is also kept in memory along with the file name it came from, so after a user switch the
 * read falls back to disk. The remote multi-tenant switch lives in one file shared by all users.
 */
package com.velberia.kim.kit.contacts.util

import com.velberia.kim.kit.utils.PrivateUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * 通讯录数据缓存存储工具
 *
 */
object ContactCacheUtil {

    private const val ASSOCIATE_GROUP_LIST = "ASSOCIATE_GROUP_LIST"

    private const val V7_EXTERNAL_CONTACT_ENTRANCE = "v7_external_contact_entrance"
    private var CACHE_NAME_PRE = "contact_module_cache_"

    /**
     * Built on every access from the current user id.
     */
    private val CACHE_NAME: String
        get() = CACHE_NAME_PRE + LoginDataProvider.getUserId()

    private const val SUPPORT_SELECT_DEPARTMENT = "support_select_department"

    private const val REMOTE_MULTI_TENANT_SWITCH = "sp_key_remote_multi_tenant_switch"

    /**
     * -1 means nothing is cached in memory yet; otherwise this holds 1 or 0.
     */
    private var mCacheSupportSelectDepartment = -1

    /**
     * Cache name that mCacheSupportSelectDepartment was saved under.
     */
    private var mCacheSupportSelectDepartmentName: String? = null

    @JvmStatic
    fun saveAssociateGroupState(associateState: Boolean){
        WSharedPreferences.get(CACHE_NAME).edit()
            .putInt(ASSOCIATE_GROUP_LIST, if(associateState) 1 else 0).apply()
    }

    @JvmStatic
    fun getAssociateGroupState(): Int {
        return WSharedPreferences.get(CACHE_NAME).getInt(ASSOCIATE_GROUP_LIST, -1)
    }


    @JvmStatic
    fun saveV7ExternalContactState(state: Boolean){
        WSharedPreferences.get(CACHE_NAME).edit().putInt(V7_EXTERNAL_CONTACT_ENTRANCE, if(state) 1 else 0).apply()
    }

    @JvmStatic
    fun getV7ExternalContactState(): Int {
        return WSharedPreferences.get(CACHE_NAME).getInt(V7_EXTERNAL_CONTACT_ENTRANCE, -1)
    }

    @JvmStatic
    fun saveSupportSelectDepartmentState(state: Boolean){
        // The name is read once, so the file written and the name recorded in memory match.
        val name = CACHE_NAME
        WSharedPreferences.get(name).edit().putInt(SUPPORT_SELECT_DEPARTMENT, if(state) 1 else 0).apply()
        mCacheSupportSelectDepartment = if (state) 1 else 0
        mCacheSupportSelectDepartmentName = name
    }

    @JvmStatic
    fun getSupportSelectDepartmentState(): Int {
        val name = CACHE_NAME
        // Example: saving true as user A caches 1 with A's file name. After switching to user B
        // the names differ, so B's file is read instead, returning -1 if B never saved.
        return mCacheSupportSelectDepartment.takeIf { it != -1 && mCacheSupportSelectDepartmentName == name } ?: WSharedPreferences.get(name).getInt(SUPPORT_SELECT_DEPARTMENT, -1)
    }

    /**
     * 远程多租户开关，保存开关状态，默认关；公有版本始终开启
     */
    @JvmStatic
    fun getRemoteMultiTenantSwitch(): Boolean {
        if (PrivateUtil.isPublic) return true
        // Uses the bare prefix as the file name rather than CACHE_NAME, so the stored value is not
        // tied to any user id.
        return WSharedPreferences.get(CACHE_NAME_PRE).getBoolean(REMOTE_MULTI_TENANT_SWITCH, false)
    }

    @JvmStatic
    fun saveRemoteMultiTenantSwitch(open: Boolean) {
        WSharedPreferences.get(CACHE_NAME_PRE).edit().putBoolean(REMOTE_MULTI_TENANT_SWITCH, open).apply()
    }
}
