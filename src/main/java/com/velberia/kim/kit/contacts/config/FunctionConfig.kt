/*
 * Keeps the department-first ordering flag for the contact list in local shared preferences and
 * keeps it in step with a server-side crop setting. syncGlobalSetting registers a listener that,
 * when the default key changes, reads the cached address-book setting and stores it through
 * setDepartmentPrior. isDepartmentPrior reads the same preference key back on every access. The
 * personal-contact switch comes from the contact cache instead.
 */
package com.velberia.kim.kit.contacts.config

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.crop.KIMOnCropSettingChangedListener
import com.velberia.kim.kit.contacts.util.ContactCacheUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog

object FunctionConfig {
    const val TAG = "KDocsConfig"

    private
    const val CONTACT_SP_NAME = "mobile_contact_file"

    private const val CONTACT_ADDRESS_BOOK_NAME = "mobile_address_book"

    /**
     * True when the stored value is zero, negative or absent (the default is 0); any positive
     * value, for example 1, makes it false.
     */
    @JvmStatic
    val isDepartmentPrior: Boolean
        get() = WSharedPreferences
                .get(CONTACT_SP_NAME)
                .getInt(CONTACT_ADDRESS_BOOK_NAME, 0) <= 0

    /**
     * Stores the raw server value unchanged, so 0 means department-first and any positive number
     * turns it off.
     */
    internal fun setDepartmentPrior(sort: Int) {
        WSharedPreferences
                .get(CONTACT_SP_NAME)
                .edit()
                .putInt(CONTACT_ADDRESS_BOOK_NAME, sort)
                .apply()
    }

    //同步服务端 配置
    fun syncGlobalSetting() {
        KIM.getControl()
                .addOnCropSettingChangedListener(null, object : KIMOnCropSettingChangedListener {
                    // Only a change of the default key causes a re-read; other keys do nothing
                    // beyond the super call.
                    override fun onCropSettingChanged(key: String) {
                        super.onCropSettingChanged(key)
                        if (key == "kim_default_key") {
                            KIM.getControl().getCacheCropSetting(
                                    "kim_file_control_contact_address_book",
                                    0
                            ).let {
                                // The cached setting comes back untyped, with 0 passed as the
                                // default argument; it must be a Number and is narrowed to Int
                                // before it is logged and saved.
                                val value = (it as Number).toInt()
                                WLog.log(TAG, "syncGlobalSetting :isDepartmentPrior=$value")
                                setDepartmentPrior(value)
                            }
                        }
                    }
                })
    }

    /**
     * Read again from the contact cache on each access; nothing is stored in this object.
     */
    @JvmStatic
    val isEnableFunctionPersonalContact: Boolean
        get() = ContactCacheUtil.getRemoteMultiTenantSwitch()
}
